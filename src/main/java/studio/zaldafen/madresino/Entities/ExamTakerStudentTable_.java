/*
 * Describes ExamTakerStudentTable to ObjectBox: its names, model entity id 28, eight properties,
 * the id reader, the cursor factory and the to-one relation to StudentsTable. The entity's
 * constructor builds its ToOne from the student relation declared here.
 * ExamTakerStudentTableCursor reads the property ids, including studentId, when writing. Static
 * fields initialize in textual order, so __INSTANCE comes before the properties and studentId
 * comes before the relation that uses it.
 */
package studio.zaldafen.madresino.Entities;

import io.objectbox.EntityInfo;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;
import io.objectbox.internal.ToOneGetter;
import io.objectbox.relation.ToOne;

/**
 * Properties for entity "ExamTakerStudentTable". Can be used for QueryBuilder and for referencing DB names.
 */
@SuppressWarnings("unused")
public final class ExamTakerStudentTable_ implements EntityInfo<ExamTakerStudentTable> {

    public static final String __DB_NAME = "ExamTakerStudentTable";

    /**
     * Repeated as the literal 28 in getEntityId, so both must change together.
     */
    public static final int __ENTITY_ID = 28;

    public static final String __ENTITY_NAME = "ExamTakerStudentTable";

    public static final Class<ExamTakerStudentTable> __ENTITY_CLASS = ExamTakerStudentTable.class;

    public static final CursorFactory<ExamTakerStudentTable> __CURSOR_FACTORY = new ExamTakerStudentTableCursor.Factory();

    @Internal
    public static final ExamTakerStudentTableIdGetter __ID_GETTER = new ExamTakerStudentTableIdGetter();

    /**
     * Single description object passed to every Property and to the relation, so it must be
     * declared before them.
     */
    public final static ExamTakerStudentTable_ __INSTANCE = new ExamTakerStudentTable_();

    // region  Properties
    
    public final static io.objectbox.Property<ExamTakerStudentTable> id = new io.objectbox.Property<>(__INSTANCE, 0, 1,
            Long.TYPE, "id", true, "id");

    /**
     * For every property here the property id is the ordinal plus one; exam_id, for example, has
     * ordinal 1 and id 2.
     */
    public final static io.objectbox.Property<ExamTakerStudentTable> exam_id = new io.objectbox.Property<>(__INSTANCE, 1, 2,
            Integer.TYPE, "exam_id");

    public final static io.objectbox.Property<ExamTakerStudentTable> exam_taker_id = new io.objectbox.Property<>(__INSTANCE, 2, 3, Integer.TYPE, "exam_taker_id");

    public final static io.objectbox.Property<ExamTakerStudentTable> avg = new io.objectbox.Property<>(__INSTANCE, 3, 4,
            Integer.TYPE, "avg");

    public final static io.objectbox.Property<ExamTakerStudentTable> classpoint_count = new io.objectbox.Property<>(__INSTANCE, 4, 5, Integer.TYPE, "classpoint_count");

    public final static io.objectbox.Property<ExamTakerStudentTable> classpoint_sum = new io.objectbox.Property<>(__INSTANCE, 5, 6, Integer.TYPE, "classpoint_sum");

    public final static io.objectbox.Property<ExamTakerStudentTable> finish_time = new io.objectbox.Property<>(__INSTANCE, 6, 7, String.class, "finish_time");

    /**
     * Column holding the relation's target id. The entity class has no field with this name, and
     * the cursor fills it from student.getTargetId().
     */
    public final static io.objectbox.Property<ExamTakerStudentTable> studentId = new io.objectbox.Property<>(__INSTANCE,
            7, 8, Long.TYPE, "studentId", true);

    /**
     * Kept in ordinal order, with studentId last at index 7.
     */
    @SuppressWarnings("unchecked")
    public final static io.objectbox.Property<ExamTakerStudentTable>[] __ALL_PROPERTIES = new io.objectbox.Property[]{
            id, exam_id, exam_taker_id, avg, classpoint_count, classpoint_sum, finish_time, studentId
    };

    public final static io.objectbox.Property<ExamTakerStudentTable> __ID_PROPERTY = id;
    // endregion  Properties

    @SuppressWarnings("unchecked")
    public final static io.objectbox.relation.RelationInfo<ExamTakerStudentTable, StudentsTable> student = new io.objectbox.relation.RelationInfo<>(__INSTANCE, StudentsTable_.__INSTANCE,
            studentId, new ToOneGetter<ExamTakerStudentTable>() {
        // Gives the relation access to an entity's ToOne field, so ObjectBox can reach the student
        // link when reading or writing it.
        @Override
        public ToOne<StudentsTable> getToOne(ExamTakerStudentTable entity) {
            return entity.student;
        }
    });

    @Override
    public Class<ExamTakerStudentTable> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getEntityName() {
        return "ExamTakerStudentTable";
    }

    @Override
    public String getDbName() {
        // Returns a literal equal to __DB_NAME.
        return "ExamTakerStudentTable";
    }

    @Override
    public int getEntityId() {
        return 28;
    }

    @Override
    public io.objectbox.Property<ExamTakerStudentTable>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public io.objectbox.Property<ExamTakerStudentTable> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<ExamTakerStudentTable> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<ExamTakerStudentTable> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    /**
     * Reads the id field directly; the cursor's getId goes through it.
     */
    @Internal
    public static final class ExamTakerStudentTableIdGetter implements IdGetter<ExamTakerStudentTable> {
        @Override
        public long getId(ExamTakerStudentTable object) {
            return object.id;
        }
    }

    /**
     * Empty constructor; the only instance created in this class is __INSTANCE.
     */
    public ExamTakerStudentTable_() {
    }

}
