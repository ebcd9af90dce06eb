/*
 * Packs an OrderTable's six strings and three ints into two native calls, with ids read from
 * OrderTable_ at class load, and writes back the key the store assigns. The key and store are set
 * on the entity before the items relation is applied, so the relation is recorded against the
 * order's current key.
 */
package studio.zaldafen.madresino.Entities;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

/**
 * Writes OrderTable rows, then stores the changes made to its items list.
 */
public final class OrderTableCursor extends Cursor<OrderTable> {
    public final static OrderTable_.OrderTableIdGetter idGetter = OrderTable_.__ID_GETTER;
    /**
     * Each id is copied from OrderTable_, so both classes name a column the same way.
     */
    public final static int __ID_order_id = OrderTable_.order_id.id;
    public final static int __ID_status = OrderTable_.status.id;
    public final static int __ID_city = OrderTable_.city.id;
    public final static int __ID_address = OrderTable_.address.id;
    public final static int __ID_postal_code = OrderTable_.postal_code.id;
    public final static int __ID_phone = OrderTable_.phone.id;
    public final static int __ID_info = OrderTable_.info.id;
    public final static int __ID_created_at = OrderTable_.created_at.id;
    public final static int __ID_price = OrderTable_.price.id;

    public OrderTableCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, OrderTable_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(OrderTable entity) {
        return idGetter.getId(entity);
    }

    /**
     * One put is split over two native calls: the first carries PUT_FLAG_FIRST and key 0, the
     * last PUT_FLAG_COMPLETE and entity.id.
     */
    @Override
    public final long put(OrderTable entity) {
        // A null string gets id 0, so its slot is skipped.
        String __str = entity.city;
        int __id4 = __str != null ? __ID_city : 0;
        String __str2 = entity.address;
        int __id5 = __str2 != null ? __ID_address : 0;
        String __str3 = entity.postal_code;
        int __id6 = __str3 != null ? __ID_postal_code : 0;
        String __str4 = entity.phone;
        int __id7 = __str4 != null ? __ID_phone : 0;
        // First call: city, address, postal_code and phone, opening the put with key 0.
        collect400000(cursor, 0, PUT_FLAG_FIRST, __id4, __str, __id5, __str2, __id6, __str3, __id7, __str4);
        String __str5 = entity.info;
        int __id8 = __str5 != null ? __ID_info : 0;
        String __str6 = entity.created_at;
        int __id10 = __str6 != null ? __ID_created_at : 0;
        // Closing call: info and created_at go in two string slots, and order_id, status and price
        // in the three int slots. It carries the real key with PUT_FLAG_COMPLETE; with entity.id
        // 0, the store assigns a new key.
        long __assignedId = collect313311(cursor, entity.id, PUT_FLAG_COMPLETE,
                __id8, __str5, __id10, __str6, 0, null, 0, null,
                0, 0, 0, 0, 0, 0,
                __ID_order_id, entity.order_id, __ID_status, entity.status, __ID_price, entity.price,
                0, 0.0F, 0, 0.0);
        entity.id = __assignedId;
        // Attaches the store, which the items ToMany needs to load its targets later.
        entity.__boxStore = boxStoreForEntities;
        // Stores the items added to or removed from the list since the last put.
        checkApplyToManyToDb(entity.items, OrderItemTable.class);
        // The key is returned after the relation changes are applied.
        return __assignedId;
    }

    @Internal
    public static final class Factory implements CursorFactory<OrderTable> {
        @Override
        public Cursor<OrderTable> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            // Opens a cursor for the given transaction.
            return new OrderTableCursor(tx, cursor, boxStore);
        }
    }
}
