/*
 * ObjectBox cursor for BasketTable, created per transaction by its factory. put first stores a
 * pending ProductTable target, then writes the link id, basket_id, count and price as property-id
 * and value pairs, and finally copies the assigned id and the BoxStore into the entity.
 */
package studio.zaldafen.madresino.Entities;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.relation.ToOne;

public final class BasketTableCursor extends Cursor<BasketTable> {
    @Internal
    public static final class BasketTableCursorFactory implements CursorFactory<BasketTable> {
        @Override
        public Cursor<BasketTable> createCursor(Transaction tx, long cursorHandle, BoxStore boxStoreForEntities) {
            return new BasketTableCursor(tx, cursorHandle, boxStoreForEntities);
        }
    }


    public static final BasketTable_.BasketTableIdGetter ID_GETTER = BasketTable_.idGetter;


    public final static int __ID_basket_id = BasketTable_.basket_id.id;
    public final static int __ID_price = BasketTable_.price.id;
    public final static int __ID_count = BasketTable_.count.id;
    public final static int __ID_productId = BasketTable_.productId.id;

    public BasketTableCursor(Transaction tx, long cursor, BoxStore boxStoreForEntities) {
        super(tx, cursor, BasketTable_.__INSTANCE, boxStoreForEntities);
    }

    @Override
    public final long getId(BasketTable entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * Puts an object into its box.
     *
     * @return The ID of the object within its box.
     */
    @Override
    public final long put(BasketTable entity) {
        ToOne<ProductTable> product = entity.product;
        // When the ToOne reports that its target must be put, the target is written through a
        // ProductTable cursor first so the link can carry its id; the finally closes that cursor
        // even if the put throws.
        if (product != null && product.internalRequiresPutTarget()) {
            Cursor<ProductTable> targetCursor = getRelationTargetCursor(ProductTable.class);
            try {
                product.internalPutTarget(targetCursor);
            } finally {
                targetCursor.close();
            }
        }
        Double price = entity.price;
        // A null price gets property id 0 and value 0.0 instead of being unboxed, which would
        // throw.
        int __id2 = price != null ? __ID_price : 0;

        long __assignedId = collect313311(cursor, entity.id, 3, 0, null, 0, null, 0, null, 0, null, __ID_productId, entity.product.getTargetId(), __ID_basket_id, entity.basket_id, __ID_count, entity.count, 0, 0, 0, 0, 0, 0, 0, 0, __id2, __id2 != 0 ? price.doubleValue() : 0.0);
        entity.id = __assignedId;
        // Attaches the store to the entity once the write has its id.
        entity.__boxStore = boxStoreForEntities;
        return __assignedId;
    }
}
