/*
 * Writes DirectoryCategoriesTable objects into an ObjectBox store and reads their ids, using the
 * property ids and id getter from DirectoryCategoriesTable_. The store gets instances through the
 * nested Factory, which DirectoryCategoriesTable_ hands out as its cursor factory. put packs the
 * fields into one native collect call and copies the returned id onto the object.
 */
package studio.zaldafen.madresino.Entities;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

/**
 * Cursor implementation for "DirectoryCategoriesTable". Note that this is a low-level class: usually you should stick to Box and Query.
 */
public final class DirectoryCategoriesTableCursor extends Cursor<DirectoryCategoriesTable> {
    public final static DirectoryCategoriesTable_.DirectoryCategoriesTableIdGetter ID_GETTER = DirectoryCategoriesTable_.__ID_GETTER;

    public final static int __ID_name = DirectoryCategoriesTable_.name.id;
    public final static int __ID_category_id = DirectoryCategoriesTable_.category_id.id;


    public DirectoryCategoriesTableCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, DirectoryCategoriesTable_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(DirectoryCategoriesTable entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public final long put(DirectoryCategoriesTable entity) {
        String name = entity.name;
        // A null name gets property id 0, which marks the slot as unused, so nothing is written
        // for name.
        int __id1 = name != null ? __ID_name : 0;

        // Flags 3 mark this single call as both the first and the final part of the put. When
        // entity.id is 0 the store assigns a new id; otherwise the stored object with that id is
        // overwritten.
        long __assignedId = collect313311(cursor, entity.id, 3,
                __id1, name, 0, null, 0, null,
                0, null, __ID_category_id, entity.category_id,
                0, 0L, 0, 0L, 0, 0, 0, 0, 0, 0, 0, 0.0F, 0, 0.0);
        // The id is written back so that a later put of the same object updates it instead of
        // inserting it again.
        entity.id = __assignedId;
        return __assignedId;
    }

    @Internal
    public static final class Factory implements CursorFactory<DirectoryCategoriesTable> {
        @Override
        public Cursor<DirectoryCategoriesTable> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new DirectoryCategoriesTableCursor(tx, cursor, boxStore);
        }
    }
}
