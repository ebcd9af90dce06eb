/*
 * Describes the ParentsTable entity to the ObjectBox runtime: its store name, entity id 37, three
 * properties, the cursor factory and the id getter. ParentsTableCursor reads its field ids from
 * the parent_id and name properties here, so changing a property id changes the column the cursor
 * writes. __INSTANCE is created before the properties that are built with it. The EntityInfo
 * getters return the shared static constants.
 */
package studio.zaldafen.madresino.Entities;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

public final class ParentsTable_ implements EntityInfo<ParentsTable> {

    public static final String __DB_NAME = "ParentsTable";
    public static final int __ENTITY_ID = 37;
    public static final String __ENTITY_NAME = "ParentsTable";

    public static final Class<ParentsTable> __ENTITY_CLASS = ParentsTable.class;

    public static final CursorFactory<ParentsTable> __CURSOR_FACTORY = new ParentsTableCursor.Factory();

    @Internal
    public static final ParentsTableIdGetter __ID_GETTER = new ParentsTableIdGetter();
    public final static ParentsTable_ __INSTANCE = new ParentsTable_();

    /**
     * The arguments are owner, ordinal, model property id, type and name; true marks the id
     * property, stored as "id".
     */
    public final static Property<ParentsTable> id = new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");

    public final static Property<ParentsTable> parent_id = new Property<>(__INSTANCE, 1, 2, int.class, "parent_id");

    public final static Property<ParentsTable> name = new Property<>(__INSTANCE, 2, 3, String.class, "name");

    /**
     * Entries follow ordinal order: id 0, parent_id 1, name 2.
     */
    @SuppressWarnings("unchecked")
    public final static Property<ParentsTable>[] __ALL_PROPERTIES = new Property[]{
            id,
            parent_id,
            name
    };

    public final static Property<ParentsTable> __ID_PROPERTY = id;

    @Override
    public Property<ParentsTable>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<ParentsTable> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<ParentsTable> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<ParentsTable> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public Class<ParentsTable> getEntityClass() {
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

    /**
     * Reads the id straight from the public field.
     */
    @Internal
    public static final class ParentsTableIdGetter implements IdGetter<ParentsTable> {
        @Override
        public long getId(ParentsTable object) {
            return object.id;
        }
    }
}
