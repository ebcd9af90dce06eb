/*
 * Describes StaffTable to ObjectBox: names, entity ID, sixteen property descriptors, the ID getter
 * and the cursor factory that produces StaffTableCursor. The cursor takes its column numbers from
 * these properties' IDs, so renumbering a property here changes which column put writes. Static
 * fields initialize in textual order. __INSTANCE must exist before the properties capture it, and
 * the array and __ID_PROPERTY must follow the properties they point to, or they would hold null.
 */
package studio.zaldafen.madresino.Entities;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * Properties for entity "StaffTable". Can be used for QueryBuilder and for referencing DB names.
 */
public final class StaffTable_ implements EntityInfo<StaffTable> {

    public static final String __DB_NAME = "StaffTable";

    public static final int __ENTITY_ID = 44;

    public static final String __ENTITY_NAME = "StaffTable";

    public static final Class<StaffTable> __ENTITY_CLASS = StaffTable.class;

    /**
     * The store calls this factory to get a StaffTableCursor for a transaction.
     */
    public static final CursorFactory<StaffTable> __CURSOR_FACTORY = new StaffTableCursor.StaffTableCursorFactory();

    @Internal
    public static final StaffTableIdGetter __ID_GETTER = new StaffTableIdGetter();

    public final static StaffTable_ __INSTANCE = new StaffTable_();

    /**
     * The id property is flagged as the entity ID and mapped to DB name "id". Every other property
     * has a model ID one above its ordinal, from staff_id (ordinal 1, ID 2) up to startyear
     * (ordinal 15, ID 16).
     */
    public static final Property<StaffTable> id = new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");

    public static final Property<StaffTable> staff_id = new Property<>(__INSTANCE, 1, 2, int.class, "staff_id");

    public static final Property<StaffTable> role_title = new Property<>(__INSTANCE, 2, 3, String.class, "role_title");

    public static final Property<StaffTable> role_id = new Property<>(__INSTANCE, 3, 4, int.class, "role_id");

    public static final Property<StaffTable> first_name = new Property<>(__INSTANCE, 4, 5, String.class, "first_name");

    public static final Property<StaffTable> last_name = new Property<>(__INSTANCE, 5, 6, String.class, "last_name");

    public static final Property<StaffTable> mobile = new Property<>(__INSTANCE, 6, 7, String.class, "mobile");

    public static final Property<StaffTable> gender = new Property<>(__INSTANCE, 7, 8, String.class, "gender");

    public static final Property<StaffTable> phone = new Property<>(__INSTANCE, 8, 9, String.class, "phone");

    public static final Property<StaffTable> email = new Property<>(__INSTANCE, 9, 10, String.class, "email");

    public static final Property<StaffTable> province = new Property<>(__INSTANCE, 10, 11, String.class, "province");

    public static final Property<StaffTable> city = new Property<>(__INSTANCE, 11, 12, String.class, "city");

    public static final Property<StaffTable> fieldofstudy = new Property<>(__INSTANCE, 12, 13, String.class, "fieldofstudy");

    public static final Property<StaffTable> lasteducationaldegree = new Property<>(__INSTANCE, 13, 14, String.class, "lasteducationaldegree");

    public static final Property<StaffTable> studybackground = new Property<>(__INSTANCE, 14, 15, int.class, "studybackground");

    public static final Property<StaffTable> startyear = new Property<>(__INSTANCE, 15, 16, String.class, "startyear");

    /**
     * The order here matches each Property's ordinal, from 0 for id to 15 for startyear, and
     * getAllProperties hands out this same array.
     */
    public static final Property<StaffTable>[] __ALL_PROPERTIES = new Property[]{
            id,
            staff_id,
            role_title,
            role_id,
            first_name,
            last_name,
            mobile,
            gender,
            phone,
            email,
            province,
            city,
            fieldofstudy,
            lasteducationaldegree,
            studybackground,
            startyear
    };

    public static final Property<StaffTable> __ID_PROPERTY = id;

    @Override
    public Property<StaffTable>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<StaffTable> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<StaffTable> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<StaffTable> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public Class<StaffTable> getEntityClass() {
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
    public static final class StaffTableIdGetter implements IdGetter<StaffTable> {
        /**
         * Reads the public id field directly; it stays 0 until a put writes back the assigned ID.
         */
        @Override
        public long getId(StaffTable object) {
            return object.id;
        }
    }

}
