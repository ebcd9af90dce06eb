/*
 * Describes BlogTable to ObjectBox: its seven properties, the id property, names, entity id, id
 * getter and cursor factory. __INSTANCE is created first because each Property takes it in its
 * constructor. BlogTableCursor reads its column ids from these properties. The overridden getters
 * only hand back these static values.
 */
package studio.zaldafen.madresino.Entities;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

public final class BlogTable_ implements EntityInfo<BlogTable> {

    // Leave INSTANCE at top to ensure static init order.
    public static final BlogTable_ __INSTANCE = new BlogTable_();

    /**
     * Ordinal 0 and model id 1, flagged as the id property and stored in the column "id".
     */
    public static final Property<BlogTable> id = new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");

    /**
     * Position and model id are set apart here, for example blog_id is at position 1 with id 5,
     * and content at 3 with id 6. Code that needs a column id must use Property.id, not the
     * position.
     */
    public static final Property<BlogTable> blog_id = new Property<>(__INSTANCE, 1, 5, int.class, "blog_id");

    public static final Property<BlogTable> title = new Property<>(__INSTANCE, 2, 2, String.class, "title");

    public static final Property<BlogTable> content = new Property<>(__INSTANCE, 3, 6, String.class, "content");

    public static final Property<BlogTable> image_url = new Property<>(__INSTANCE, 4, 4, String.class, "image_url");

    public static final Property<BlogTable> link = new Property<>(__INSTANCE, 5, 7, String.class, "link");

    public static final Property<BlogTable> views = new Property<>(__INSTANCE, 6, 8, int.class, "views");

    /**
     * The array order follows the ordinals, from id at 0 to views at 6.
     */
    public static final Property<BlogTable>[] __ALL_PROPERTIES = new Property[]{
            id,
            blog_id,
            title,
            content,
            image_url,
            link,
            views
    };

    public static final Property<BlogTable> __ID_PROPERTY = id;

    @Override
    public Property<BlogTable>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<BlogTable> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public CursorFactory<BlogTable> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public IdGetter<BlogTable> getIdGetter() {
        return idGetter;
    }

    public static final String __DB_NAME = "BlogTable";

    public static final Class<BlogTable> __ENTITY_CLASS = BlogTable.class;

    public static final int __ENTITY_ID = 9;

    public static final String __ENTITY_NAME = __DB_NAME;

    /**
     * Returns the entity's public id field with no check, so 0 is returned for an unsaved entity.
     */
    @Internal
    public static final class IdGetterImpl implements IdGetter<BlogTable> {
        @Override
        public long getId(BlogTable object) {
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
    public Class<BlogTable> getEntityClass() {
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
     * Initialised last, and only read through getCursorFactory once static initialisation is done.
     */
    public static final CursorFactory<BlogTable> __CURSOR_FACTORY = new BlogTableCursor.CursorFactoryImpl();
}
