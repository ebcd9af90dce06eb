/*
 * Writes ProductCategoriesTable objects to the store with one native collect call. The name takes
 * the first string slot and category_id the first long slot. put writes the id the store assigns
 * back into the entity. The Factory lets the runtime build this cursor inside a transaction.
 */
package studio.zaldafen.madresino.Entities;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

public final class ProductCategoriesTableCursor extends Cursor<ProductCategoriesTable> {

    public final static ProductCategoriesTable_.ProductCategoriesTableIdGetter __ID_GETTER = ProductCategoriesTable_.idGetter;
    public final static int __ID_category_id = ProductCategoriesTable_.category_id.id;
    public final static int __ID_name = ProductCategoriesTable_.name.id;

    public ProductCategoriesTableCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, ProductCategoriesTable_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(ProductCategoriesTable entity) {
        return __ID_GETTER.getId(entity);
    }

    @Override
    public final long put(ProductCategoriesTable entity) {
        String name = entity.name;
        // A null name gets field id 0 and is left out of the write.
        int __id2 = name != null ? __ID_name : 0;

        // Flags 3 opens and finishes the object in one call. Slots with field id 0 are unused, so
        // only name and category_id are written.
        long __assignedId = collect313311(cursor, entity.id, 3, __id2, name, 0, null, 0, null, 0, null,
                __ID_category_id, entity.category_id, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0);

        // Writing the id back means a second put of the same object updates it instead of adding
        // another.
        entity.id = __assignedId;
        return __assignedId;
    }

    @Internal
    public static final class Factory implements CursorFactory<ProductCategoriesTable> {
        @Override
        public Cursor<ProductCategoriesTable> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new ProductCategoriesTableCursor(tx, cursor, boxStore);
        }
    }
}
