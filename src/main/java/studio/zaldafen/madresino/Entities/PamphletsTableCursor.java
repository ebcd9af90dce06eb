/*
 * Writes PamphletsTable objects to the store. put first saves a product target that is not yet
 * stored, then sends the four strings and the other scalar fields in two native collect calls. It
 * then writes the assigned id and the box store back into the entity. Field ids are copied from
 * PamphletsTable_ once, when the class loads.
 */
package studio.zaldafen.madresino.Entities;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.relation.ToOne;

public final class PamphletsTableCursor extends Cursor<PamphletsTable> {

    public final static PamphletsTable_.PamphletsTableIdGetter __ID_GETTER = PamphletsTable_.__ID_GETTER;
    public final static int __ID_pamphlet_id = PamphletsTable_.pamphlet_id.id;
    public final static int __ID_name = PamphletsTable_.name.id;
    public final static int __ID_info = PamphletsTable_.info.id;
    public final static int __ID_download_link = PamphletsTable_.download_link.id;
    public final static int __ID_original_name = PamphletsTable_.original_name.id;
    public final static int __ID_for_sale = PamphletsTable_.for_sale.id;
    public final static int __ID_status = PamphletsTable_.status.id;
    public final static int __ID_productId = PamphletsTable_.productId.id;

    public PamphletsTableCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, PamphletsTable_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(PamphletsTable entity) {
        return __ID_GETTER.getId(entity);
    }

    @Override
    public final long put(PamphletsTable entity) {
        ToOne<ProductTable> product = entity.product;
        // A new ProductTable target has to be put before this object so that getTargetId below
        // returns a real id. The target cursor is closed even if that put throws.
        if (product != null && product.internalRequiresPutTarget()) {
            Cursor<ProductTable> targetCursor = getRelationTargetCursor(ProductTable.class);
            try {
                product.internalPutTarget(targetCursor);
            } finally {
                targetCursor.close();
            }
        }
        String name = entity.name;
        // A null string gets field id 0, so it is left out of the write instead of being stored.
        int __id2 = name != null ? __ID_name : 0;
        String info = entity.info;
        int __id3 = info != null ? __ID_info : 0;
        String download_link = entity.download_link;
        int __id4 = download_link != null ? __ID_download_link : 0;
        String original_name = entity.original_name;
        int __id5 = original_name != null ? __ID_original_name : 0;

        // Flag 1 opens the object with its four strings. The next call, with flag 2, carries the
        // id and finishes the object. That call fills three long slots (productId, pamphlet_id,
        // status), then one int slot where for_sale is sent as 1 or 0; the other slots are unused.
        collect400000(cursor, 0, 1, __id2, name, __id3, info, __id4, download_link, __id5, original_name);

        long __assignedId = collect313311(cursor, entity.id, 2, 0, null, 0, null, 0, null, 0, null,
                __ID_productId, entity.product.getTargetId(), __ID_pamphlet_id, entity.pamphlet_id, __ID_status, entity.status, __ID_for_sale, entity.for_sale ? 1 : 0, 0, 0, 0, 0, 0, 0, 0, 0);

        // Writing the assigned id back means a later put of the same object updates it rather than
        // adding a new one.
        entity.id = __assignedId;
        // Attaching the store lets the product ToOne load its target later.
        entity.__boxStore = boxStoreForEntities;
        return __assignedId;
    }

    @Internal
    public static final class Factory implements CursorFactory<PamphletsTable> {
        @Override
        public Cursor<PamphletsTable> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new PamphletsTableCursor(tx, cursor, boxStore);
        }
    }
}
