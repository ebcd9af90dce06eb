package studio.zaldafen.madresino.Entities;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * ObjectBox generated metadata for entity "TodoTable".
 */
public final class TodoTable_ implements EntityInfo<TodoTable> {

    public static final String __DB_NAME = "TodoTable";

    public static final int __ENTITY_ID = 24;

    public static final String __ENTITY_NAME = "TodoTable";

    public static final Class<TodoTable> __ENTITY_CLASS = TodoTable.class;

    public static final CursorFactory<TodoTable> __CURSOR_FACTORY = new TodoTableCursor.CursorFactoryImpl();

    @Internal
    public static final TodoTableIdGetter __ID_GETTER = new TodoTableIdGetter();

    /**
     * Must stay above the Property fields: static fields initialise in textual order, and each
     * Property is built with this instance as its entity.
     */
    public final static TodoTable_ __INSTANCE = new TodoTable_();

    /**
     * Arguments are the entity, ordinal, property id, Java type, name, an is-id flag and the
     * database name; only this one is marked as the key.
     */
    public final static Property<TodoTable> id = new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");

    public final static Property<TodoTable> student_id = new Property<>(__INSTANCE, 1, 2, int.class, "student_id");

    public final static Property<TodoTable> title = new Property<>(__INSTANCE, 2, 3, String.class, "title");

    public final static Property<TodoTable> info = new Property<>(__INSTANCE, 3, 4, String.class, "info");

    public final static Property<TodoTable> schedule_id = new Property<>(__INSTANCE, 4, 5, int.class, "schedule_id");

    public final static Property<TodoTable> dayname = new Property<>(__INSTANCE, 5, 6, String.class, "dayname");

    public final static Property<TodoTable> dayofweek = new Property<>(__INSTANCE, 6, 7, int.class, "dayofweek");

    public final static Property<TodoTable> specific_time = new Property<>(__INSTANCE, 7, 8, int.class, "specific_time");

    public final static Property<TodoTable> specific_time_string = new Property<>(__INSTANCE, 8, 12, String.class, "specific_time_string");

    public final static Property<TodoTable> specific_time_dow = new Property<>(__INSTANCE, 9, 9, int.class, "specific_time_dow");

    public final static Property<TodoTable> specific_time_dn = new Property<>(__INSTANCE, 10, 10, int.class, "specific_time_dn");

    public final static Property<TodoTable> isDone = new Property<>(__INSTANCE, 11, 11, boolean.class, "isDone");

    /**
     * Entries follow ordinal order, so each property's ordinal is its index here.
     */
    @SuppressWarnings("unchecked")
    public final static Property<TodoTable>[] __ALL_PROPERTIES = new Property[]{
            id,
            student_id,
            title,
            info,
            schedule_id,
            dayname,
            dayofweek,
            specific_time,
            specific_time_string,
            specific_time_dow,
            specific_time_dn,
            isDone
    };

    public final static Property<TodoTable> __ID_PROPERTY = id;

    @Override
    public Property<TodoTable>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<TodoTable> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public CursorFactory<TodoTable> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public IdGetter<TodoTable> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public Class<TodoTable> getEntityClass() {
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
    public static final class TodoTableIdGetter implements IdGetter<TodoTable> {

        @Override
        public long getId(TodoTable object) {
            return object.id;
        }
    }

}
