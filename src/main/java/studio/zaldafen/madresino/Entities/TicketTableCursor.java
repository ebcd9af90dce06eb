/*
 * Writes a TicketTable into ObjectBox as one put made of two native collect calls: first the four
 * leading strings, then the other three strings, the four int fields and the key. Column ids come
 * from the metadata in TicketTable_, and the key is read through its shared id getter. The store
 * creates these cursors only through CursorFactoryImpl, which it reaches via
 * TicketTable_.__CURSOR_FACTORY.
 */
package studio.zaldafen.madresino.Entities;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

/**
 * ObjectBox generated internal. Do not use directly.
 */
public final class TicketTableCursor extends Cursor<TicketTable> {

    @Internal
    public static final class CursorFactoryImpl implements CursorFactory<TicketTable> {
        @Override
        public Cursor<TicketTable> createCursor(Transaction tx, long cursor, BoxStore boxStoreForEntities) {
            return new TicketTableCursor(tx, cursor, boxStoreForEntities);
        }
    }

    // properties to be mapped to DB columns
    public static final int ticketIdColumn = TicketTable_.ticket_id.id;
    public static final int titleColumn = TicketTable_.title.id;
    public static final int statusColumn = TicketTable_.status.id;
    public static final int statusNameColumn = TicketTable_.status_name.id;
    public static final int fromUserIdColumn = TicketTable_.from_user_id.id;
    public static final int fromUserNameColumn = TicketTable_.from_user_name.id;
    public static final int fromUserRoleColumn = TicketTable_.from_user_role.id;
    public static final int toUserIdColumn = TicketTable_.to_user_id.id;
    public static final int toUserNameColumn = TicketTable_.to_user_name.id;
    public static final int toUserRoleColumn = TicketTable_.to_user_role.id;
    public static final int fromColumn = TicketTable_.from.id;

    public static final TicketTable_.TicketTableIdGetter idGetter = TicketTable_.__ID_GETTER;




    public TicketTableCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, TicketTable_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(TicketTable entity) {
        return idGetter.getId(entity);
    }

    @Override
    public final long put(TicketTable entity) {
        String title = entity.title;
        // A null string gets column id 0, which marks its slot as empty in the collect call, so no
        // value is written for that column.
        int __id1 = title != null ? titleColumn : 0;
        String status_name = entity.status_name;
        int __id10 = status_name != null ? statusNameColumn : 0;
        String from_user_name = entity.from_user_name;
        int __id6 = from_user_name != null ? fromUserNameColumn : 0;
        String from_user_role = entity.from_user_role;
        int __id7 = from_user_role != null ? fromUserRoleColumn : 0;
        String to_user_name = entity.to_user_name;
        int __id9 = to_user_name != null ? toUserNameColumn : 0;
        String to_user_role = entity.to_user_role;
        int __id10_ = to_user_role != null ? toUserRoleColumn : 0;
        String from = entity.from;
        int __id11 = from != null ? fromColumn : 0;

        // Key 0 and PUT_FLAG_FIRST open the put, and the call below with PUT_FLAG_COMPLETE closes
        // it, so the two calls must stay in this order.
        collect400000(cursor, 0,
                PUT_FLAG_FIRST, 
                __id1, title,
                __id10, status_name,
                __id6, from_user_name,
                __id7, from_user_role);

        // Finishes the put with the entity's own key and stores the returned key back into
        // entity.id, so a new object with id 0 comes back holding its assigned key. The int fields
        // fill long slots by widening, and each pair with id 0, such as 0, null, is an empty slot.
        return entity.id = collect313311(cursor, entity.id,
                PUT_FLAG_COMPLETE,
                __id9, to_user_name,
                __id10_, to_user_role,
                __id11, from,
                0, null,
                ticketIdColumn, entity.ticket_id,
                statusColumn, entity.status,
                fromUserIdColumn, entity.from_user_id,
                toUserIdColumn, entity.to_user_id,
                0, 0,
                0, 0,
                0, 0,
                0, 0);
    }
}
