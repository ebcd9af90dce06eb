/*
 * Writes QuestionBankTable objects into ObjectBox. The factory builds a cursor for each
 * transaction, and put sends name and the two int fields in one collect313311 call. It then stores
 * the returned id back on the object. Property ids come from QuestionBankTable_ when this class
 * loads.
 */
package studio.zaldafen.madresino.Entities;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

/**
 * ObjectBox Cursor class for QuestionBankTable. Used internally for database access.
 */
public final class QuestionBankTableCursor extends Cursor<QuestionBankTable> {

    @Internal
    public static final class QuestionBankTableCursorFactory
            implements CursorFactory<QuestionBankTable> {
        @Override
        public Cursor<QuestionBankTable> createCursor(Transaction tx, long cursorHandle, BoxStore boxStore) {
            return new QuestionBankTableCursor(tx, cursorHandle, boxStore);
        }
    }

    public static final QuestionBankTable_.QuestionBankTableIdGetter idGetter = QuestionBankTable_.idGetter;

    public final static int __ID_question_bank_id = QuestionBankTable_.question_bank_id.id;
    public final static int __ID_name = QuestionBankTable_.name.id;
    public final static int __ID_qu_count = QuestionBankTable_.qu_count.id;

    public QuestionBankTableCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, QuestionBankTable_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(QuestionBankTable entity) {
        return idGetter.getId(entity);
    }

    @Override
    public final long put(QuestionBankTable entity) {
        String name = entity.name;
        // A null name gets id 0, so the write skips it instead of storing a value.
        int __id2 = name != null ? __ID_name : 0;

        // name fills the first string slot. question_bank_id and qu_count go into the first two
        // long slots (widened), and every remaining slot passes id 0. Flag 3 opens and completes
        // the record in this single call.
        long __assignedId = collect313311(cursor, entity.id, 3,
                __id2, name, 0, null, 0, null,
                0, null,
                __ID_question_bank_id, entity.question_bank_id, __ID_qu_count, entity.qu_count, 0, 0L,
                0, 0, 0, 0, 0, 0,
                0, 0.0F, 0, 0.0);
        // Storing the returned id makes a later put of this object update the same record.
        entity.id = __assignedId;

        return __assignedId;
    }
}
