/*
 * Describes CalendarCategoryTable to ObjectBox: three properties, the id property, names, entity
 * id, id getter and cursor factory. __INSTANCE comes first so the Property constructors receive
 * it. The cursor class caches column ids from these properties. Every getter returns a shared
 * static value.
 */
package studio.zaldafen.madresino.Entities;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

public final class CalendarCategoryTable_ implements EntityInfo<CalendarCategoryTable> {

    // Leave INSTANCE at top to ensure static init order.
    public static final CalendarCategoryTable_ __INSTANCE = new CalendarCategoryTable_();

    /**
     * Ordinal 0 and model id 1, flagged as the id property and stored in the column "id".
     */
    public static final Property<CalendarCategoryTable> id = new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");

    /**
     * Position 1 with model id 2; cursor code takes its column id from the second number.
     */
    public static final Property<CalendarCategoryTable> cat_id = new Property<>(__INSTANCE, 1, 2, int.class, "cat_id");

    public static final Property<CalendarCategoryTable> name = new Property<>(__INSTANCE, 2, 3, String.class, "name");

    /**
     * The array order matches the ordinals 0 to 2 given above.
     */
    public static final Property<CalendarCategoryTable>[] __ALL_PROPERTIES = new Property[]{
            id,
            cat_id,
            name
    };

    public static final Property<CalendarCategoryTable> __ID_PROPERTY = id;

    @Override
    public Property<CalendarCategoryTable>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<CalendarCategoryTable> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public CursorFactory<CalendarCategoryTable> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public IdGetter<CalendarCategoryTable> getIdGetter() {
        return idGetter;
    }

    public static final String __DB_NAME = "CalendarCategoryTable";

    public static final Class<CalendarCategoryTable> __ENTITY_CLASS = CalendarCategoryTable.class;

    public static final int __ENTITY_ID = 48;

    public static final String __ENTITY_NAME = __DB_NAME;

    /**
     * Reads the public id field directly, so it returns 0 until a put has assigned an id.
     */
    @Internal
    public static final class IdGetterImpl implements IdGetter<CalendarCategoryTable> {
        @Override
        public long getId(CalendarCategoryTable object) {
            return object.id;
        }
    }

    @Internal
    public static final IdGetterImpl idGetter = new IdGetterImpl();

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public Class<CalendarCategoryTable> getEntityClass() {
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
     * Declared last, and read only through getCursorFactory after the class has finished loading.
     */
    public static final CursorFactory<CalendarCategoryTable> __CURSOR_FACTORY = new CalendarCategoryTableCursor.CursorFactoryImpl();
}
