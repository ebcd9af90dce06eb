/*
 * Writes ExamTakerStudentTable objects into the store with one native put. put first saves the
 * linked student through a separate StudentsTable cursor, but only when the ToOne reports that its
 * target needs saving. It then reads the relation's target id into the studentId property and
 * writes every field in one collect call that both opens and completes the record. Finally it
 * writes back the id and the store reference.
 */
package studio.zaldafen.madresino.Entities;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.relation.ToOne;

/**
 * Cursor for "ExamTakerStudentTable".
 */
@SuppressWarnings("unused")
public final class ExamTakerStudentTableCursor extends Cursor<ExamTakerStudentTable> {
    public final static ExamTakerStudentTable_.ExamTakerStudentTableIdGetter idGetter = ExamTakerStudentTable_.__ID_GETTER;
    public final static int __ID_exam_id = ExamTakerStudentTable_.exam_id.id;
    public final static int __ID_exam_taker_id = ExamTakerStudentTable_.exam_taker_id.id;
    public final static int __ID_avg = ExamTakerStudentTable_.avg.id;
    public final static int __ID_classpoint_count = ExamTakerStudentTable_.classpoint_count.id;
    public final static int __ID_classpoint_sum = ExamTakerStudentTable_.classpoint_sum.id;
    public final static int __ID_finish_time = ExamTakerStudentTable_.finish_time.id;
    public final static int __ID_studentId = ExamTakerStudentTable_.studentId.id;

    public ExamTakerStudentTableCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, ExamTakerStudentTable_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(ExamTakerStudentTable entity) {
        return idGetter.getId(entity);
    }

    @Override
    public final long put(ExamTakerStudentTable entity) {
        ToOne<StudentsTable> student = entity.student;
        // Saving the target first gives a new student its id, so getTargetId below returns that
        // id.
        if (student != null && student.internalRequiresPutTarget()) {
            Cursor<StudentsTable> studentCursor = getRelationTargetCursor(StudentsTable.class);
            // try/finally closes the relation cursor even when saving the student throws.
            try {
                student.internalPutTarget(studentCursor);
            } finally {
                studentCursor.close();
            }
        }
        String __str = entity.finish_time;
        // An id of 0 drops a null finish_time from the record.
        int __id7 = __str != null ? __ID_finish_time : 0;
        // studentId, exam_id and exam_taker_id fill the three long slots, and avg,
        // classpoint_count and classpoint_sum fill the three int slots. The unused string, byte
        // array, float and double slots get id 0.
        long __assignedId = collect313311(cursor, entity.id, PUT_FLAG_FIRST | PUT_FLAG_COMPLETE, __id7, __str, 0,
                null, 0, null, 0, null,
                __ID_studentId, entity.student.getTargetId(), __ID_exam_id, entity.exam_id, __ID_exam_taker_id,
                entity.exam_taker_id, __ID_avg, entity.avg, __ID_classpoint_count,
                entity.classpoint_count,
                __ID_classpoint_sum, entity.classpoint_sum, 0, 0.0F, 0, 0.0);
        entity.id = __assignedId;
        // Attaches the entity to this store so its student relation can load the target later.
        entity.__boxStore = boxStoreForEntities;
        return __assignedId;
    }

    /**
     * Lets the store build this cursor; ExamTakerStudentTable_ returns it from getCursorFactory.
     */
    @Internal
    public static final class Factory implements CursorFactory<ExamTakerStudentTable> {
        @Override
        public Cursor<ExamTakerStudentTable> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new ExamTakerStudentTableCursor(tx, cursor, boxStore);
        }
    }
}
