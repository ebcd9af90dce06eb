/*
 * Turns a MessageTable object into ObjectBox's native column writes for one put. Property ids are
 * copied from MessageTable_ when the class loads, so a renumbered property only changes there. put
 * sends the nine strings first, then the remaining scalars, then the four int fields together with
 * the key, and copies the key the store returns back into the entity. Factory is the hook
 * MessageTable_ hands to the store so it can open a cursor for each transaction.
 */
package studio.zaldafen.madresino.Entities;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

/**
 * Cursor for "MessageTable".
 */
public final class MessageTableCursor extends Cursor<MessageTable> {
    /**
     * Shared id reader, so getId and the metadata agree on which field is the key.
     */
    public final static MessageTable_.MessageTableIdGetter idGetter = MessageTable_.__ID_GETTER;
    public final static int __ID_text = MessageTable_.text.id;
    public final static int __ID_message_id = MessageTable_.message_id.id;
    public final static int __ID_ticket_id = MessageTable_.ticket_id.id;
    public final static int __ID_from_user_id = MessageTable_.from_user_id.id;
    public final static int __ID_from_user_name = MessageTable_.from_user_name.id;
    public final static int __ID_from_user_role = MessageTable_.from_user_role.id;
    public final static int __ID_created_at = MessageTable_.created_at.id;
    public final static int __ID_is_admin = MessageTable_.is_admin.id;
    public final static int __ID_file_path = MessageTable_.file_path.id;
    public final static int __ID_download_id = MessageTable_.download_id.id;
    public final static int __ID_attachment_path = MessageTable_.attachment_path.id;
    public final static int __ID_attachment_url = MessageTable_.attachment_url.id;
    public final static int __ID_attachment_name = MessageTable_.attachment_name.id;
    public final static int __ID_attachment_ext = MessageTable_.attachment_ext.id;
    public final static int __ID_attachment_size = MessageTable_.attachment_size.id;
    public final static int __ID_progress = MessageTable_.progress.id;
    public final static int __ID_status = MessageTable_.status.id;

    /**
     * Binds the native cursor handle to MessageTable_'s single instance, so the base class knows
     * the entity's properties.
     */
    public MessageTableCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, MessageTable_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(MessageTable entity) {
        return idGetter.getId(entity);
    }

    /**
     * One put is split over four native calls: the first carries PUT_FLAG_FIRST and key 0, the
     * last PUT_FLAG_COMPLETE and entity.id. A null string gets id 0, so its slot is skipped.
     */
    @Override
    public final long put(MessageTable entity) {
        String __str = entity.text;
        int __id2 = __str != null ? __ID_text : 0;
        String __str2 = entity.from_user_name;
        int __id4 = __str2 != null ? __ID_from_user_name : 0;
        String __str3 = entity.from_user_role;
        int __id5 = __str3 != null ? __ID_from_user_role : 0;
        String __str4 = entity.created_at;
        int __id9 = __str4 != null ? __ID_created_at : 0;
        // First batch: text, from_user_name, from_user_role and created_at. For example, a message
        // with no role leaves __id5 at 0, and no value is written for that column.
        collect400000(cursor, 0, PUT_FLAG_FIRST, __id2, __str, __id4, __str2, __id5, __str3, __id9, __str4);
        String __str5 = entity.file_path;
        int __id10 = __str5 != null ? __ID_file_path : 0;
        String __str6 = entity.attachment_path;
        int __id12 = __str6 != null ? __ID_attachment_path : 0;
        String __str7 = entity.attachment_url;
        int __id13 = __str7 != null ? __ID_attachment_url : 0;
        String __str8 = entity.attachment_name;
        int __id14 = __str8 != null ? __ID_attachment_name : 0;
        // Second batch of four strings. It has flags 0 and key 0 because it is neither the start
        // nor the end of the put.
        collect400000(cursor, 0, 0, __id10, __str5, __id12, __str6, __id13, __str7, __id14, __str8);
        // attachment_ext is the ninth string and takes the first string slot of collect313311.
        // progress, status and is_admin (as 1 or 0) fill its three int slots, and attachment_size
        // fills its double slot.
        String __str9 = entity.attachment_ext;
        int __id15 = __str9 != null ? __ID_attachment_ext : 0;
        // Strings must all be collected before any scalar.
        collect313311(cursor, 0, 0,
                __id15, __str9, 0, null, 0, null, 0, null,
                0, 0, 0, 0, 0, 0,
                __ID_progress, entity.progress, __ID_status, entity.status, __ID_is_admin, entity.is_admin ? 1 : 0,
                0, 0.0F, __ID_attachment_size, entity.attachment_size);
        // Int fields widen into the long slots.
        long __assignedId = collect004000(cursor, entity.id, PUT_FLAG_COMPLETE,
                __ID_message_id, entity.message_id, __ID_ticket_id, entity.ticket_id,
                __ID_from_user_id, entity.from_user_id, __ID_download_id, entity.download_id);
        // A put with id 0 inserts. Writing the returned key back makes a later put of the same
        // object update that row.
        entity.id = __assignedId;
        return __assignedId;
    }

    @Internal
    public static final class Factory implements CursorFactory<MessageTable> {
        @Override
        public Cursor<MessageTable> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            // Each call wraps a new cursor for the given transaction.
            return new MessageTableCursor(tx, cursor, boxStore);
        }
    }
}
