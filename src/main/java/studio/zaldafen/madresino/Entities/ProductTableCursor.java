/*
 * Writes ProductTable objects into ObjectBox. The nested factory builds a cursor for a
 * transaction, and put packs every field into a single collect313311 call. It then stores the
 * returned id back on the object.
 */
package studio.zaldafen.madresino.Entities;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

/**
 * ObjectBox Cursor class for ProductTable. Used internally for database access.
 */
public final class ProductTableCursor extends Cursor<ProductTable> {

    @Internal
    public static final class ProductTableCursorFactory
            implements CursorFactory<ProductTable> {
        @Override
        public Cursor<ProductTable> createCursor(Transaction tx, long cursorHandle, BoxStore boxStore) {
            return new ProductTableCursor(tx, cursorHandle, boxStore);
        }
    }

    public static final ProductTable_.ProductTableIdGetter idGetter = ProductTable_.idGetter;

    /**
     * Copies each property id from ProductTable_; for example, image_url gets 3 even though it
     * sits fifth in the property list.
     */
    public final static int __ID_product_id = ProductTable_.product_id.id;
    public final static int __ID_name = ProductTable_.name.id;
    public final static int __ID_info = ProductTable_.info.id;
    public final static int __ID_image_url = ProductTable_.image_url.id;
    public final static int __ID_price = ProductTable_.price.id;
    public final static int __ID_available = ProductTable_.available.id;

    public ProductTableCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, ProductTable_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(ProductTable entity) {
        return idGetter.getId(entity);
    }

    @Override
    public final long put(ProductTable entity) {
        String name = entity.name;
        // A null string gets slot id 0, the same id the unused slots pass, so that property is
        // left out of the write.
        int __id2 = name != null ? __ID_name : 0;
        String info = entity.info;
        int __id3 = info != null ? __ID_info : 0;
        String image_url = entity.image_url;
        int __id4 = image_url != null ? __ID_image_url : 0;

        // The three string slots are followed by one unused slot, then three long slots holding
        // the int fields (widened), then empty int, float and double slots. Flag 3 opens and
        // completes the record in this one call.
        long __assignedId = collect313311(cursor, entity.id, 3,
                __id2, name, __id3, info, __id4, image_url,
                0, null,
                __ID_product_id, entity.product_id, __ID_price, entity.price, __ID_available, entity.available,
                0, 0, 0, 0, 0, 0,
                0, 0.0F, 0, 0.0);
        // Writing the assigned id back means a later put of the same object updates this record.
        entity.id = __assignedId;

        return __assignedId;
    }
}
