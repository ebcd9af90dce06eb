/*
 * Describes the DirectoryCategoriesTable entity to ObjectBox: its store name, model entity id and
 * class, the Property objects for id, name and category_id, and how to get a cursor and read an
 * id. The static fields hold this data, and the overridden getters just return them.
 * DirectoryCategoriesTableCursor reads its property ids from these Property fields. __INSTANCE
 * must exist before the Property fields are built, since each one takes it as its owner.
 */
package studio.zaldafen.madresino.Entities;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * Properties for entity "DirectoryCategoriesTable". Can be used for QueryBuilder and for referencing DB names.
 */
public final class DirectoryCategoriesTable_ implements EntityInfo<DirectoryCategoriesTable> {

    public static final String __DB_NAME = "DirectoryCategoriesTable";

    /**
     * Must agree with the entity id in the model the store was built with.
     */
    public static final int __ENTITY_ID = 36;

    public static final String __ENTITY_NAME = "DirectoryCategoriesTable";

    public static final Class<DirectoryCategoriesTable> __ENTITY_CLASS = DirectoryCategoriesTable.class;

    public static final CursorFactory<DirectoryCategoriesTable> __CURSOR_FACTORY = new DirectoryCategoriesTableCursor.Factory();

    @Internal
    public static final DirectoryCategoriesTableIdGetter __ID_GETTER = new DirectoryCategoriesTableIdGetter();

    public final static DirectoryCategoriesTable_ __INSTANCE = new DirectoryCategoriesTable_();

    /**
     * The arguments are the owner, the position in __ALL_PROPERTIES, the property id in the model,
     * the Java type, the name, an id-property flag and the database name; here the position is 0
     * and the property id is 1.
     */
    public final static Property<DirectoryCategoriesTable> id = new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");

    public final static Property<DirectoryCategoriesTable> name = new Property<>(__INSTANCE, 1, 2, String.class, "name");

    public final static Property<DirectoryCategoriesTable> category_id = new Property<>(__INSTANCE, 2, 3, int.class, "category_id");

    /**
     * The entries follow the position given to each Property, so index 1 is name and index 2 is
     * category_id.
     */
    @SuppressWarnings("unchecked")
    public final static Property<DirectoryCategoriesTable>[] __ALL_PROPERTIES = new Property[]{
            id,
            name,
            category_id
    };

    public final static Property<DirectoryCategoriesTable> __ID_PROPERTY = id;

    @Override
    public Property<DirectoryCategoriesTable>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<DirectoryCategoriesTable> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public CursorFactory<DirectoryCategoriesTable> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public IdGetter<DirectoryCategoriesTable> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public Class<DirectoryCategoriesTable> getEntityClass() {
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
    public static final class DirectoryCategoriesTableIdGetter implements IdGetter<DirectoryCategoriesTable> {
        @Override
        public long getId(DirectoryCategoriesTable object) {
            return object.id;
        }
    }

}
