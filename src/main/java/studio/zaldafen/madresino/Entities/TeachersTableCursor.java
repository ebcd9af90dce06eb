/*
 * Writes TeachersTable objects to ObjectBox. With only one string and one int, put fits the whole
 * record into a single collect call and copies the assigned ID back.
 */
package studio.zaldafen.madresino.Entities;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

public final class TeachersTableCursor extends Cursor<TeachersTable> {

    @Internal
    public static final class TeachersTableCursorFactory implements CursorFactory<TeachersTable> {
        @Override
        public Cursor<TeachersTable> createCursor(Transaction tx, long cursor, BoxStore boxStoreForEntities) {
            return new TeachersTableCursor(tx, cursor, boxStoreForEntities);
        }
    }

    public static final TeachersTable_.TeachersTableIdGetter idGetter = TeachersTable_.__ID_GETTER;
    public static final int teacherIdColumn = TeachersTable_.teacher_id.id;
    public static final int nameColumn = TeachersTable_.name.id;


    @Override
    public final long getId(TeachersTable entity) {
        return idGetter.getId(entity);
    }

    public TeachersTableCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, TeachersTable_.__INSTANCE, boxStore);
    }

    @Override
    public final long put(TeachersTable entity) {
        int __id1 = entity.name != null ? nameColumn : 0;

        // This single call both opens and closes the record, so the two flags are OR'd together.
        // name takes the first string slot, teacher_id the first long slot, and every other slot
        // is padded with column 0.
        long __assignedId = collect313311(
                this.cursor, entity.id,
                PUT_FLAG_FIRST | PUT_FLAG_COMPLETE,
                __id1, entity.name,
                0,null, 0,null, 0,null,
                teacherIdColumn, entity.teacher_id,
                0, 0L,  0,0L, 0,0, 0,0, 0, 0, 0, 0.0F, 0, 0.0
        );

        // Writing back the ID lets a later put of this object update the record instead of
        // inserting another.
        entity.id=__assignedId;

        return __assignedId;
    }
}
