/*
 * Stores EventTable objects in ObjectBox using property ids from EventTable_, with the nested
 * Factory giving the store new cursors. The entity has eight text fields, so put splits the write
 * into three native calls on the same cursor handle: two calls of four strings each, then one for
 * the numbers and flags. The last call also completes the put and returns the id. The order of the
 * calls matters, because the first carries the start flag and the last the complete flag.
 */
package studio.zaldafen.madresino.Entities;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

/**
 * Cursor implementation for "EventTable". Note that this is a low-level class: usually you should stick to Box and Query.
 */
public final class EventTableCursor extends Cursor<EventTable> {
    public final static EventTable_.EventTableIdGetter ID_GETTER = EventTable_.__ID_GETTER;

    public final static int __ID_event_id = EventTable_.event_id.id;
    public final static int __ID_name = EventTable_.name.id;
    public final static int __ID_info = EventTable_.info.id;
    public final static int __ID_picture = EventTable_.picture.id;
    public final static int __ID_attend = EventTable_.attend.id;
    public final static int __ID_attended = EventTable_.attended.id;
    public final static int __ID_spotleft = EventTable_.spotleft.id;
    public final static int __ID_active = EventTable_.active.id;
    public final static int __ID_dayleft = EventTable_.dayleft.id;
    public final static int __ID_finish_date = EventTable_.finish_date.id;
    public final static int __ID_created_at = EventTable_.created_at.id;
    public final static int __ID_callnumber = EventTable_.callnumber.id;
    public final static int __ID_address = EventTable_.address.id;


    public EventTableCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, EventTable_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(EventTable entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public final long put(EventTable entity) {
        String name = entity.name;
        // Null strings get property id 0 and are skipped instead of written.
        int __id3 = name != null ? __ID_name : 0;
        String info = entity.info;
        int __id4 = info != null ? __ID_info : 0;
        String picture = entity.picture;
        int __id5 = picture != null ? __ID_picture : 0;
        String spotleft = entity.spotleft;
        int __id8 = spotleft != null ? __ID_spotleft : 0;

        // PUT_FLAG_FIRST opens the put. The key is 0 here because the real id goes only with the
        // final call.
        collect400000(cursor, 0, PUT_FLAG_FIRST,
                __id3, name, __id4, info, __id5, picture, __id8, spotleft);
        String finish_date = entity.finish_date;
        int __id10 = finish_date != null ? __ID_finish_date : 0;
        String created_at = entity.created_at;
        int __id11 = created_at != null ? __ID_created_at : 0;
        String callnumber = entity.callnumber;
        int __id13 = callnumber != null ? __ID_callnumber : 0;
        String address = entity.address;
        int __id14 = address != null ? __ID_address : 0;

        // Flags 0 mark a middle part that adds the remaining four strings to the pending put.
        collect400000(cursor, 0, 0,
                __id10, finish_date, __id11, created_at, __id13, callnumber, __id14, address);
        // Flags 2 complete the put and pass entity.id. event_id, attend and attended fill the
        // three long slots, and active and dayleft fill two int slots. Each boolean is turned into
        // 1 or 0.
        long __assignedId = collect313311(cursor, entity.id, 2,
                0, null, 0, null, 0, null, 0, null,
                __ID_event_id, entity.event_id,
                __ID_attend, entity.attend,
                __ID_attended, entity.attended?1:0,
                __ID_active, entity.active?1:0,
                __ID_dayleft, entity.dayleft?1:0,
        0, 0, 0, 0.0F, 0, 0.0);
        entity.id = __assignedId;
        return __assignedId;
    }

    @Internal
    public static final class Factory implements CursorFactory<EventTable> {
        @Override
        public Cursor<EventTable> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new EventTableCursor(tx, cursor, boxStore);
        }
    }
}
