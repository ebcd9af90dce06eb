/*
 * ObjectBox metadata for AbsenceTable: one Property per field with its ordinal, store property id,
 * Java type and name, exposed together with the id property, names, entity id, cursor factory and
 * id getter through the EntityInfo methods. AbsenceTableCursor takes its __ID_ constants and
 * ID_GETTER from here, so a property id changed here changes what the cursor writes.
 */
package studio.zaldafen.madresino.Entities;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

public final class AbsenceTable_ implements EntityInfo<AbsenceTable> {

    // Created before the properties, which reference it
    public final static AbsenceTable_ __INSTANCE = new AbsenceTable_();
    /**
     * Arguments are owner, ordinal, property id, type and name; the extra true and "id" mark this
     * as the id property stored under the name "id".
     */
    public static final Property<AbsenceTable> id =
            new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");
    public static final Property<AbsenceTable> status =
            new Property<>(__INSTANCE, 1, 2, int.class, "status");
    public static final Property<AbsenceTable> student_id =
            new Property<>(__INSTANCE, 2, 3, int.class, "student_id");
    public static final Property<AbsenceTable> absence_id =
            new Property<>(__INSTANCE, 3, 4, int.class, "absence_id");
    public static final Property<AbsenceTable> created_at =
            new Property<>(__INSTANCE, 4, 5, String.class, "created_at");
    public static final Property<AbsenceTable> info =
            new Property<>(__INSTANCE, 5, 6, String.class, "info");
    /**
     * Properties are listed in ordinal order, 0 to 5.
     */
    @SuppressWarnings("unchecked")
    public final static Property<AbsenceTable>[] __ALL_PROPERTIES = new Property[]{
            id,
            status,
            student_id,
            absence_id,
            created_at,
            info
    };
    public final static Property<AbsenceTable> __ID_PROPERTY = id;

    public static final String __DB_NAME = "AbsenceTable";
    /**
     * Fixed entity id returned by getEntityId; nothing in this class derives it.
     */
    public static final int __ENTITY_ID = 33;
    public static final Class<AbsenceTable> __ENTITY_CLASS = AbsenceTable.class;
    public static final String __ENTITY_NAME = "AbsenceTable";
    public static final io.objectbox.internal.CursorFactory<AbsenceTable> __CURSOR_FACTORY = new AbsenceTableCursor.AbsenceTableCursorFactory();

    @Internal
    public static final AbsenceTableIdGetter __ID_GETTER = new AbsenceTableIdGetter();

    @Internal
    public static final class AbsenceTableIdGetter implements IdGetter<AbsenceTable> {
        @Override
        public long getId(AbsenceTable object) {
            // Reads the field directly; 0 means the object has not been stored yet.
            return object.id;
        }
    }

    @Override
    public Property<AbsenceTable>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<AbsenceTable> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public io.objectbox.internal.CursorFactory<AbsenceTable> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    @Override
    public Class<AbsenceTable> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public IdGetter<AbsenceTable> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

}
