/*
 * Describes the TeachersTable entity to the ObjectBox runtime: its store name, class, three
 * properties with their column ids, which property is the key, and the cursor factory and id
 * getter that go with it. Every value is a static constant created once at class load, and the
 * getters below only hand those constants back. All the Property objects point at the one shared
 * __INSTANCE.
 */
package studio.zaldafen.madresino.Entities;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * ObjectBox generated metadata for entity "TeachersTable".
 */
public final class TeachersTable_ implements EntityInfo<TeachersTable> {

    public static final String __DB_NAME = "TeachersTable";

    public static final int __ENTITY_ID = 38;

    public static final String __ENTITY_NAME = "TeachersTable";

    public static final Class<TeachersTable> __ENTITY_CLASS = TeachersTable.class;

    /**
     * Cursors for this entity come from a factory nested in TeachersTableCursor, which the store
     * reaches through getCursorFactory.
     */
    public static final CursorFactory<TeachersTable> __CURSOR_FACTORY = new TeachersTableCursor.TeachersTableCursorFactory();

    @Internal
    public static final TeachersTableIdGetter __ID_GETTER = new TeachersTableIdGetter();

    /**
     * Must stay above the Property fields, because static fields initialise in textual order;
     * below them, each Property would be built with a null entity.
     */
    public final static TeachersTable_ __INSTANCE = new TeachersTable_();

    /**
     * Arguments are the entity, ordinal, property id, Java type, name, an is-id flag and the
     * database name; only this property is flagged as the key.
     */
    public final static Property<TeachersTable> id = new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");

    public final static Property<TeachersTable> teacher_id = new Property<>(__INSTANCE, 1, 2, int.class, "teacher_id");

    public final static Property<TeachersTable> name = new Property<>(__INSTANCE, 2, 3, String.class, "name");

    /**
     * Order matches the ordinals 0, 1 and 2 given to the properties above.
     */
    @SuppressWarnings("unchecked")
    public final static Property<TeachersTable>[] __ALL_PROPERTIES = new Property[]{
            id,
            teacher_id,
            name
    };

    public final static Property<TeachersTable> __ID_PROPERTY = id;

    @Override
    public Property<TeachersTable>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<TeachersTable> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public CursorFactory<TeachersTable> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public IdGetter<TeachersTable> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public Class<TeachersTable> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    @Internal
    public static final class TeachersTableIdGetter implements IdGetter<TeachersTable> {

        /**
         * Reads the public id field directly, so a null object throws NullPointerException.
         */
        @Override
        public long getId(TeachersTable object) {
            return object.id;
        }
    }

}
