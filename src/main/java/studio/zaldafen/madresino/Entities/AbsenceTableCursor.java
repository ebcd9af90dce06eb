/*
 * ObjectBox cursor that writes AbsenceTable objects into the store. Its factory creates one per
 * transaction, and put flattens an entity into property-id and value pairs using ids read from
 * AbsenceTable_, then writes the store-assigned id back into the entity.
 */
package studio.zaldafen.madresino.Entities;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

public final class AbsenceTableCursor extends Cursor<AbsenceTable> {
    @Internal
    public static final class AbsenceTableCursorFactory implements CursorFactory<AbsenceTable> {
        @Override
        public Cursor<AbsenceTable> createCursor(Transaction tx, long cursorHandle, BoxStore boxStoreForEntities) {
            return new AbsenceTableCursor(tx, cursorHandle, boxStoreForEntities);
        }
    }


    public static final AbsenceTable_.AbsenceTableIdGetter ID_GETTER = AbsenceTable_.__ID_GETTER;


    /**
     * Property ids cached from AbsenceTable_, so put does not look them up on every write.
     */
    public final static int __ID_status = AbsenceTable_.status.id;
    public final static int __ID_student_id = AbsenceTable_.student_id.id;
    public final static int __ID_absence_id = AbsenceTable_.absence_id.id;
    public final static int __ID_created_at = AbsenceTable_.created_at.id;
    public final static int __ID_info = AbsenceTable_.info.id;

    public AbsenceTableCursor(Transaction tx, long cursor, BoxStore boxStoreForEntities) {
        super(tx, cursor, AbsenceTable_.__INSTANCE, boxStoreForEntities);
    }

    @Override
    public final long getId(AbsenceTable entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * Puts an object into its box.
     *
     * @return The ID of the object within its box.
     */
    @Override
    public final long put(AbsenceTable entity) {
        String created_at = entity.created_at;
        // A null string gets property id 0, which leaves that slot unused so nothing is written
        // for it.
        int __id5 = created_at != null ? __ID_created_at : 0;
        String info = entity.info;
        int __id6 = info != null ? __ID_info : 0;

        // Unused slots are filled with 0 or null; the returned id is copied into entity.id, so an
        // entity put with id 0 comes back with its new id.
        long __assignedId = collect313311(cursor, entity.id, 3, __id5, created_at, __id6, info, 0, null, 0, null, __ID_status, entity.status, __ID_student_id, entity.student_id, __ID_absence_id, entity.absence_id, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0);
        entity.id = __assignedId;
        return __assignedId;
    }
}
