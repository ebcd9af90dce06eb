/*
 * ObjectBox metadata for AnswerTable: its four properties with ordinals, store ids and types, plus
 * the entity name, entity id, cursor factory and id getter served by the EntityInfo methods, which
 * AnswerTableCursor relies on for its property ids.
 */
package studio.zaldafen.madresino.Entities;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

public final class AnswerTable_ implements EntityInfo<AnswerTable> {

    // Created before the properties, which reference it
    public final static AnswerTable_ __INSTANCE = new AnswerTable_();
    /**
     * The true flag and "id" name mark this as the store-assigned id property.
     */
    public static final Property<AnswerTable> id =
            new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");
    public static final Property<AnswerTable> title =
            new Property<>(__INSTANCE, 1, 2, String.class, "title");
    /**
     * Ordinal and property id are independent: image_url is ordinal 2 with property id 4, while
     * state is ordinal 3 with property id 3, so the cursor's __ID_image_url is 4.
     */
    public static final Property<AnswerTable> image_url =
            new Property<>(__INSTANCE, 2, 4, String.class, "image_url");
    public static final Property<AnswerTable> state =
            new Property<>(__INSTANCE, 3, 3, int.class, "state");
    /**
     * Array order follows ordinals 0 to 3, not property ids.
     */
    @SuppressWarnings("unchecked")
    public final static Property<AnswerTable>[] __ALL_PROPERTIES = new Property[]{
            id,
            title,
            image_url,
            state
    };
    public final static Property<AnswerTable> __ID_PROPERTY = id;

    public static final String __DB_NAME = "AnswerTable";
    /**
     * Constant reported by getEntityId.
     */
    public static final int __ENTITY_ID = 6;
    public static final Class<AnswerTable> __ENTITY_CLASS = AnswerTable.class;
    public static final String __ENTITY_NAME = "AnswerTable";
    public static final io.objectbox.internal.CursorFactory<AnswerTable> __CURSOR_FACTORY = new AnswerTableCursor.AnswerTableCursorFactory();

    @Internal
    public static final AnswerTableIdGetter __ID_GETTER = new AnswerTableIdGetter();

    @Internal
    public static final class AnswerTableIdGetter implements IdGetter<AnswerTable> {
        @Override
        public long getId(AnswerTable object) {
            // 0 until the answer has been put.
            return object.id;
        }
    }

    @Override
    public Property<AnswerTable>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<AnswerTable> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public io.objectbox.internal.CursorFactory<AnswerTable> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    @Override
    public Class<AnswerTable> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public IdGetter<AnswerTable> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

}
