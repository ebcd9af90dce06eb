/*
 * Describes OrderItemTable to ObjectBox. It covers the five stored fields plus the productId
 * column, the entity id, the id getter, the cursor factory, and the product relation to
 * ProductTable built from productId. A ToOneGetter gives the library each entity's product field.
 * __INSTANCE is declared before the Property and RelationInfo fields because Java runs these
 * static initializers top to bottom.
 */
package studio.zaldafen.madresino.Entities;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;
import io.objectbox.internal.ToOneGetter;
import io.objectbox.relation.RelationInfo;
import io.objectbox.relation.ToOne;

/**
 * Model metadata for OrderItemTable, including the productId column behind the product relation.
 */
public final class OrderItemTable_ implements EntityInfo<OrderItemTable> {

    public static final String __DB_NAME = "OrderItemTable";
    /**
     * Entity id 34 must keep matching the stored model and OrderTable's items relation target.
     */
    public static final int __ENTITY_ID = 34;
    public static final String __ENTITY_NAME = "OrderItemTable";

    public static final Class<OrderItemTable> __ENTITY_CLASS = OrderItemTable.class;

    /**
     * Single factory through which the store opens OrderItemTableCursor instances.
     */
    public static final CursorFactory<OrderItemTable> __CURSOR_FACTORY = new OrderItemTableCursor.Factory();

    @Internal
    public static final OrderItemTableIdGetter __ID_GETTER = new OrderItemTableIdGetter();
    /**
     * Passed to every Property and to the product RelationInfo as their owning entity.
     */
    public final static OrderItemTable_ __INSTANCE = new OrderItemTable_();

    /**
     * The key property, with ordinal 0 and id 1.
     */
    public final static Property<OrderItemTable> id = new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");

    /**
     * order_id and item_id are plain int columns with ids 6 and 7, not relations.
     */
    public final static Property<OrderItemTable> order_id = new Property<>(__INSTANCE, 1, 6, int.class, "order_id");

    public final static Property<OrderItemTable> item_id = new Property<>(__INSTANCE, 2, 7, int.class, "item_id");

    /**
     * Boxed Double, so price can hold null.
     */
    public final static Property<OrderItemTable> price = new Property<>(__INSTANCE, 3, 3, Double.class, "price");

    /**
     * count has id 4, and the cursor writes it through an int slot.
     */
    public final static Property<OrderItemTable> count = new Property<>(__INSTANCE, 4, 4, int.class, "count");

    /**
     * No Java field: the cursor fills it from the product ToOne's target id.
     */
    public final static Property<OrderItemTable> productId = new Property<>(__INSTANCE, 5, 5, long.class, "productId", true);

    /**
     * Six entries in ordinal order 0 to 5, so each index equals its ordinal; productId is among
     * them.
     */
    @SuppressWarnings("unchecked")
    public final static Property<OrderItemTable>[] __ALL_PROPERTIES = new Property[]{
            id,
            order_id,
            item_id,
            price,
            count,
            productId
    };

    public final static Property<OrderItemTable> __ID_PROPERTY = id;

    @Override
    public Property<OrderItemTable>[] getAllProperties() {
        // Returns the shared static array itself, not a copy.
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<OrderItemTable> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<OrderItemTable> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<OrderItemTable> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public Class<OrderItemTable> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    /**
     * Ties product to ProductTable through productId, so it must stay declared after productId.
     */
    public final static RelationInfo<OrderItemTable, ProductTable> product = new RelationInfo<>(__INSTANCE, ProductTable_.__INSTANCE, productId,
            new ToOneGetter<OrderItemTable>() {
                @Override
                public ToOne<ProductTable> getToOne(OrderItemTable entity) {
                    // Returns the ToOne that OrderItemTable's constructor creates, so it is
                    // non-null for objects built through that constructor.
                    return entity.product;
                }
            });

    @Internal
    public static final class OrderItemTableIdGetter implements IdGetter<OrderItemTable> {
        @Override
        public long getId(OrderItemTable object) {
            // Reads the key directly; 0 marks an item not yet put.
            return object.id;
        }
    }
}
