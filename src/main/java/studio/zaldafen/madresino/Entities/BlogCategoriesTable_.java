/*
 * Describes BlogCategoriesTable to ObjectBox: its four properties, the id property, its database
 * name and entity id, the id getter and the cursor factory. __INSTANCE is created before the
 * properties that refer to it. The entity cursor reads its column ids from these properties. Each
 * interface method returns one of these shared static values.
 */
package studio.zaldafen.madresino.Entities;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

public final class BlogCategoriesTable_ implements EntityInfo<BlogCategoriesTable> {

    // Leave INSTANCE at top to ensure static init order.
    public static final BlogCategoriesTable_ __INSTANCE = new BlogCategoriesTable_();

    /**
     * Ordinal 0 and model id 1, flagged as the id property and stored in the column "id".
     */
    public static final Property<BlogCategoriesTable> id = new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");

    /**
     * Positions 1 to 3 match model ids 2 to 4 here, but the two numbers are separate values.
     */
    public static final Property<BlogCategoriesTable> cat_id = new Property<>(__INSTANCE, 1, 2, int.class, "cat_id");

    public static final Property<BlogCategoriesTable> name = new Property<>(__INSTANCE, 2, 3, String.class, "name");

    public static final Property<BlogCategoriesTable> picture = new Property<>(__INSTANCE, 3, 4, String.class, "picture");

    /**
     * The array order matches the ordinals given above.
     */
    public static final Property<BlogCategoriesTable>[] __ALL_PROPERTIES = new Property[]{
            id,
            cat_id,
            name,
            picture
    };

    public static final Property<BlogCategoriesTable> __ID_PROPERTY = id;

    @Override
    public Property<BlogCategoriesTable>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<BlogCategoriesTable> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public CursorFactory<BlogCategoriesTable> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public IdGetter<BlogCategoriesTable> getIdGetter() {
        return idGetter;
    }

    public static final String __DB_NAME = "BlogCategoriesTable";

    public static final Class<BlogCategoriesTable> __ENTITY_CLASS = BlogCategoriesTable.class;

    public static final int __ENTITY_ID = 40;

    public static final String __ENTITY_NAME = __DB_NAME;

    /**
     * Returns the public id field as is, so an entity not yet stored reports 0.
     */
    @Internal
    public static final class IdGetterImpl implements IdGetter<BlogCategoriesTable> {
        @Override
        public long getId(BlogCategoriesTable object) {
            return object.id;
        }
    }

    @Internal
    public static final IdGetterImpl idGetter = new IdGetterImpl();

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public Class<BlogCategoriesTable> getEntityClass() {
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
     * Defined last, but it is only read through getCursorFactory after class initialisation has
     * finished.
     */
    public static final CursorFactory<BlogCategoriesTable> __CURSOR_FACTORY = new BlogCategoriesTableCursor.CursorFactoryImpl();
}
