/*
 * Writes ParentsTable objects to the store with a single native collect call. The name goes in the
 * first string slot and parent_id in the first long slot. put returns the id the store assigns and
 * writes it back into the entity. ParentsTable has no store reference, so put attaches nothing
 * else.
 */
package studio.zaldafen.madresino.Entities;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

public final class ParentsTableCursor extends Cursor<ParentsTable> {

    public final static ParentsTable_.ParentsTableIdGetter __ID_GETTER = ParentsTable_.__ID_GETTER;
    public final static int __ID_parent_id = ParentsTable_.parent_id.id;
    public final static int __ID_name = ParentsTable_.name.id;

    public ParentsTableCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, ParentsTable_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(ParentsTable entity) {
        return __ID_GETTER.getId(entity);
    }

    @Override
    public final long put(ParentsTable entity) {
        String name = entity.name;
        // A null name gets field id 0 and is left out of the write.
        int __id2 = name != null ? __ID_name : 0;

        // Flags 3 opens and finishes the object in one call. Slots whose field id is 0 are unused.
        long __assignedId = collect313311(cursor, entity.id, 3, __id2, name, 0, null, 0, null, 0, null,
                __ID_parent_id, entity.parent_id, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0);

        // Writing the id back means a second put of the same object updates it instead of adding
        // another.
        entity.id = __assignedId;
        return __assignedId;
    }

    @Internal
    public static final class Factory implements CursorFactory<ParentsTable> {
        @Override
        public Cursor<ParentsTable> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new ParentsTableCursor(tx, cursor, boxStore);
        }
    }
}
