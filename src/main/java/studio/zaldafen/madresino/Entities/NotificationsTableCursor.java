/*
 * Writes NotificationsTable objects to ObjectBox in one native call. It takes property ids from
 * NotificationsTable_ and stores the key the store returns back on the entity.
 */
package studio.zaldafen.madresino.Entities;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

/**
 * Cursor for "NotificationsTable".
 */
public final class NotificationsTableCursor extends Cursor<NotificationsTable> {
    public final static NotificationsTable_.NotificationsTableIdGetter idGetter = NotificationsTable_.__ID_GETTER;
    /**
     * Ids are read from NotificationsTable_ at class load, so this cursor follows any change made
     * there.
     */
    public final static int __ID_notification_id = NotificationsTable_.notification_id.id;
    public final static int __ID_name = NotificationsTable_.name.id;
    public final static int __ID_small_content = NotificationsTable_.small_content.id;
    public final static int __ID_content = NotificationsTable_.content.id;
    public final static int __ID_is_read = NotificationsTable_.is_read.id;

    /**
     * Binds the native handle to NotificationsTable_'s metadata.
     */
    public NotificationsTableCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, NotificationsTable_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(NotificationsTable entity) {
        // Delegates to the shared id getter, which reads entity.id.
        return idGetter.getId(entity);
    }

    @Override
    public final long put(NotificationsTable entity) {
        // A null string gets id 0, so its slot is skipped.
        String __str = entity.name;
        int __id6 = __str != null ? __ID_name : 0;
        String __str2 = entity.small_content;
        int __id7 = __str2 != null ? __ID_small_content : 0;
        String __str3 = entity.content;
        int __id8 = __str3 != null ? __ID_content : 0;
        // Three strings and two ints fit one collect313311, marked both FIRST and COMPLETE.
        long __assignedId = collect313311(cursor, entity.id, PUT_FLAG_FIRST | PUT_FLAG_COMPLETE,
                __id6, __str, __id7, __str2, __id8, __str3, 0, null,
                0, 0, 0, 0, 0, 0,
                __ID_notification_id, entity.notification_id, __ID_is_read, entity.is_read ? 1 : 0, 0, 0,
                0, 0.0F, 0, 0.0);
        // A new entity has id 0 and gets a fresh key. Writing it back makes the next put of this
        // object update the row.
        entity.id = __assignedId;
        return __assignedId;
    }

    @Internal
    public static final class Factory implements CursorFactory<NotificationsTable> {
        @Override
        public Cursor<NotificationsTable> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            // Called by the store for each transaction that needs this entity's cursor.
            return new NotificationsTableCursor(tx, cursor, boxStore);
        }
    }
}
