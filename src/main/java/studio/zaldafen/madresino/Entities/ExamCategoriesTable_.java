/*
 * Supplies ObjectBox with the metadata for ExamCategoriesTable: store name, model entity id,
 * class, the Property objects for id, name and category_id, the cursor factory and an id reader.
 * The overridden getters return these static fields. ExamCategoriesTableCursor reads its property
 * ids from the Property fields. __INSTANCE must be built before them, since each one takes it as
 * owner.
 */
package studio.zaldafen.madresino.Entities;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * Properties for entity "ExamCategoriesTable". Can be used for QueryBuilder and for referencing DB names.
 */
public final class ExamCategoriesTable_ implements EntityInfo<ExamCategoriesTable> {

    public static final String __DB_NAME = "ExamCategoriesTable";

    /**
     * Has to agree with the entity id in the store's model.
     */
    public static final int __ENTITY_ID = 26;

    public static final String __ENTITY_NAME = "ExamCategoriesTable";

    public static final Class<ExamCategoriesTable> __ENTITY_CLASS = ExamCategoriesTable.class;

    public static final CursorFactory<ExamCategoriesTable> __CURSOR_FACTORY = new ExamCategoriesTableCursor.Factory();

    @Internal
    public static final ExamCategoriesTableIdGetter __ID_GETTER = new ExamCategoriesTableIdGetter();

    public final static ExamCategoriesTable_ __INSTANCE = new ExamCategoriesTable_();

    public final static Property<ExamCategoriesTable> id = new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");

    /**
     * Position 1 and property id 2: the position indexes __ALL_PROPERTIES, while the property id
     * is what the cursor sends with the value.
     */
    public final static Property<ExamCategoriesTable> name = new Property<>(__INSTANCE, 1, 2, String.class, "name");

    public final static Property<ExamCategoriesTable> category_id = new Property<>(__INSTANCE, 2, 3, int.class, "category_id");

    /**
     * Kept in position order so that each entry's index equals its Property position.
     */
    @SuppressWarnings("unchecked")
    public final static Property<ExamCategoriesTable>[] __ALL_PROPERTIES = new Property[]{
            id,
            name,
            category_id
    };

    public final static Property<ExamCategoriesTable> __ID_PROPERTY = id;

    @Override
    public Property<ExamCategoriesTable>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<ExamCategoriesTable> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public CursorFactory<ExamCategoriesTable> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public IdGetter<ExamCategoriesTable> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public Class<ExamCategoriesTable> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    @Internal
    public static final class ExamCategoriesTableIdGetter implements IdGetter<ExamCategoriesTable> {
        /**
         * Reads the public id field; a value of 0 means the object has not been stored yet.
         */
        @Override
        public long getId(ExamCategoriesTable object) {
            return object.id;
        }
    }

}
