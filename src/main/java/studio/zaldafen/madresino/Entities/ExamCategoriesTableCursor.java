/*
 * Stores ExamCategoriesTable objects in ObjectBox, taking property ids from ExamCategoriesTable_;
 * instances are created through the nested Factory that ExamCategoriesTable_ supplies. put writes
 * name and category_id in one native call and copies the returned id onto the object.
 */
package studio.zaldafen.madresino.Entities;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

/**
 * Cursor implementation for "ExamCategoriesTable". Note that this is a low-level class: usually you should stick to Box and Query.
 */
public final class ExamCategoriesTableCursor extends Cursor<ExamCategoriesTable> {
    public final static ExamCategoriesTable_.ExamCategoriesTableIdGetter ID_GETTER = ExamCategoriesTable_.__ID_GETTER;

    public final static int __ID_name = ExamCategoriesTable_.name.id;
    public final static int __ID_category_id = ExamCategoriesTable_.category_id.id;


    public ExamCategoriesTableCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, ExamCategoriesTable_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(ExamCategoriesTable entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public final long put(ExamCategoriesTable entity) {
        String name = entity.name;
        // A null name maps to property id 0, so nothing is written for it.
        int __id1 = name != null ? __ID_name : 0;

        // Flags 3 make this both the first and the last part of the put. category_id uses the
        // first long slot, and every other slot carries id 0.
        long __assignedId = collect313311(cursor, entity.id, 3,
                __id1, name, 0, null, 0, null,
                0, null, __ID_category_id, entity.category_id,
                0, 0L, 0, 0L, 0, 0, 0, 0, 0, 0, 0, 0.0F, 0, 0.0);
        // Keeping the id on the object lets a later put update this row instead of adding a new
        // one.
        entity.id = __assignedId;
        return __assignedId;
    }

    @Internal
    public static final class Factory implements CursorFactory<ExamCategoriesTable> {
        @Override
        public Cursor<ExamCategoriesTable> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new ExamCategoriesTableCursor(tx, cursor, boxStore);
        }
    }
}
