/*
 * Describes how ObjectBox stores ProductCategoriesTable objects: the entity name and numeric id,
 * its three properties with their positions and ids, the cursor factory, and how to read an
 * object's id. All static fields are built once when the class loads, in declaration order. The
 * EntityInfo getters return those shared objects or equal literals.
 */
package studio.zaldafen.madresino.Entities;

import io.objectbox.EntityInfo;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

public final class ProductCategoriesTable_ implements EntityInfo<ProductCategoriesTable> {

    public static final String __DB_NAME = "ProductCategoriesTable";
    /**
     * Must stay equal to the literal 30 that getEntityId returns, since the two values are written
     * separately.
     */
    public static final int __ENTITY_ID = 30;
    public static final String __ENTITY_NAME = "ProductCategoriesTable";
    public static final Class<ProductCategoriesTable> __ENTITY_CLASS = ProductCategoriesTable.class;
    public static final CursorFactory<ProductCategoriesTable> __CURSOR_FACTORY = new ProductCategoriesTableCursor.Factory();

    @Internal
    public static final ProductCategoriesTableIdGetter idGetter = new ProductCategoriesTableIdGetter();

    /**
     * Java runs static initializers in textual order, so this instance exists before the static
     * block passes it to each Property. Moving it below the block would hand the properties null.
     */
    public static final ProductCategoriesTable_ __INSTANCE = new ProductCategoriesTable_();

    public static final io.objectbox.Property<ProductCategoriesTable> id;
    public static final io.objectbox.Property<ProductCategoriesTable> category_id;
    public static final io.objectbox.Property<ProductCategoriesTable> name;

    public static final io.objectbox.Property<ProductCategoriesTable>[] __ALL_PROPERTIES;
    public static final io.objectbox.Property<ProductCategoriesTable> __ID_PROPERTY;

    static {
        // The arguments are the owner, the position in __ALL_PROPERTIES, the property id, the Java
        // type and the name; the extra true flag and database name mark this as the id property.
        id = new io.objectbox.Property<>(__INSTANCE, 0, 1, long.class, "id", true,
                "id");
        category_id = new io.objectbox.Property<>(__INSTANCE, 1, 2, int.class, "category_id");
        name = new io.objectbox.Property<>(__INSTANCE, 2, 3, String.class, "name");

        // Order must match each property's position argument: id 0, category_id 1, name 2.
        __ALL_PROPERTIES = new io.objectbox.Property[]{
                id,
                category_id,
                name
        };
        __ID_PROPERTY = id;
    }

    @SuppressWarnings("unchecked")
    @Override
    public io.objectbox.Property<ProductCategoriesTable>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public io.objectbox.Property<ProductCategoriesTable> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public String getEntityName() {
        return "ProductCategoriesTable";
    }

    @Override
    public String getDbName() {
        return "ProductCategoriesTable";
    }

    @Override
    public int getEntityId() {
        return 30;
    }

    @Override
    public Class<ProductCategoriesTable> getEntityClass() {
        return ProductCategoriesTable.class;
    }

    @SuppressWarnings("unchecked")
    @Override
    public CursorFactory<ProductCategoriesTable> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @SuppressWarnings("unchecked")
    @Override
    public IdGetter<ProductCategoriesTable> getIdGetter() {
        return idGetter;
    }

    @Internal
    public static final class ProductCategoriesTableIdGetter implements IdGetter<studio.zaldafen.madresino.Entities.ProductCategoriesTable> {
        @Override
        public long getId(studio.zaldafen.madresino.Entities.ProductCategoriesTable object) {
            // Reads the public id field directly, with no lookup.
            return object.id;
        }
    }
}
