/*
 * Describes the OrderTable entity to the ObjectBox runtime: its store name and entity id, one
 * Property per stored field, the factory that builds OrderTableCursor objects, the id getter, and
 * the items to-many link to OrderItemTable. Each EntityInfo getter returns one of the static
 * constants, so every caller shares the same objects. __INSTANCE is created before the Property
 * and RelationInfo fields that are built with it, so the order of these static initialisers
 * matters.
 */
package studio.zaldafen.madresino.Entities;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;
import io.objectbox.internal.ToManyGetter;
import io.objectbox.relation.RelationInfo;

import java.util.List;

public final class OrderTable_ implements EntityInfo<OrderTable> {

    public static final String __DB_NAME = "OrderTable";
    /**
     * Identifies this entity in the store model; the store uses it, not the class name, to find
     * the entity's data.
     */
    public static final int __ENTITY_ID = 35;
    public static final String __ENTITY_NAME = "OrderTable";

    public static final Class<OrderTable> __ENTITY_CLASS = OrderTable.class;

    public static final CursorFactory<OrderTable> __CURSOR_FACTORY = new OrderTableCursor.Factory();

    @Internal
    public static final OrderTableIdGetter __ID_GETTER = new OrderTableIdGetter();
    public final static OrderTable_ __INSTANCE = new OrderTable_();

    /**
     * The arguments are the owning entity, the ordinal in __ALL_PROPERTIES, the model property id,
     * the Java type and the name; the trailing true marks this as the id property, stored under
     * the name "id".
     */
    public final static Property<OrderTable> id = new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");

    public final static Property<OrderTable> order_id = new Property<>(__INSTANCE, 1, 2, int.class, "order_id");

    public final static Property<OrderTable> status = new Property<>(__INSTANCE, 2, 3, int.class, "status");

    public final static Property<OrderTable> city = new Property<>(__INSTANCE, 3, 4, String.class, "city");

    public final static Property<OrderTable> address = new Property<>(__INSTANCE, 4, 5, String.class, "address");

    public final static Property<OrderTable> postal_code = new Property<>(__INSTANCE, 5, 6, String.class, "postal_code");

    public final static Property<OrderTable> phone = new Property<>(__INSTANCE, 6, 7, String.class, "phone");

    public final static Property<OrderTable> info = new Property<>(__INSTANCE, 7, 8, String.class, "info");

    /**
     * Ordinal and property id differ here: created_at is at ordinal 8 with id 10, while price is
     * at ordinal 9 with id 9. The id, not the position, ties a value to its stored column, so
     * neither may be renumbered on its own.
     */
    public final static Property<OrderTable> created_at = new Property<>(__INSTANCE, 8, 10, String.class, "created_at");

    public final static Property<OrderTable> price = new Property<>(__INSTANCE, 9, 9, int.class, "price");

    /**
     * Entries must stay in ordinal order, 0 through 9, so that position and ordinal agree.
     */
    @SuppressWarnings("unchecked")
    public final static Property<OrderTable>[] __ALL_PROPERTIES = new Property[]{
            id,
            order_id,
            status,
            city,
            address,
            postal_code,
            phone,
            info,
            created_at,
            price
    };

    public final static Property<OrderTable> __ID_PROPERTY = id;

    @Override
    public Property<OrderTable>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<OrderTable> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<OrderTable> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<OrderTable> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public Class<OrderTable> getEntityClass() {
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
     * Links each OrderTable to its OrderItemTable list by reading the entity's items field; the
     * final 1 identifies this relation in the model.
     */
    public final static RelationInfo<OrderTable, OrderItemTable> items = new RelationInfo<>(__INSTANCE, OrderItemTable_.__INSTANCE,
            new ToManyGetter<OrderTable>() {
                @Override
                public List<OrderItemTable> getToMany(OrderTable entity) {
                    return entity.items;
                }
            }, 1);

    /**
     * Reads the id straight from the public field, without reflection.
     */
    @Internal
    public static final class OrderTableIdGetter implements IdGetter<OrderTable> {
        @Override
        public long getId(OrderTable object) {
            return object.id;
        }
    }
}
