/*
 * Describes the TicketTable entity to the ObjectBox runtime: its store name, class, twelve
 * properties with ordinals and column ids, the key property, and the cursor factory and id getter.
 * TicketTableCursor reads the property ids here as its column constants and takes its id getter
 * from __ID_GETTER. Every field is a static constant built once at class load, and the getters
 * only return those constants.
 */
package studio.zaldafen.madresino.Entities;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * ObjectBox generated metadata for entity "TicketTable".
 */
public final class TicketTable_ implements EntityInfo<TicketTable> {

    public static final String __DB_NAME = "TicketTable";

    public static final int __ENTITY_ID = 31;

    public static final String __ENTITY_NAME = "TicketTable";

    public static final Class<TicketTable> __ENTITY_CLASS = TicketTable.class;

    /**
     * Hands the store CursorFactoryImpl, so each cursor for this entity is a TicketTableCursor.
     */
    public static final CursorFactory<TicketTable> __CURSOR_FACTORY = new TicketTableCursor.CursorFactoryImpl();

    @Internal
    public static final TicketTableIdGetter __ID_GETTER = new TicketTableIdGetter();

    /**
     * Must precede the Property fields: static initialisation runs top to bottom, and each
     * Property needs this instance as its entity.
     */
    public final static TicketTable_ __INSTANCE = new TicketTable_();

    /**
     * Arguments are the entity, ordinal, property id, Java type, name, an is-id flag and the
     * database name; this is the only property marked as the key.
     */
    public final static Property<TicketTable> id = new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");

    public final static Property<TicketTable> ticket_id = new Property<>(__INSTANCE, 1, 2, int.class, "ticket_id");

    public final static Property<TicketTable> title = new Property<>(__INSTANCE, 2, 3, String.class, "title");

    public final static Property<TicketTable> status = new Property<>(__INSTANCE, 3, 4, int.class, "status");

    public final static Property<TicketTable> status_name = new Property<>(__INSTANCE, 4, 5, String.class, "status_name");

    public final static Property<TicketTable> from_user_id = new Property<>(__INSTANCE, 5, 6, int.class, "from_user_id");

    public final static Property<TicketTable> from_user_name = new Property<>(__INSTANCE, 6, 7, String.class, "from_user_name");

    public final static Property<TicketTable> from_user_role = new Property<>(__INSTANCE, 7, 8, String.class, "from_user_role");

    public final static Property<TicketTable> to_user_id = new Property<>(__INSTANCE, 8, 9, int.class, "to_user_id");

    public final static Property<TicketTable> to_user_name = new Property<>(__INSTANCE, 9, 10, String.class, "to_user_name");

    public final static Property<TicketTable> to_user_role = new Property<>(__INSTANCE, 10, 11, String.class, "to_user_role");

    /**
     * Ordinal 11 and id 12; in this entity every property id is one above its ordinal, as with
     * title at 2 and 3.
     */
    public final static Property<TicketTable> from = new Property<>(__INSTANCE, 11, 12, String.class, "from");

    /**
     * Entries are in ordinal order, so a property's ordinal is also its index here.
     */
    @SuppressWarnings("unchecked")
    public final static Property<TicketTable>[] __ALL_PROPERTIES = new Property[]{
            id,
            ticket_id,
            title,
            status,
            status_name,
            from_user_id,
            from_user_name,
            from_user_role,
            to_user_id,
            to_user_name,
            to_user_role,
            from
    };

    public final static Property<TicketTable> __ID_PROPERTY = id;

    @Override
    public Property<TicketTable>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<TicketTable> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public CursorFactory<TicketTable> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public IdGetter<TicketTable> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public Class<TicketTable> getEntityClass() {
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
    public static final class TicketTableIdGetter implements IdGetter<TicketTable> {
        /**
         * Returns the public id field as is; a stored object's key, or 0 for one not yet put.
         */
        @Override
        public long getId(TicketTable object) {
            return object.id;
        }
    }

}
