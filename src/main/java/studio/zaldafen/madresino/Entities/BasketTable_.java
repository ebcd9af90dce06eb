/*
 * Describes the stored shape of BasketTable for ObjectBox: column metadata, the id getter, the
 * cursor factory and the to-one link to ProductTable. The Property objects are handed to
 * __INSTANCE, so __INSTANCE must be initialised first. The getters then return these shared static
 * objects without building anything new. The relation reuses the productId property as the column
 * that holds the target id.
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
 * Every getter returns a shared static final object, so a single immutable description of the
 * entity is used by every caller.
 */
public final class BasketTable_ implements EntityInfo<BasketTable> {

    // Leave INSTANCE at top to ensure static init order.
    public static final BasketTable_ __INSTANCE = new BasketTable_();

    /**
     * Ordinal 0 and model id 1; the boolean marks this as the id property, and the last argument
     * names its database column.
     */
    public static final Property<BasketTable> id = new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");

    /**
     * The second number is the model property id (5), not the position (1), so the two do not have
     * to match.
     */
    public static final Property<BasketTable> basket_id = new Property<>(__INSTANCE, 1, 5, int.class, "basket_id");

    /**
     * Declared as boxed Double, so a price can be absent, unlike the primitive int and long
     * columns.
     */
    public static final Property<BasketTable> price = new Property<>(__INSTANCE, 2, 3, Double.class, "price");

    public static final Property<BasketTable> count = new Property<>(__INSTANCE, 3, 4, int.class, "count");

    /**
     * Holds the row id of the linked ProductTable and is passed to the product RelationInfo below
     * as its target-id column.
     */
    public static final Property<BasketTable> productId = new Property<>(__INSTANCE, 4, 6, long.class, "productId", true);

    /**
     * The order of this array follows the ordinals given above, from id at 0 to productId at 4.
     */
    public static final Property<BasketTable>[] __ALL_PROPERTIES = new Property[]{
            id,
            basket_id,
            price,
            count,
            productId
    };

    public static final Property<BasketTable> __ID_PROPERTY = id;

    @Override
    public Property<BasketTable>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<BasketTable> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public CursorFactory<BasketTable> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public IdGetter<BasketTable> getIdGetter() {
        return idGetter;
    }

    public static final String __DB_NAME = "BasketTable";

    public static final Class<BasketTable> __ENTITY_CLASS = BasketTable.class;

    public static final int __ENTITY_ID = 18;

    public static final String __ENTITY_NAME = __DB_NAME;

    /**
     * Reads the public id field directly, so the id seen by the store is whatever the entity
     * currently holds.
     */
    @Internal
    public static final class BasketTableIdGetter implements IdGetter<BasketTable> {
        @Override
        public long getId(BasketTable object) {
            return object.id;
        }
    }

    @Internal
    public static final BasketTableIdGetter idGetter = new BasketTableIdGetter();

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public Class<BasketTable> getEntityClass() {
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

    /** To-one relation "product" to ProductTable, linked through productId. */
    public static final RelationInfo<BasketTable, ProductTable> product = new RelationInfo<>(__INSTANCE,
            ProductTable_.__INSTANCE, productId, new ToOneGetter() {
                @Override
                public ToOne getToOne(Object entity) {
                    // The cast assumes the caller passes a BasketTable, and it returns that
                    // object's own ToOne field.
                    return ((BasketTable) entity).product;
                }
            });

    /**
     * Declared last, but it is only read through getCursorFactory, which runs after all static
     * fields are set.
     */
    public static final CursorFactory<BasketTable> __CURSOR_FACTORY = new BasketTableCursor.BasketTableCursorFactory();
}
