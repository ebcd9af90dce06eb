/*
 * Describes the CalendarTable entity to the ObjectBox store: its entity id and name, one typed
 * Property per stored field, the cursor factory used to read and write objects, and the getter
 * that reads an object's id. The store and query code reach this layout only through the
 * EntityInfo methods below, and each of them returns one of the static values set here, so these
 * constants must agree with CalendarTable's fields.
 */
package studio.zaldafen.madresino.Entities;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

public final class CalendarTable_ implements EntityInfo<CalendarTable> {

    public static final int __ENTITY_ID = 47;
    public static final String __ENTITY_NAME = "CalendarTable";
    public static final String __DB_NAME = "CalendarTable";

    public static final Class<CalendarTable> __ENTITY_CLASS = CalendarTable.class;

    public static final CursorFactory<CalendarTable> __CURSOR_FACTORY = new CalendarTableCursor.CursorFactoryImpl();

    @Internal
    public static final CalendarTableIdGetter __ID_GETTER = new CalendarTableIdGetter();

    /**
     * The single instance must be created before the Property fields, because each Property passes
     * __INSTANCE to its constructor and static fields initialise in source order; declaring it
     * lower would hand every Property a null owner.
     */
    public final static CalendarTable_ __INSTANCE = new CalendarTable_();

    /**
     * Arguments are the owning entity info, the ordinal position, the property id, the Java type
     * and the name; the extra true and "id" mark this as the id property, stored under the name
     * id.
     */
    public final static Property<CalendarTable> id = new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");

    public final static Property<CalendarTable> calendar_id = new Property<>(__INSTANCE, 1, 2, int.class, "calendar_id");

    public final static Property<CalendarTable> class_id = new Property<>(__INSTANCE, 2, 3, int.class, "class_id");

    public final static Property<CalendarTable> class_name = new Property<>(__INSTANCE, 3, 4, String.class, "class_name");

    public final static Property<CalendarTable> category = new Property<>(__INSTANCE, 4, 5, String.class, "category");

    public final static Property<CalendarTable> info = new Property<>(__INSTANCE, 5, 6, String.class, "info");

    public final static Property<CalendarTable> rotate = new Property<>(__INSTANCE, 6, 7, int.class, "rotate");

    public final static Property<CalendarTable> rotatename = new Property<>(__INSTANCE, 7, 8, String.class, "rotatename");

    public final static Property<CalendarTable> date = new Property<>(__INSTANCE, 8, 9, String.class, "date");

    public final static Property<CalendarTable> dayid = new Property<>(__INSTANCE, 9, 10, int.class, "dayid");

    public final static Property<CalendarTable> dayname = new Property<>(__INSTANCE, 10, 11, String.class, "dayname");

    public final static Property<CalendarTable> daymonthid = new Property<>(__INSTANCE, 11, 12, int.class, "daymonthid");

    public final static Property<CalendarTable> time = new Property<>(__INSTANCE, 12, 13, String.class, "time");

    /**
     * The array order follows the ordinal given to each Property, so __ALL_PROPERTIES[8] is date,
     * whose ordinal is 8.
     */
    @SuppressWarnings("unchecked")
    public final static Property<CalendarTable>[] __ALL_PROPERTIES = new Property[] {
        id,
        calendar_id,
        class_id,
        class_name,
        category,
        info,
        rotate,
        rotatename,
        date,
        dayid,
        dayname,
        daymonthid,
        time
    };

    public final static Property<CalendarTable> __ID_PROPERTY = id;

    @Override
    public Property<CalendarTable>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<CalendarTable> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public CursorFactory<CalendarTable> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public IdGetter<CalendarTable> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    @Override
    public Class<CalendarTable> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Internal
    public static final class CalendarTableIdGetter implements IdGetter<CalendarTable> {
        @Override
        public long getId(CalendarTable object) {
            // Reads the public id field directly, so an object that has not been put yet reports
            // the long default of 0.
            return object.id;
        }
    }
}
