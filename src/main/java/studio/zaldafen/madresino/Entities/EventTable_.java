/*
 * Describes EventTable to ObjectBox: store name, model entity id, class, one Property for each of
 * the fourteen stored fields, the cursor factory and an id reader. EventTableCursor takes its
 * property ids from these Property fields, and queries use them to name fields. The overridden
 * getters return the static values unchanged. __INSTANCE is created before the Property fields,
 * since each one is built with it as owner.
 */
package studio.zaldafen.madresino.Entities;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * Properties for entity "EventTable". Can be used for QueryBuilder and for referencing DB names.
 */
public final class EventTable_ implements EntityInfo<EventTable> {

    public static final String __DB_NAME = "EventTable";

    /**
     * Must agree with the entity id of EventTable in the store's model.
     */
    public static final int __ENTITY_ID = 41;

    public static final String __ENTITY_NAME = "EventTable";

    public static final Class<EventTable> __ENTITY_CLASS = EventTable.class;

    public static final CursorFactory<EventTable> __CURSOR_FACTORY = new EventTableCursor.Factory();

    @Internal
    public static final EventTableIdGetter __ID_GETTER = new EventTableIdGetter();

    public final static EventTable_ __INSTANCE = new EventTable_();

    /**
     * The arguments are the owner, position, property id, Java type and name, followed by the id
     * flag and database name, which only the id property passes.
     */
    public final static Property<EventTable> id = new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");

    public final static Property<EventTable> event_id = new Property<>(__INSTANCE, 1, 2, int.class, "event_id");

    public final static Property<EventTable> name = new Property<>(__INSTANCE, 2, 3, String.class, "name");

    public final static Property<EventTable> info = new Property<>(__INSTANCE, 3, 4, String.class, "info");
    public final static Property<EventTable> picture = new Property<>(__INSTANCE, 4, 5, String.class, "picture");

    public final static Property<EventTable> attend = new Property<>(__INSTANCE, 5, 6, int.class, "attend");
    /**
     * Declared as boolean here, although EventTableCursor writes the value as the int 1 or 0.
     */
    public final static Property<EventTable> attended = new Property<>(__INSTANCE, 6, 7, boolean.class, "attended");
    public final static Property<EventTable> spotleft = new Property<>(__INSTANCE, 7, 8, String.class, "spotleft");
    public final static Property<EventTable> active = new Property<>(__INSTANCE, 8, 9, boolean.class, "active");

    public final static Property<EventTable> dayleft = new Property<>(__INSTANCE, 9, 10, boolean.class, "dayleft");

    public final static Property<EventTable> finish_date = new Property<>(__INSTANCE, 10, 11, String.class, "finish_date");
    public final static Property<EventTable> created_at = new Property<>(__INSTANCE, 11, 12, String.class, "created_at");
    public final static Property<EventTable> callnumber = new Property<>(__INSTANCE, 12, 13, String.class, "callnumber");
    /**
     * In this entity the position and the property id differ by one for every field: address is
     * position 13 and property id 14.
     */
    public final static Property<EventTable> address = new Property<>(__INSTANCE, 13, 14, String.class, "address");

    /**
     * Must list the properties in position order, from 0 for id through 13 for address.
     */
    @SuppressWarnings("unchecked")
    public final static Property<EventTable>[] __ALL_PROPERTIES = new Property[]{
            id,
            event_id,
            name,
            info,
            picture,
            attend,
            attended,
            spotleft,
            active,
            dayleft,
            finish_date,
            created_at,
            callnumber,
            address
    };

    public final static Property<EventTable> __ID_PROPERTY = id;

    @Override
    public Property<EventTable>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<EventTable> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public CursorFactory<EventTable> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public IdGetter<EventTable> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public Class<EventTable> getEntityClass() {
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
    public static final class EventTableIdGetter implements IdGetter<EventTable> {
        /**
         * Returns the public id field, which stays 0 until the first put assigns an id.
         */
        @Override
        public long getId(EventTable object) {
            return object.id;
        }
    }

}
