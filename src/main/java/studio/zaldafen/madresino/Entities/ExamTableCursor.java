/*
 * Writes ExamTable objects into the ObjectBox store through the native cursor and returns the id
 * each record ends up with. put spreads the entity's 21 non-id fields over four collect calls in a
 * fixed sequence. The first call carries PUT_FLAG_FIRST and opens the record, and the next two add
 * more values. Only the last call carries PUT_FLAG_COMPLETE and the entity id, and it returns the
 * id the store used. The property ids it writes under come from ExamTable_, which also hands out
 * this cursor through Factory.
 */
package studio.zaldafen.madresino.Entities;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

/**
 * Cursor for "ExamTable".
 */
@SuppressWarnings("all")
public final class ExamTableCursor extends Cursor<ExamTable> {
    /**
     * Shared id reader, so getId takes the id field straight from the entity.
     */
    public static final ExamTable_.ExamTableIdGetter idGetter = ExamTable_.__ID_GETTER;

    /**
     * These are property ids, not ordinals, taken from ExamTable_. For example, range has ordinal
     * 6 but id 24, and 24 is what put writes it under.
     */
    public final static int __ID_exam_id = ExamTable_.exam_id.id;
    public final static int __ID_class_id = ExamTable_.class_id.id;
    public final static int __ID_name = ExamTable_.name.id;
    public final static int __ID_info = ExamTable_.info.id;
    public final static int __ID_score = ExamTable_.score.id;
    public final static int __ID_range = ExamTable_.range.id;
    public final static int __ID_re_entery = ExamTable_.re_entery.id;
    public final static int __ID_is_percentage = ExamTable_.is_percentage.id;
    public final static int __ID_is_onpaper = ExamTable_.is_onpaper.id;
    public final static int __ID_start_time = ExamTable_.start_time.id;
    public final static int __ID_start_time_timestamp = ExamTable_.start_time_timestamp.id;
    public final static int __ID_finish_time = ExamTable_.finish_time.id;
    public final static int __ID_finish_time_timestamp = ExamTable_.finish_time_timestamp.id;
    public final static int __ID_status = ExamTable_.status.id;
    public final static int __ID_level = ExamTable_.level.id;
    public final static int __ID_category_id = ExamTable_.category_id.id;
    public final static int __ID_category_name = ExamTable_.category_name.id;
    public final static int __ID_azmon_qu_count = ExamTable_.azmon_qu_count.id;
    public final static int __ID_attended = ExamTable_.attended.id;
    public final static int __ID_is_attended = ExamTable_.is_attended.id;
    public final static int __ID_type_id = ExamTable_.type_id.id;

    public ExamTableCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, ExamTable_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(ExamTable entity) {
        return idGetter.getId(entity);
    }

    @Override
    public final long put(ExamTable entity) {
        String __str = entity.name;
        // A slot id of 0 tells the collect call to skip that pair, so a null string is left out of
        // the record instead of being written as a value.
        int __id3 = __str != null ? __ID_name : 0;
        String __str2 = entity.info;
        int __id4 = __str2 != null ? __ID_info : 0;
        String __str3 = entity.range;
        int __id24 = __str3 != null ? __ID_range : 0;
        String __str4 = entity.start_time;
        int __id15 = __str4 != null ? __ID_start_time : 0;
        // Carries four strings and opens the record with PUT_FLAG_FIRST. It passes id 0 because
        // the entity id is only given on the completing call.
        collect400000(this.cursor, 0, PUT_FLAG_FIRST, __id3, __str, __id4, __str2, __id24, __str3, __id15, __str4);
        String __str5 = entity.finish_time;
        int __id17 = __str5 != null ? __ID_finish_time : 0;
        String __str6 = entity.category_name;
        int __id20 = __str6 != null ? __ID_category_name : 0;
        // Slots are three strings, one byte array, three longs, three ints, one float and one
        // double; the unused string, byte array and double pairs get id 0. The int fields exam_id,
        // class_id and start_time_timestamp sit in long slots and widen.
        collect313311(this.cursor, 0, 0,
                __id17, __str5, __id20, __str6,
                0, null, 0, null,
                __ID_exam_id, entity.exam_id, __ID_class_id, entity.class_id,
                __ID_start_time_timestamp, entity.start_time_timestamp, __ID_finish_time_timestamp,
                entity.finish_time_timestamp,
                __ID_status, entity.status, __ID_level, entity.level, __ID_score, entity.score, 0, 0.0);
        // Four long slots take category_id, azmon_qu_count, attended and is_attended, and the
        // record is still left open.
        collect004000(this.cursor, 0, 0,
                __ID_category_id, entity.category_id,
                __ID_azmon_qu_count, entity.azmon_qu_count,
                __ID_attended, entity.attended,
                __ID_is_attended, entity.is_attended);
        // The completing call carries entity.id, where 0 makes the store assign a new id. It
        // writes the three booleans as 1 or 0 because these slots are longs.
        long __assignedId = collect004000(this.cursor, entity.id, PUT_FLAG_COMPLETE,
                __ID_type_id, entity.type_id, __ID_re_entery, entity.re_entery ? 1 : 0,
                __ID_is_percentage, entity.is_percentage ? 1 : 0, __ID_is_onpaper, entity.is_onpaper ? 1
                        : 0);
        // Written back so that a later put of the same object updates its record instead of adding
        // another.
        entity.id = __assignedId;
        return __assignedId;
    }

    /**
     * Lets the store create this cursor for ExamTable transactions; ExamTable_ returns it from
     * getCursorFactory.
     */
    @Internal
    public static final class Factory implements CursorFactory<ExamTable> {
        @Override
        public Cursor<ExamTable> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new ExamTableCursor(tx, cursor, boxStore);
        }
    }

}
