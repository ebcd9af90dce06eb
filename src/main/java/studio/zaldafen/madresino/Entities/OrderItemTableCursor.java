/*
 * Writes OrderItemTable rows to the ObjectBox store. put first saves the linked product when its
 * relation needs that, through a product cursor that is closed afterwards. It then writes the
 * item's columns in one native call and copies the assigned id and store back onto the entity. The
 * Factory gives the store new cursors of this kind for each transaction.
 */
package studio.zaldafen.madresino.Entities;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.relation.ToOne;

/**
 * Writes OrderItemTable rows and also puts a new or changed product before the item.
 */
public final class OrderItemTableCursor extends Cursor<OrderItemTable> {
    /**
     * Property ids that name each column in the collect call below.
     */
    public final static OrderItemTable_.OrderItemTableIdGetter idGetter = OrderItemTable_.__ID_GETTER;
    public final static int __ID_order_id = OrderItemTable_.order_id.id;
    public final static int __ID_item_id = OrderItemTable_.item_id.id;
    public final static int __ID_price = OrderItemTable_.price.id;
    public final static int __ID_count = OrderItemTable_.count.id;
    public final static int __ID_productId = OrderItemTable_.productId.id;

    public OrderItemTableCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, OrderItemTable_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(OrderItemTable entity) {
        return idGetter.getId(entity);
    }

    @Override
    public final long put(OrderItemTable entity) {
        ToOne<ProductTable> product = entity.product;
        // The product is put first so that its id is known when productId is written below.
        if (product != null && product.internalRequiresPutTarget()) {
            Cursor<ProductTable> targetCursor = getRelationTargetCursor(ProductTable.class);
            try {
                product.internalPutTarget(targetCursor);
            } finally {
                // The product cursor is closed even when its put throws.
                targetCursor.close();
            }
        }
        Double price = entity.price;
        // A null price goes with id 0, so the store leaves it unset.
        int __id3 = price != null ? __ID_price : 0;
        // Unused slots pass id 0 with an empty value, and the flags mark this call as both first
        // and last, so this one call writes the whole row.
        long __assignedId = collect313311(cursor, entity.id, PUT_FLAG_FIRST | PUT_FLAG_COMPLETE,
                0, null, 0, null, 0, null, 0, null,
                __ID_productId, entity.product.getTargetId(), 0, 0, 0, 0,
                __ID_order_id, entity.order_id, __ID_item_id, entity.item_id, __ID_count, entity.count,
                0, 0.0F, __id3, __id3 != 0 ? price.doubleValue() : 0.0);
        // An entity with id 0 gets a new id here; keeping it makes the next put update the same
        // row.
        entity.id = __assignedId;
        entity.__boxStore = boxStoreForEntities;
        return __assignedId;
    }

    @Internal
    public static final class Factory implements CursorFactory<OrderItemTable> {
        @Override
        public Cursor<OrderItemTable> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new OrderItemTableCursor(tx, cursor, boxStore);
        }
    }
}
