/*
 * Describes ExamTypesTable to ObjectBox with its names, model entity id 50, three properties, id
 * reader and cursor factory. The store reads these through the EntityInfo getters, and
 * ExamTypesTableCursor reads the property ids. Static fields initialize top to bottom, so
 * __INSTANCE comes before the properties that reference it.
 */
package studio.zaldafen.madresino.Entities;

import io.objectbox.EntityInfo;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * Properties for entity "ExamTypesTable". Can be used for QueryBuilder and for referencing DB names.
 */
public final class ExamTypesTable_ implements EntityInfo<ExamTypesTable> {

    public static final String __DB_NAME = "ExamTypesTable";

    /**
     * getEntityId returns the same value as the literal 50, so both must change together.
     */
    public static final int __ENTITY_ID = 50;

    public static final String __ENTITY_NAME = "ExamTypesTable";

    public static final Class<ExamTypesTable> __ENTITY_CLASS = ExamTypesTable.class;

    public static final CursorFactory<ExamTypesTable> __CURSOR_FACTORY = new ExamTypesTableCursor.Factory();

    @Internal
    public static final ExamTypesTableIdGetter __ID_GETTER = new ExamTypesTableIdGetter();

    /**
     * Passed to each Property constructor, so it must stay above them.
     */
    public final static ExamTypesTable_ __INSTANCE = new ExamTypesTable_();

    // region  Properties
    
    public final static io.objectbox.Property<ExamTypesTable> id = new io.objectbox.Property<>(__INSTANCE, 0, 1,
            Long.TYPE, "id", true, "id");

    /**
     * Ordinal 1 and property id 2; the cursor writes under the id.
     */
    public final static io.objectbox.Property<ExamTypesTable> exam_type_id = new io.objectbox.Property<>(__INSTANCE, 1,
            2, Integer.TYPE, "exam_type_id");

    public final static io.objectbox.Property<ExamTypesTable> name = new io.objectbox.Property<>(__INSTANCE, 2, 3,
            String.class, "name");

    /**
     * Kept in ordinal order, so each index equals that property's ordinal.
     */
    @SuppressWarnings("unchecked")
    public final static io.objectbox.Property<ExamTypesTable>[] __ALL_PROPERTIES = new io.objectbox.Property[]{
            id, exam_type_id, name
    };

    public final static io.objectbox.Property<ExamTypesTable> __ID_PROPERTY = id;
    // endregion  Properties

    @Override
    public Class<ExamTypesTable> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getEntityName() {
        // Returns a literal equal to __ENTITY_NAME.
        return "ExamTypesTable";
    }

    @Override
    public String getDbName() {
        return "ExamTypesTable";
    }

    @Override
    public int getEntityId() {
        return 50;
    }

    @Override
    public io.objectbox.Property<ExamTypesTable>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public io.objectbox.Property<ExamTypesTable> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<ExamTypesTable> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<ExamTypesTable> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    /**
     * Reads the id field directly, so a null object throws a NullPointerException.
     */
    @Internal
    public static final class ExamTypesTableIdGetter implements IdGetter<ExamTypesTable> {
        @Override
        public long getId(ExamTypesTable object) {
            return object.id;
        }
    }

    public ExamTypesTable_() {
    }

}
