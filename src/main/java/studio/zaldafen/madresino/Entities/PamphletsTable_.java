/*
 * Describes the PamphletsTable entity to the ObjectBox runtime: store name, entity id, one
 * Property per stored value, the cursor factory, the id getter and the product to-one relation.
 * The product RelationInfo points at the productId property as the column that holds the link.
 * PamphletsTable builds its ToOne from that relation when an entity is created. The EntityInfo
 * getters return the shared static constants.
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

public final class PamphletsTable_ implements EntityInfo<PamphletsTable> {

    public static final String __DB_NAME = "PamphletsTable";
    public static final int __ENTITY_ID = 21;
    public static final String __ENTITY_NAME = "PamphletsTable";

    public static final Class<PamphletsTable> __ENTITY_CLASS = PamphletsTable.class;

    public static final CursorFactory<PamphletsTable> __CURSOR_FACTORY = new PamphletsTableCursor.Factory();

    @Internal
    public static final PamphletsTableIdGetter __ID_GETTER = new PamphletsTableIdGetter();
    public final static PamphletsTable_ __INSTANCE = new PamphletsTable_();

    public final static Property<PamphletsTable> id = new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");

    /**
     * The model property ids do not follow the ordinals: pamphlet_id has ordinal 1 and id 4, and
     * status further down has ordinal 7 and id 3.
     */
    public final static Property<PamphletsTable> pamphlet_id = new Property<>(__INSTANCE, 1, 4, int.class, "pamphlet_id");

    public final static Property<PamphletsTable> name = new Property<>(__INSTANCE, 2, 5, String.class, "name");

    public final static Property<PamphletsTable> info = new Property<>(__INSTANCE, 3, 6, String.class, "info");

    public final static Property<PamphletsTable> download_link = new Property<>(__INSTANCE, 4, 7, String.class, "download_link");

    public final static Property<PamphletsTable> original_name = new Property<>(__INSTANCE, 5, 8, String.class, "original_name");

    public final static Property<PamphletsTable> for_sale = new Property<>(__INSTANCE, 6, 9, boolean.class, "for_sale");

    public final static Property<PamphletsTable> status = new Property<>(__INSTANCE, 7, 3, int.class, "status");

    /**
     * PamphletsTable has no productId field. The cursor fills this column from
     * product.getTargetId(), so it always holds the linked ProductTable's id.
     */
    public final static Property<PamphletsTable> productId = new Property<>(__INSTANCE, 8, 10, long.class, "productId", true);

    /**
     * Entries follow ordinal order, 0 through 8; productId comes last.
     */
    @SuppressWarnings("unchecked")
    public final static Property<PamphletsTable>[] __ALL_PROPERTIES = new Property[]{
            id,
            pamphlet_id,
            name,
            info,
            download_link,
            original_name,
            for_sale,
            status,
            productId
    };

    public final static Property<PamphletsTable> __ID_PROPERTY = id;

    @Override
    public Property<PamphletsTable>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<PamphletsTable> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<PamphletsTable> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<PamphletsTable> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public Class<PamphletsTable> getEntityClass() {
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
     * Describes the to-one link: it stores the target id in productId and reaches the ToOne object
     * through the entity's product field.
     */
    public final static RelationInfo<PamphletsTable, ProductTable> product = new RelationInfo<>(__INSTANCE, ProductTable_.__INSTANCE, PamphletsTable_.productId,
            new ToOneGetter<PamphletsTable>() {
                @Override
                public ToOne<ProductTable> getToOne(PamphletsTable entity) {
                    return entity.product;
                }
            });

    /**
     * Reads the id straight from the public field.
     */
    @Internal
    public static final class PamphletsTableIdGetter implements IdGetter<PamphletsTable> {
        @Override
        public long getId(PamphletsTable object) {
            return object.id;
        }
    }
}
