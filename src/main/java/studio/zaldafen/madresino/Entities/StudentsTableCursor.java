/*
 * Writes StudentsTable objects into ObjectBox. The factory makes one cursor per transaction, and
 * put spreads the seven strings and six ints over two collect calls that form one record, then
 * copies the assigned ID back into the entity. Column numbers are the model property IDs from
 * StudentsTable_.
 */
package studio.zaldafen.madresino.Entities;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

public final class StudentsTableCursor extends Cursor<StudentsTable> {

    @Internal
    public static final class StudentsTableCursorFactory implements CursorFactory<StudentsTable> {
        @Override
        public Cursor<StudentsTable> createCursor(Transaction tx, long cursor, BoxStore boxStoreForEntities) {
            return new StudentsTableCursor(tx, cursor, boxStoreForEntities);
        }
    }

    public static final StudentsTable_.StudentsTableIdGetter idGetter = StudentsTable_.__ID_GETTER;
    public static final int studentIdColumn = StudentsTable_.student_id.id;
    public static final int classIdColumn = StudentsTable_.class_id.id;
    public static final int avgColumn = StudentsTable_.avg.id;
    public static final int enzebatColumn = StudentsTable_.enzebat.id;
    /**
     * name's column is 11 even though it is the sixth field, because its model ID in
     * StudentsTable_ is 11; these constants follow IDs, not declaration order.
     */
    public static final int nameColumn = StudentsTable_.name.id;
    public static final int pictureColumn = StudentsTable_.picture.id;
    public static final int pictureCroppedColumn = StudentsTable_.picture_cropped.id;
    public static final int pictureCropped2Column = StudentsTable_.picture_cropped_2.id;
    public static final int degreeColumn = StudentsTable_.degree.id;
    public static final int absenceColumn = StudentsTable_.absence.id;
    public static final int teacherIdsColumn = StudentsTable_.teacher_ids.id;
    public static final int advisorIdColumn = StudentsTable_.advisor_id.id;
    public static final int parentIdsColumn = StudentsTable_.parent_ids.id;


    @Override
    public final long getId(StudentsTable entity) {
        return idGetter.getId(entity);
    }

    public StudentsTableCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, StudentsTable_.__INSTANCE, boxStore);
    }

    @Override
    public final long put(StudentsTable entity) {
        // A null string gets column 0, so its slot is skipped rather than written.
        int __id16 = entity.name != null ? nameColumn : 0;
        int __id17 = entity.picture != null ? pictureColumn : 0;
        int __id18 = entity.picture_cropped != null ? pictureCroppedColumn : 0;
        int __id19 = entity.picture_cropped_2 != null ? pictureCropped2Column : 0;
        int __id20 = entity.degree != null ? degreeColumn : 0;
        int __id21 = entity.teacher_ids != null ? teacherIdsColumn : 0;
        int __id22 = entity.parent_ids != null ? parentIdsColumn : 0;

        // The first call opens the record with four of the strings. Its key is 0 because the ID is
        // passed only once, in the completing call.
        collect400000(
                this.cursor, 0, PUT_FLAG_FIRST,
                __id16, entity.name,
                __id17, entity.picture,
                __id18, entity.picture_cropped,
                __id19, entity.picture_cropped_2
        );

        // collect313311 takes three strings, one byte array, three longs, three ints, one float
        // and one double. The byte array, float and double slots are padded with column 0, and the
        // six ints fill the three long slots and the three int slots. PUT_FLAG_COMPLETE closes the
        // record and returns the stored ID.
        long __id = collect313311(
                this.cursor, entity.id,
                PUT_FLAG_COMPLETE,
                __id20, entity.degree,
                __id21, entity.teacher_ids,
                __id22, entity.parent_ids,
                0,null,
                studentIdColumn, entity.student_id,
                classIdColumn, entity.class_id,
                avgColumn, entity.avg,
                enzebatColumn, entity.enzebat,
                absenceColumn, entity.absence,
                advisorIdColumn, entity.advisor_id,
                0,0.0F, 0,0.0);

        // Storing the returned ID back means a second put of this object updates it rather than
        // adding a copy.
        entity.id=__id;

        return __id;
    }
}
