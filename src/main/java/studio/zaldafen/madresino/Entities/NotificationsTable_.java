/*
 * Describes NotificationsTable to ObjectBox: its name, its entity id, and its six properties with
 * their ordinals, model ids and types. It also holds the id getter and cursor factory that
 * NotificationsTableCursor and the store use. __INSTANCE is declared before the Property fields
 * because Java runs these initializers in order and each Property needs it.
 */
package studio.zaldafen.madresino.Entities;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * Model metadata for NotificationsTable.
 */
public final class NotificationsTable_ implements EntityInfo<NotificationsTable> {

    public static final String __DB_NAME = "NotificationsTable";
    /**
     * Entity id 5 must keep matching the stored model, as must the property ids below.
     */
    public static final int __ENTITY_ID = 5;
    public static final String __ENTITY_NAME = "NotificationsTable";

    public static final Class<NotificationsTable> __ENTITY_CLASS = NotificationsTable.class;

    /**
     * Single factory the store uses to open NotificationsTableCursor instances.
     */
    public static final CursorFactory<NotificationsTable> __CURSOR_FACTORY = new NotificationsTableCursor.Factory();

    @Internal
    public static final NotificationsTableIdGetter __ID_GETTER = new NotificationsTableIdGetter();
    /**
     * Shared by the Property fields and the cursor constructor.
     */
    public final static NotificationsTable_ __INSTANCE = new NotificationsTable_();

    public final static Property<NotificationsTable> id = new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");

    /**
     * notification_id is a plain int column with id 5, separate from the id key at 1.
     */
    public final static Property<NotificationsTable> notification_id = new Property<>(__INSTANCE, 1, 5, int.class, "notification_id");

    /**
     * name, small_content and content take ids 6 to 8; the cursor skips any of them that are null.
     */
    public final static Property<NotificationsTable> name = new Property<>(__INSTANCE, 2, 6, String.class, "name");

    public final static Property<NotificationsTable> small_content = new Property<>(__INSTANCE, 3, 7, String.class, "small_content");

    public final static Property<NotificationsTable> content = new Property<>(__INSTANCE, 4, 8, String.class, "content");

    /**
     * Listed last but holds property id 4 (ids 2 and 3 are unused).
     */
    public final static Property<NotificationsTable> is_read = new Property<>(__INSTANCE, 5, 4, boolean.class, "is_read");

    /**
     * Six entries listed by ordinal 0 to 5, so each index equals the property's ordinal.
     */
    @SuppressWarnings("unchecked")
    public final static Property<NotificationsTable>[] __ALL_PROPERTIES = new Property[]{
            id,
            notification_id,
            name,
            small_content,
            content,
            is_read
    };

    public final static Property<NotificationsTable> __ID_PROPERTY = id;

    @Override
    public Property<NotificationsTable>[] getAllProperties() {
        // Returns the shared array itself, not a copy.
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<NotificationsTable> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<NotificationsTable> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<NotificationsTable> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public Class<NotificationsTable> getEntityClass() {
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
    public static final class NotificationsTableIdGetter implements IdGetter<NotificationsTable> {
        @Override
        public long getId(NotificationsTable object) {
            // Reads the key directly; 0 marks an object not yet put.
            return object.id;
        }
    }
}
