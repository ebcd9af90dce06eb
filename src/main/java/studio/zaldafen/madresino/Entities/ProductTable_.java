/*
 * Describes how ObjectBox stores ProductTable objects: the entity name, entity id 16, seven
 * properties with their positions and ids, the cursor factory, and the id getter. Static fields
 * are built once in declaration order. ProductTableCursor reads its property ids from here, so the
 * ids below decide the slots used on each write. The EntityInfo getters return these shared
 * objects or equal literals.
 */
package studio.zaldafen.madresino.Entities;

import io.objectbox.EntityInfo;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

public final class ProductTable_ implements EntityInfo<ProductTable> {

    public static final String __DB_NAME = "ProductTable";
    /**
     * Must stay equal to the 16 returned by getEntityId, since the two values are written
     * separately.
     */
    public static final int __ENTITY_ID = 16;
    public static final String __ENTITY_NAME = "ProductTable";
    public static final Class<ProductTable> __ENTITY_CLASS = ProductTable.class;
    public static final CursorFactory<ProductTable> __CURSOR_FACTORY = new ProductTableCursor.ProductTableCursorFactory();

    @Internal
    public static final ProductTableIdGetter idGetter = new ProductTableIdGetter();

    /**
     * Created before the static block because each Property receives this instance; Java runs
     * static initializers in textual order, so placing it later would pass null.
     */
    public static final ProductTable_ __INSTANCE = new ProductTable_();

    public static final io.objectbox.Property<ProductTable> id;
    public static final io.objectbox.Property<ProductTable> product_id;
    public static final io.objectbox.Property<ProductTable> name;
    public static final io.objectbox.Property<ProductTable> info;
    public static final io.objectbox.Property<ProductTable> image_url;
    public static final io.objectbox.Property<ProductTable> price;
    public static final io.objectbox.Property<ProductTable> available;

    public static final io.objectbox.Property<ProductTable>[] __ALL_PROPERTIES;
    public static final io.objectbox.Property<ProductTable> __ID_PROPERTY;

    static {
        // The second argument is the position in __ALL_PROPERTIES and the third is the property
        // id. They differ here: product_id sits at position 1 with id 5, and image_url at position
        // 4 with id 3. The cursor writes by id, not by position.
        id = new io.objectbox.Property<>(__INSTANCE, 0, 1, long.class, "id", true,
                "id");
        product_id = new io.objectbox.Property<>(__INSTANCE, 1, 5, int.class, "product_id");
        name = new io.objectbox.Property<>(__INSTANCE, 2, 6, String.class, "name");
        info = new io.objectbox.Property<>(__INSTANCE, 3, 7, String.class, "info");
        image_url = new io.objectbox.Property<>(__INSTANCE, 4, 3, String.class, "image_url");
        price = new io.objectbox.Property<>(__INSTANCE, 5, 4, int.class, "price");
        available = new io.objectbox.Property<>(__INSTANCE, 6, 8, int.class, "available");

        // Array order must follow the position arguments 0 to 6, not the property ids.
        __ALL_PROPERTIES = new io.objectbox.Property[]{
                id,
                product_id,
                name,
                info,
                image_url,
                price,
                available
        };
        __ID_PROPERTY = id;
    }

    @SuppressWarnings("unchecked")
    @Override
    public io.objectbox.Property<ProductTable>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public io.objectbox.Property<ProductTable> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public String getEntityName() {
        return "ProductTable";
    }

    @Override
    public String getDbName() {
        return "ProductTable";
    }

    @Override
    public int getEntityId() {
        return 16;
    }

    @Override
    public Class<ProductTable> getEntityClass() {
        return ProductTable.class;
    }

    @SuppressWarnings("unchecked")
    @Override
    public CursorFactory<ProductTable> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @SuppressWarnings("unchecked")
    @Override
    public IdGetter<ProductTable> getIdGetter() {
        return idGetter;
    }

    @Internal
    public static final class ProductTableIdGetter implements IdGetter<studio.zaldafen.madresino.Entities.ProductTable> {
        @Override
        public long getId(studio.zaldafen.madresino.Entities.ProductTable object) {
            // Reads the public id field directly, with no lookup.
            return object.id;
        }
    }
}
