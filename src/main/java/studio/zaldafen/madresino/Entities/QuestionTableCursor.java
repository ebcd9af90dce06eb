/*
 * Writes QuestionTable objects into ObjectBox. Its twelve string fields exceed the three string
 * slots of collect313311, so put first sends them four at a time through three collect400000
 * calls. A final collect313311 call then carries the six int fields and the object id, and the
 * returned id is stored back on the object. All four calls build one record on the same cursor and
 * must run in this order.
 */
package studio.zaldafen.madresino.Entities;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

/**
 * ObjectBox Cursor class for QuestionTable. Used internally for database access.
 */
public final class QuestionTableCursor extends Cursor<QuestionTable> {

    @Internal
    public static final class QuestionTableCursorFactory
            implements CursorFactory<QuestionTable> {
        @Override
        public Cursor<QuestionTable> createCursor(Transaction tx, long cursorHandle, BoxStore boxStore) {
            return new QuestionTableCursor(tx, cursorHandle, boxStore);
        }
    }

    public static final QuestionTable_.QuestionTableIdGetter idGetter = QuestionTable_.__ID_GETTER;

    /**
     * Each constant holds a property id from QuestionTable_, resolved once at class load. The
     * write slots are keyed by these ids, not by field order.
     */
    public final static int __ID_info = QuestionTable_.info.id;
    public final static int __ID_question_id = QuestionTable_.question_id.id;
    public final static int __ID_score = QuestionTable_.score.id;
    public final static int __ID_min = QuestionTable_.min.id;
    public final static int __ID_q_1 = QuestionTable_.q_1.id;
    public final static int __ID_q_2 = QuestionTable_.q_2.id;
    public final static int __ID_q_3 = QuestionTable_.q_3.id;
    public final static int __ID_q_4 = QuestionTable_.q_4.id;
    public final static int __ID_time_leftstamp = QuestionTable_.time_leftstamp.id;
    public final static int __ID_time_left = QuestionTable_.time_left.id;
    public final static int __ID_main_image_url = QuestionTable_.main_image_url.id;
    public final static int __ID_q1_image_url = QuestionTable_.q1_image_url.id;
    public final static int __ID_q2_image_url = QuestionTable_.q2_image_url.id;
    public final static int __ID_q3_image_url = QuestionTable_.q3_image_url.id;
    public final static int __ID_q4_image_url = QuestionTable_.q4_image_url.id;
    public final static int __ID_main_image_ext = QuestionTable_.main_image_ext.id;
    public final static int __ID_exam_id = QuestionTable_.exam_id.id;
    public final static int __ID_bank_id = QuestionTable_.bank_id.id;

    public QuestionTableCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, QuestionTable_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(QuestionTable entity) {
        return idGetter.getId(entity);
    }

    @Override
    public final long put(QuestionTable entity) {
        String info = entity.info;
        // A null string gets id 0 and is left out of the write, the same as the unused slots.
        int __id2 = info != null ? __ID_info : 0;
        String q_1 = entity.q_1;
        int __id5 = q_1 != null ? __ID_q_1 : 0;
        String q_2 = entity.q_2;
        int __id6 = q_2 != null ? __ID_q_2 : 0;
        String q_3 = entity.q_3;
        int __id7 = q_3 != null ? __ID_q_3 : 0;

        // Flag 1 opens a new record. The id argument is 0 because the object's id is passed only
        // in the completing call.
        collect400000(cursor, 0, 1,
                __id2, info, __id5, q_1, __id6, q_2, __id7, q_3);

        String q_4 = entity.q_4;
        int __id8 = q_4 != null ? __ID_q_4 : 0;
        String time_left = entity.time_left;
        int __id10 = time_left != null ? __ID_time_left : 0;
        String main_image_url = entity.main_image_url;
        int __id11 = main_image_url != null ? __ID_main_image_url : 0;
        String q1_image_url = entity.q1_image_url;
        int __id12 = q1_image_url != null ? __ID_q1_image_url : 0;

        // Flag 0 adds these four strings to the record opened above without opening or closing it.
        collect400000(cursor, 0, 0,
                __id8, q_4, __id10, time_left, __id11, main_image_url, __id12, q1_image_url);

        String q2_image_url = entity.q2_image_url;
        int __id13 = q2_image_url != null ? __ID_q2_image_url : 0;
        String q3_image_url = entity.q3_image_url;
        int __id14 = q3_image_url != null ? __ID_q3_image_url : 0;
        String q4_image_url = entity.q4_image_url;
        int __id15 = q4_image_url != null ? __ID_q4_image_url : 0;
        String main_image_ext = entity.main_image_ext;
        int __id16 = main_image_ext != null ? __ID_main_image_ext : 0;

        // Sends the last four strings, again with flag 0; this makes twelve strings in total.
        collect400000(cursor, 0, 0,
                __id13, q2_image_url, __id14, q3_image_url, __id15, q4_image_url, __id16, main_image_ext);

        // Flag 2 completes the record and passes entity.id. No string slots are used, and the six
        // int fields fill the three long slots (widened) and the three int slots.
        long __assignedId = collect313311(cursor, entity.id, 2,
                0, null, 0, null, 0, null,
                0, null,
                __ID_question_id, entity.question_id, __ID_score, entity.score, __ID_min, entity.min,
                __ID_time_leftstamp, entity.time_leftstamp, __ID_exam_id, entity.exam_id, __ID_bank_id, entity.bank_id,
                0, 0.0F, 0, 0.0);
        // Writing the assigned id back lets a later put of this object update the same record.
        entity.id = __assignedId;

        return __assignedId;
    }
}
