/*
 * Writes KarnameTable objects into the store through ObjectBox's native collect calls. put first
 * saves a pending exam target so its id exists, then sends the four string columns, then the int
 * columns together with the exam id, and last the category and type columns together with the
 * entity id, which returns the id the store keeps. The column constants are stored property ids
 * taken from KarnameTable_, not positions, so studentIdColumn is 9. The nested factory lets the
 * store build this cursor for a transaction.
 */
package studio.zaldafen.madresino.Entities;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.relation.ToOne;

public final class KarnameTableCursor extends Cursor<KarnameTable> {
    public static final int karnameIdColumn = KarnameTable_.karname_id.id;
    public static final int studentIdColumn = KarnameTable_.student_id.id;
    public static final int avgColumn = KarnameTable_.avg.id;
    public static final int infoColumn = KarnameTable_.info.id;
    public static final int classpointCountColumn = KarnameTable_.classpoint_count.id;
    public static final int classpointSumColumn = KarnameTable_.classpoint_sum.id;
    public static final int categoryIdColumn = KarnameTable_.category_id.id;
    public static final int typeIdColumn = KarnameTable_.type_id.id;
    public static final int categoryNameColumn = KarnameTable_.category_name.id;
    public static final int finishTimeColumn = KarnameTable_.finish_time.id;
    public static final int titleColumn = KarnameTable_.title.id;
    public static final int examIdColumn = KarnameTable_.examId.id;
    public static final KarnameTable_.KarnameTableIdGetter idGetter = KarnameTable_.__ID_GETTER;

    public KarnameTableCursor(io.objectbox.Transaction tx, long cursor, BoxStore boxStoreForEntities) {
        super(tx, cursor, KarnameTable_.__INSTANCE, boxStoreForEntities);
    }

    @Override
    public final long getId(KarnameTable entity) {

        // Delegates to the shared id getter, which reads entity.id.
        if (idGetter != null) return idGetter.getId(entity);
        throw null;
    }

    @SuppressWarnings("unchecked")
    @Override
    public final long put(KarnameTable entity) {
        ToOne<ExamTable> exam = entity.exam;
        // Only a target that still needs saving is written, through an ExamTable cursor that the
        // finally block closes even if the write throws; afterwards getTargetId below can report
        // the target's id.
        if (exam != null && exam.internalRequiresPutTarget()) {
            Cursor<ExamTable> targetCursor = getRelationTargetCursor(ExamTable.class);
            try {


                exam.internalPutTarget(targetCursor);
            } finally {
                targetCursor.close();
            }
        }

        String info = entity.info;
        // A null string is passed with property id 0, the same form as the unused 0/null pairs, so
        // that column is skipped instead of written; the same holds for the three strings below.
        int infoIndex = info != null ? KarnameTableCursor.infoColumn : 0;
        String category_name = entity.category_name;
        int category_nameIndex = category_name != null ? KarnameTableCursor.categoryNameColumn : 0;
        String finish_time = entity.finish_time;
        int finish_timeIndex = finish_time != null ? KarnameTableCursor.finishTimeColumn : 0;
        String title = entity.title;
        int titleIndex = title != null ? KarnameTableCursor.titleColumn : 0;
        // PUT_FLAG_FIRST opens a put spread over several calls, still with id 0L; the three calls
        // must run in this order, and only the last carries the real entity id.
        collect400000(this.cursor, 0L, PUT_FLAG_FIRST, infoIndex, info, category_nameIndex, category_name, finish_timeIndex, finish_time, titleIndex, title);
        // The middle call uses flag 0 and fills only long and int slots: the exam target id and
        // five int columns, with the float and double slots left at 0.
        collect313311(this.cursor, 0L, 0, 0, null, 0, null, 0, null, 0, null, KarnameTableCursor.examIdColumn, entity.exam.getTargetId(), KarnameTableCursor.karnameIdColumn, entity.karname_id, KarnameTableCursor.studentIdColumn, entity.student_id, KarnameTableCursor.avgColumn, entity.avg, KarnameTableCursor.classpointCountColumn, entity.classpoint_count, KarnameTableCursor.classpointSumColumn, entity.classpoint_sum, 0, 0.0F, 0, 0.0D);


        // Flag 2 finishes the put; the returned id is the one the store keeps, so a new object
        // with id 0 gets its assigned id written back on the next line.
        long insertedId = collect004000(this.cursor, entity.id, 2, KarnameTableCursor.categoryIdColumn, entity.category_id, KarnameTableCursor.typeIdColumn, entity.type_id, 0, 0L, 0, 0L);
        entity.id = insertedId;

        // Attaches the store to the entity so its exam relation can reach the database after the
        // put.
        entity.__boxStore = this.boxStoreForEntities;
        return insertedId;
    }

    @Internal
    public static final class KarnameTableCursorFactory implements CursorFactory<KarnameTable> {
        @SuppressWarnings("unchecked")
        @Override
        public Cursor<KarnameTable> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            // Called by the store with the transaction and native cursor handle this cursor wraps.
            return new KarnameTableCursor(tx, cursor, boxStore);
        }


    }
}
