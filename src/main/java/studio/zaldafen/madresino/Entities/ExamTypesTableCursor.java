/*
 * Writes ExamTypesTable objects with a single native put that both opens and completes the record.
 * It then stores the id the database returned back on the object. Factory lets the store build
 * this cursor, and ExamTypesTable_ supplies the property ids.
 */
package studio.zaldafen.madresino.Entities;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

/**
 * Cursor for "ExamTypesTable".
 */
@SuppressWarnings("unused")
public final class ExamTypesTableCursor extends Cursor<ExamTypesTable> {
    public final static ExamTypesTable_.ExamTypesTableIdGetter idGetter = ExamTypesTable_.__ID_GETTER;
    public final static int __ID_exam_type_id = ExamTypesTable_.exam_type_id.id;
    public final static int __ID_name = ExamTypesTable_.name.id;

    public ExamTypesTableCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, ExamTypesTable_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(ExamTypesTable entity) {
        return idGetter.getId(entity);
    }

    @Override
    public final long put(ExamTypesTable entity) {
        String __str = entity.name;
        // An id of 0 leaves a null name out of the record; the empty string from the constructor
        // is written normally.
        int __id3 = __str != null ? __ID_name : 0;

        // name takes the first string slot, and exam_type_id, an int, widens into the first long
        // slot. Every other slot gets id 0 and is ignored.
        long __assignedId = collect313311(cursor, entity.id, PUT_FLAG_FIRST | PUT_FLAG_COMPLETE,
                __id3, __str, 0, null, 0,
                null, 0, null,
                __ID_exam_type_id, entity.exam_type_id, 0, 0L, 0, 0L,
                0, 0, 0, 0, 0, 0, 0, 0.0F, 0, 0.0);

        // Storing the returned id means a later put of the same object updates its record.
        entity.id = __assignedId;
        return __assignedId;
    }

    /**
     * Lets the store create this cursor through ExamTypesTable_.getCursorFactory.
     */
    @Internal
    public static final class Factory implements CursorFactory<ExamTypesTable> {
        @Override
        public Cursor<ExamTypesTable> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new ExamTypesTableCursor(tx, cursor, boxStore);
        }
    }
}
