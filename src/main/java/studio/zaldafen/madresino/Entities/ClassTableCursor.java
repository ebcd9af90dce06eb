/*
 * Writes ClassTable objects into the store. put gathers every field into one native collect call
 * and copies the id the store assigns back onto the object. The factory builds a cursor for a
 * transaction, and the property ids come from ClassTable_.
 */
package studio.zaldafen.madresino.Entities;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

public final class ClassTableCursor extends Cursor<ClassTable> {
    public final static ClassTable_.ClassTableIdGetter idGetter = ClassTable_.__ID_GETTER;

    public final static int __ID_classId = ClassTable_.class_id.id;
    public final static int __ID_className = ClassTable_.class_name.id;
    public final static int __ID_avg = ClassTable_.avg.id;
    public final static int __ID_count = ClassTable_.count.id;
    public final static int __ID_teacherId = ClassTable_.teacher_id.id;
    public final static int __ID_teacherName = ClassTable_.teacher_name.id;
    public final static int __ID_degree = ClassTable_.degree.id;

    @Internal
    public static final class ClassTableCursorFactory implements CursorFactory<ClassTable> {
        @Override
        public Cursor<ClassTable> createCursor(Transaction tx, long cursor, BoxStore boxStoreForEntities) {
            return new ClassTableCursor(tx, cursor, boxStoreForEntities);
        }
    }

    public ClassTableCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, ClassTable_.__INSTANCE, boxStore);
    }

    @Override
    public long getId(ClassTable entity) {
        return idGetter.getId(entity);
    }

    @Override
    public long put(ClassTable entity) {
        String className = entity.class_name;
        // A property id of 0 tells the collect call to skip that slot, so a null class_name is
        // left out of the record instead of being written.
        int __id2 = className != null ? __ID_className : 0;
        String teacherName = entity.teacher_name;
        int __id3 = teacherName != null ? __ID_teacherName : 0;
        String degree = entity.degree;
        int __id4 = degree != null ? __ID_degree : 0;

        // Argument groups are three string slots, one empty byte-array slot, three long slots
        // holding class_id, avg and count widened from int, three int slots of which only
        // teacher_id is used, then an empty float slot and an empty double slot. FIRST and
        // COMPLETE together make this single call the whole record, and an id of 0 asks the store
        // for a new one.
        long __assignedId = collect313311(cursor, entity.id, PUT_FLAG_FIRST | PUT_FLAG_COMPLETE,
                __id2, className, __id3, teacherName, __id4, degree,
                0, null,
                __ID_classId, entity.class_id, __ID_avg, entity.avg, __ID_count, entity.count,
                __ID_teacherId, entity.teacher_id, 0, 0, 0, 0,
                0, 0.0f, 0, 0.0);
        entity.id = __assignedId;
        return __assignedId;
    }
}
