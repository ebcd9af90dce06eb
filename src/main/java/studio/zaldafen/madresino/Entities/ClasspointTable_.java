/*
 * Describes the ClasspointTable entity to the ObjectBox store: its ids, one Property per stored
 * column, the cursor factory, the id getter, and two RelationInfo objects for the exam and student
 * links. The examId and studentId columns have no field in the entity; ClasspointTableCursor fills
 * them from the ToOne target ids, and ClasspointTable builds its ToOne fields from the
 * RelationInfo objects here.
 */
package studio.zaldafen.madresino.Entities;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;
import io.objectbox.internal.ToOneGetter;
import io.objectbox.relation.RelationInfo;
import io.objectbox.relation.ToOne;

/**
 * Properties for entity "ClasspointTable".
 */
public final class ClasspointTable_ implements EntityInfo<ClasspointTable> {

    public static final int __ENTITY_ID = 29;
    public static final String __ENTITY_NAME = "ClasspointTable";
    public static final String __DB_NAME = "ClasspointTable";

    public static final Class<ClasspointTable> __ENTITY_CLASS = ClasspointTable.class;

    public static final CursorFactory<ClasspointTable> __CURSOR_FACTORY = new ClasspointTableCursor.ClasspointTableCursorFactory();

    @Internal
    public static final ClasspointTableIdGetter __ID_GETTER = new ClasspointTableIdGetter();

    /**
     * Must come before the Property and RelationInfo fields, which all take __INSTANCE, because
     * static fields initialise in source order.
     */
    public final static ClasspointTable_ __INSTANCE = new ClasspointTable_();

    public final static Property<ClasspointTable> id = new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");

    public final static Property<ClasspointTable> classpoint_id = new Property<>(__INSTANCE, 1, 2, int.class, "classpoint_id");

    public final static Property<ClasspointTable> title = new Property<>(__INSTANCE, 2, 3, String.class, "title");

    public final static Property<ClasspointTable> score = new Property<>(__INSTANCE, 3, 4, int.class, "score");

    /**
     * ClasspointTable has no examId or studentId field; the cursor writes these from each ToOne's
     * target id, and the relations below name them as their link columns.
     */
    public final static Property<ClasspointTable> examId = new Property<>(__INSTANCE, 4, 5, long.class, "examId", true);

    public final static Property<ClasspointTable> studentId = new Property<>(__INSTANCE, 5, 6, long.class, "studentId", true);

    /**
     * The array order follows each Property's ordinal, so __ALL_PROPERTIES[4] is examId.
     */
    @SuppressWarnings("unchecked")
    public final static Property<ClasspointTable>[] __ALL_PROPERTIES = new Property[] {
        id,
        classpoint_id,
        title,
        score,
        examId,
        studentId
    };

    public final static Property<ClasspointTable> __ID_PROPERTY = id;

    @SuppressWarnings("unchecked")
    public final static RelationInfo<ClasspointTable, ExamTable> exam = new RelationInfo<>(__INSTANCE, ExamTable_.__INSTANCE,
                examId, new ToOneGetter<ClasspointTable>() {
                    @Override
                    public ToOne<ExamTable> getToOne(ClasspointTable entity) {
                        return entity.exam;
                    }
                });

    @SuppressWarnings("unchecked")
    public final static RelationInfo<ClasspointTable, StudentsTable> student = new RelationInfo<>(__INSTANCE, StudentsTable_.__INSTANCE,
                studentId, new ToOneGetter<ClasspointTable>() {
                    @Override
                    public ToOne<StudentsTable> getToOne(ClasspointTable entity) {
                        return entity.student;
                    }
                });

    @Override
    public Property<ClasspointTable>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<ClasspointTable> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public CursorFactory<ClasspointTable> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public IdGetter<ClasspointTable> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    @Override
    public Class<ClasspointTable> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Internal
    public static final class ClasspointTableIdGetter implements IdGetter<ClasspointTable> {
        @Override
        public long getId(ClasspointTable object) {
            return object.id;
        }
    }

}
