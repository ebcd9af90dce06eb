/*
 * Describes MessageTable to ObjectBox: its name and entity id, each property's ordinal, model id,
 * Java type and column name, and the id getter and cursor factory. Java initializes these statics
 * top to bottom, so __INSTANCE is set before the Property objects that reference it.
 * MessageTableCursor reads its property ids from these objects, and the EntityInfo getters just
 * return the constants.
 */
package studio.zaldafen.madresino.Entities;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * Model metadata for MessageTable.
 */
public final class MessageTable_ implements EntityInfo<MessageTable> {

    public static final String __DB_NAME = "MessageTable";
    /**
     * Entity id 32 must keep matching the stored model, as must the property ids below.
     */
    public static final int __ENTITY_ID = 32;
    public static final String __ENTITY_NAME = "MessageTable";

    public static final Class<MessageTable> __ENTITY_CLASS = MessageTable.class;

    /**
     * One factory shared by every transaction that needs a MessageTable cursor.
     */
    public static final CursorFactory<MessageTable> __CURSOR_FACTORY = new MessageTableCursor.Factory();

    @Internal
    public static final MessageTableIdGetter __ID_GETTER = new MessageTableIdGetter();
    /**
     * Must stay above the Property fields; declared after them, it would still be null when they
     * are built.
     */
    public final static MessageTable_ __INSTANCE = new MessageTable_();

    /**
     * Ordinals follow the model's listing order; the property ids do not (message_id is ordinal 2
     * with id 8).
     */
    public final static Property<MessageTable> id = new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");

    public final static Property<MessageTable> text = new Property<>(__INSTANCE, 1, 2, String.class, "text");

    public final static Property<MessageTable> message_id = new Property<>(__INSTANCE, 2, 8, int.class, "message_id");

    /**
     * ticket_id has id 7, below message_id's 8, and no property in this list uses id 11.
     */
    public final static Property<MessageTable> ticket_id = new Property<>(__INSTANCE, 3, 7, int.class, "ticket_id");

    public final static Property<MessageTable> from_user_id = new Property<>(__INSTANCE, 4, 3, int.class, "from_user_id");

    public final static Property<MessageTable> from_user_name = new Property<>(__INSTANCE, 5, 4, String.class, "from_user_name");

    public final static Property<MessageTable> from_user_role = new Property<>(__INSTANCE, 6, 5, String.class, "from_user_role");

    public final static Property<MessageTable> created_at = new Property<>(__INSTANCE, 7, 9, String.class, "created_at");

    /**
     * Kept as a boolean here; MessageTableCursor writes it as int 1 or 0.
     */
    public final static Property<MessageTable> is_admin = new Property<>(__INSTANCE, 8, 6, boolean.class, "is_admin");

    public final static Property<MessageTable> file_path = new Property<>(__INSTANCE, 9, 10, String.class, "file_path");

    /**
     * Ordinal 10 but id 18, which falls outside the run from file_path (10) to attachment_path
     * (12).
     */
    public final static Property<MessageTable> download_id = new Property<>(__INSTANCE, 10, 18, int.class, "download_id");

    public final static Property<MessageTable> attachment_path = new Property<>(__INSTANCE, 11, 12, String.class, "attachment_path");

    public final static Property<MessageTable> attachment_url = new Property<>(__INSTANCE, 12, 13, String.class, "attachment_url");

    public final static Property<MessageTable> attachment_name = new Property<>(__INSTANCE, 13, 14, String.class, "attachment_name");

    public final static Property<MessageTable> attachment_ext = new Property<>(__INSTANCE, 14, 15, String.class, "attachment_ext");

    /**
     * The only floating-point column; the cursor writes it through the double slot.
     */
    public final static Property<MessageTable> attachment_size = new Property<>(__INSTANCE, 15, 16, double.class, "attachment_size");

    public final static Property<MessageTable> progress = new Property<>(__INSTANCE, 16, 17, int.class, "progress");

    /**
     * Has the highest id, 19, though it is listed last with ordinal 17.
     */
    public final static Property<MessageTable> status = new Property<>(__INSTANCE, 17, 19, int.class, "status");

    /**
     * Eighteen entries in ordinal order 0 to 17, so an entry's index equals its ordinal.
     */
    @SuppressWarnings("unchecked")
    public final static Property<MessageTable>[] __ALL_PROPERTIES = new Property[]{
            id,
            text,
            message_id,
            ticket_id,
            from_user_id,
            from_user_name,
            from_user_role,
            created_at,
            is_admin,
            file_path,
            download_id,
            attachment_path,
            attachment_url,
            attachment_name,
            attachment_ext,
            attachment_size,
            progress,
            status
    };

    public final static Property<MessageTable> __ID_PROPERTY = id;

    @Override
    public Property<MessageTable>[] getAllProperties() {
        // Returns the shared static array itself, so a caller that changes an element changes it
        // for every user.
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<MessageTable> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<MessageTable> getIdGetter() {
        // The same getter instance MessageTableCursor uses for its getId.
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<MessageTable> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public Class<MessageTable> getEntityClass() {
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
    public static final class MessageTableIdGetter implements IdGetter<MessageTable> {
        @Override
        public long getId(MessageTable object) {
            // Reads the key field directly; 0 means the object was never put.
            return object.id;
        }
    }
}
