/*
 * Describes the PointsTable entity to the ObjectBox runtime: its store name, entity id 43, four
 * properties, the cursor factory and the id getter. PointsTableCursor takes its field ids from
 * these properties, and the EntityInfo getters return the shared static constants. __INSTANCE has
 * to exist before the properties that are built with it.
 */
package studio.zaldafen.madresino.Entities;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

public final class PointsTable_ implements EntityInfo<PointsTable> {

    public static final String __DB_NAME = "PointsTable";
    public static final int __ENTITY_ID = 43;
    public static final String __ENTITY_NAME = "PointsTable";

    public static final Class<PointsTable> __ENTITY_CLASS = PointsTable.class;

    public static final CursorFactory<PointsTable> __CURSOR_FACTORY = new PointsTableCursor.Factory();

    @Internal
    public static final PointsTableIdGetter __ID_GETTER = new PointsTableIdGetter();
    public final static PointsTable_ __INSTANCE = new PointsTable_();

    /**
     * The arguments are owner, ordinal, model property id, type and name; true marks the id
     * property, stored as "id".
     */
    public final static Property<PointsTable> id = new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");

    public final static Property<PointsTable> point_id = new Property<>(__INSTANCE, 1, 2, int.class, "point_id");

    public final static Property<PointsTable> category = new Property<>(__INSTANCE, 2, 3, String.class, "category");

    /**
     * The boxed Double type lets point be null; the cursor then leaves the column out.
     */
    public final static Property<PointsTable> point = new Property<>(__INSTANCE, 3, 4, Double.class, "point");

    /**
     * Entries follow ordinal order, 0 through 3.
     */
    @SuppressWarnings("unchecked")
    public final static Property<PointsTable>[] __ALL_PROPERTIES = new Property[]{
            id,
            point_id,
            category,
            point
    };

    public final static Property<PointsTable> __ID_PROPERTY = id;

    @Override
    public Property<PointsTable>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<PointsTable> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<PointsTable> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<PointsTable> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public Class<PointsTable> getEntityClass() {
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
    public static final class PointsTableIdGetter implements IdGetter<PointsTable> {
        @Override
        public long getId(PointsTable object) {
            return object.id;
        }
    }
}
