/*
 * Writes ClasspointTable objects into the store. put first saves any exam or student target that
 * still needs saving, then stores the scalar fields together with both target ids in one collect
 * call, and finally copies the assigned id and the store back onto the object.
 */
package studio.zaldafen.madresino.Entities;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.relation.ToOne;

public final class ClasspointTableCursor extends Cursor<ClasspointTable> {
    public final static ClasspointTable_.ClasspointTableIdGetter idGetter = ClasspointTable_.__ID_GETTER;

    public final static int __ID_classpointId = ClasspointTable_.classpoint_id.id;
    public final static int __ID_title = ClasspointTable_.title.id;
    public final static int __ID_score = ClasspointTable_.score.id;
    public final static int __ID_examId = ClasspointTable_.examId.id;
    public final static int __ID_studentId = ClasspointTable_.studentId.id;

    @Internal
    public static final class ClasspointTableCursorFactory implements CursorFactory<ClasspointTable> {
        @Override
        public Cursor<ClasspointTable> createCursor(Transaction tx, long cursor, BoxStore boxStoreForEntities) {
            return new ClasspointTableCursor(tx, cursor, boxStoreForEntities);
        }
    }

    public ClasspointTableCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, ClasspointTable_.__INSTANCE, boxStore);
    }

    @Override
    public long getId(ClasspointTable entity) {
        return idGetter.getId(entity);
    }

    /** Put an entity into the box behind this cursor. @return The ID of the entity */
    @Override
    public long put(ClasspointTable entity) {
        // Transfer ToOne relations
        ToOne<ExamTable> exam = entity.exam;
        // A target that still needs saving is put first, through a cursor on its own entity in
        // this transaction, so it has an id before getTargetId is read below; the finally closes
        // that cursor even if the put throws.
        if (exam != null) {
            if (exam.internalRequiresPutTarget()) {
                Cursor<ExamTable> targetCursor = getRelationTargetCursor(ExamTable.class);
                try {
                    exam.internalPutTarget(targetCursor);
                } finally {
                    targetCursor.close();
                }
            }
        }
        // The same step for the student target, so both ids exist before the collect call.
        ToOne<StudentsTable> student = entity.student;
        if (student != null) {
            if (student.internalRequiresPutTarget()) {
                Cursor<StudentsTable> targetCursor = getRelationTargetCursor(StudentsTable.class);
                try {
                    student.internalPutTarget(targetCursor);
                } finally {
                    targetCursor.close();
                }
            }
        }

        String title = entity.title;
        int __id2 = title != null ? __ID_title : 0;

        // Slots used: strings hold only title; longs hold the exam and student target ids and
        // classpoint_id; ints hold only score. A ToOne with no target gives 0 as its id.
        long __assignedId = collect313311(cursor, entity.id, PUT_FLAG_FIRST | PUT_FLAG_COMPLETE,
                __id2, title, 0, null, 0, null,
                0, null,
                __ID_examId, entity.exam.getTargetId(), __ID_studentId, entity.student.getTargetId(), __ID_classpointId, entity.classpoint_id,
                __ID_score, entity.score, 0, 0, 0, 0,
                0, 0.0f, 0, 0.0);
        entity.id = __assignedId;
        // Setting the store after the put lets the ToOne fields reach the store the next time they
        // are read.
        entity.__boxStore = boxStoreForEntities;
        return __assignedId;
    }

}
