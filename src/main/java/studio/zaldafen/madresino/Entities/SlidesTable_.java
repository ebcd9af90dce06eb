/*
 * Describes the SlidesTable entity to ObjectBox: its DB name, model entity ID, seven property
 * descriptors, ID getter, cursor factory and a to-one relation to ProductTable through productId.
 * Queries and the store reach these either through the static fields or through the EntityInfo
 * getters, and both routes return the same static objects. Field initializers run top to bottom,
 * so __INSTANCE has to be set before any Property or RelationInfo that captures it.
 * __ALL_PROPERTIES and __ID_PROPERTY can only come after the properties they refer to.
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
 * Properties for entity "SlidesTable". Can be used for QueryBuilder and for referencing DB names.
 */
public final class SlidesTable_ implements EntityInfo<SlidesTable> {

    public static final String __DB_NAME = "SlidesTable";

    public static final int __ENTITY_ID = 17;

    public static final String __ENTITY_NAME = "SlidesTable";

    public static final Class<SlidesTable> __ENTITY_CLASS = SlidesTable.class;

    public static final CursorFactory<SlidesTable> __CURSOR_FACTORY = new SlidesTableCursor.Factory();

    @Internal
    public static final SlidesTableIdGetter __ID_GETTER = new SlidesTableIdGetter();

    public final static SlidesTable_ __INSTANCE = new SlidesTable_();

    /**
     * Each Property takes the owning info, its ordinal (its position in __ALL_PROPERTIES), its
     * model property ID, its Java type and its name. Here the IDs jump from 1 to 4, so ordinal and
     * ID differ, and code that needs a column number must use the ID.
     */
    public static final Property<SlidesTable> id = new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");

    public static final Property<SlidesTable> slide_id = new Property<>(__INSTANCE, 1, 4, int.class, "slide_id");

    public static final Property<SlidesTable> title = new Property<>(__INSTANCE, 2, 5, String.class, "title");

    public static final Property<SlidesTable> content = new Property<>(__INSTANCE, 3, 6, String.class, "content");

    public static final Property<SlidesTable> picture = new Property<>(__INSTANCE, 4, 7, String.class, "picture");

    public static final Property<SlidesTable> thumbnail = new Property<>(__INSTANCE, 5, 8, String.class, "thumbnail");

    /**
     * productId holds the target ProductTable ID that the product relation below stores and
     * follows.
     */
    public static final Property<SlidesTable> productId = new Property<>(__INSTANCE, 6, 9, long.class, "productId", true);

    public static final Property<SlidesTable>[] __ALL_PROPERTIES = new Property[]{
            id,
            slide_id,
            title,
            content,
            picture,
            thumbnail,
            productId
    };

    public static final Property<SlidesTable> __ID_PROPERTY = id;

    /**
     * Links each slide to one ProductTable: the relation keeps the target ID in productId and
     * reaches the object side through the getter, which returns the entity's product ToOne field.
     */
    public final static RelationInfo<SlidesTable, ProductTable> product =  new RelationInfo<>(__INSTANCE,  ProductTable_.__INSTANCE , productId,  new ToOneGetter<SlidesTable>() 		{
@Override
public ToOne<ProductTable> getToOne(SlidesTable entity) {
return entity.product;
}
});

    @Override
    public Property<SlidesTable>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<SlidesTable> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<SlidesTable> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<SlidesTable> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public Class<SlidesTable> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }


    @Internal
    public static final class SlidesTableIdGetter implements IdGetter<SlidesTable> {
        @Override
        public long getId(SlidesTable object) {
            return object.id;
        }
    }

}
