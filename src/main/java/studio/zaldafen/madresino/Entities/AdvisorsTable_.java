/*
 * ObjectBox metadata for AdvisorsTable: three properties (id, advisor_id, name) with their
 * ordinals, store ids and types, plus the names, entity id, cursor factory and id getter that the
 * EntityInfo methods return. AdvisorsTableCursor copies its property ids and id getter from here.
 */
package studio.zaldafen.madresino.Entities;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

public final class AdvisorsTable_ implements EntityInfo<AdvisorsTable> {

    // Created before the properties, which reference it
    public final static AdvisorsTable_ __INSTANCE = new AdvisorsTable_();
    /**
     * Ordinal 0 with property id 1; the true flag and "id" name mark the store-assigned id.
     */
    public static final Property<AdvisorsTable> id =
            new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");
    public static final Property<AdvisorsTable> advisor_id =
            new Property<>(__INSTANCE, 1, 2, int.class, "advisor_id");
    /**
     * Ordinal 2 with property id 3, and 3 is the value the cursor caches as __ID_name.
     */
    public static final Property<AdvisorsTable> name =
            new Property<>(__INSTANCE, 2, 3, String.class, "name");
    /**
     * Order matches the ordinals 0 to 2.
     */
    @SuppressWarnings("unchecked")
    public final static Property<AdvisorsTable>[] __ALL_PROPERTIES = new Property[]{
            id,
            advisor_id,
            name
    };
    public final static Property<AdvisorsTable> __ID_PROPERTY = id;

    public static final String __DB_NAME = "AdvisorsTable";
    /**
     * Constant returned by getEntityId.
     */
    public static final int __ENTITY_ID = 39;
    public static final Class<AdvisorsTable> __ENTITY_CLASS = AdvisorsTable.class;
    public static final String __ENTITY_NAME = "AdvisorsTable";
    public static final io.objectbox.internal.CursorFactory<AdvisorsTable> __CURSOR_FACTORY = new AdvisorsTableCursor.AdvisorsTableCursorFactory();

    @Internal
    public static final AdvisorsTableIdGetter __ID_GETTER = new AdvisorsTableIdGetter();

    @Internal
    public static final class AdvisorsTableIdGetter implements IdGetter<AdvisorsTable> {
        @Override
        public long getId(AdvisorsTable object) {
            // Returns the stored id, which is 0 for an advisor never put.
            return object.id;
        }
    }

    @Override
    public Property<AdvisorsTable>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<AdvisorsTable> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public io.objectbox.internal.CursorFactory<AdvisorsTable> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    @Override
    public Class<AdvisorsTable> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public IdGetter<AdvisorsTable> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

}
