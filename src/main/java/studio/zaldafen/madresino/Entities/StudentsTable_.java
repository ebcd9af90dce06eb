/*
 * Describes StudentsTable to ObjectBox: names, entity ID, fourteen property descriptors, the ID
 * getter and the cursor factory that produces StudentsTableCursor. StudentsTableCursor reads its
 * column numbers from these properties' IDs, so the IDs here decide where put writes each field.
 * Static fields initialize top to bottom, so __INSTANCE must be created before the properties that
 * capture it. The array and __ID_PROPERTY must come after the properties, or they would contain
 * null.
 */
package studio.zaldafen.madresino.Entities;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * Properties for entity "StudentsTable". Can be used for QueryBuilder and for referencing DB names.
 */
public final class StudentsTable_ implements EntityInfo<StudentsTable> {

    public static final String __DB_NAME = "StudentsTable";

    public static final int __ENTITY_ID = 12;

    public static final String __ENTITY_NAME = "StudentsTable";

    public static final Class<StudentsTable> __ENTITY_CLASS = StudentsTable.class;

    /**
     * The store calls this factory to obtain a StudentsTableCursor for a transaction.
     */
    public static final CursorFactory<StudentsTable> __CURSOR_FACTORY = new StudentsTableCursor.StudentsTableCursorFactory();

    @Internal
    public static final StudentsTableIdGetter __ID_GETTER = new StudentsTableIdGetter();

    public final static StudentsTable_ __INSTANCE = new StudentsTable_();

    /**
     * Ordinals run 0 to 13 in declaration order, but the model IDs do not. student_id is ordinal 1
     * with ID 3, name is ordinal 5 with ID 11 while picture is ordinal 6 with ID 7, and absence is
     * ordinal 10 with ID 12; ID 2 is not used by any property here.
     */
    public static final Property<StudentsTable> id = new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");

    public static final Property<StudentsTable> student_id = new Property<>(__INSTANCE, 1, 3, int.class, "student_id");

    public static final Property<StudentsTable> class_id = new Property<>(__INSTANCE, 2, 4, int.class, "class_id");

    public static final Property<StudentsTable> avg = new Property<>(__INSTANCE, 3, 5, int.class, "avg");

    public static final Property<StudentsTable> enzebat = new Property<>(__INSTANCE, 4, 6, int.class, "enzebat");

    public static final Property<StudentsTable> name = new Property<>(__INSTANCE, 5, 11, String.class, "name");

    public static final Property<StudentsTable> picture = new Property<>(__INSTANCE, 6, 7, String.class, "picture");

    public static final Property<StudentsTable> picture_cropped = new Property<>(__INSTANCE, 7, 8, String.class, "picture_cropped");

    public static final Property<StudentsTable> picture_cropped_2 = new Property<>(__INSTANCE, 8, 9, String.class, "picture_cropped_2");

    public static final Property<StudentsTable> degree = new Property<>(__INSTANCE, 9, 10, String.class, "degree");

    public static final Property<StudentsTable> absence = new Property<>(__INSTANCE, 10, 12, int.class, "absence");

    public static final Property<StudentsTable> teacher_ids = new Property<>(__INSTANCE, 11, 13, String.class, "teacher_ids");

    public static final Property<StudentsTable> advisor_id = new Property<>(__INSTANCE, 12, 14, int.class, "advisor_id");

    public static final Property<StudentsTable> parent_ids = new Property<>(__INSTANCE, 13, 15, String.class, "parent_ids");

    /**
     * The order matches each Property's ordinal, and getAllProperties returns this same array
     * instance.
     */
    public static final Property<StudentsTable>[] __ALL_PROPERTIES = new Property[]{
            id,
            student_id,
            class_id,
            avg,
            enzebat,
            name,
            picture,
            picture_cropped,
            picture_cropped_2,
            degree,
            absence,
            teacher_ids,
            advisor_id,
            parent_ids
    };

    public static final Property<StudentsTable> __ID_PROPERTY = id;

    @Override
    public Property<StudentsTable>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<StudentsTable> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<StudentsTable> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<StudentsTable> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public Class<StudentsTable> getEntityClass() {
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
    public static final class StudentsTableIdGetter implements IdGetter<StudentsTable> {
        /**
         * Reads the public id field directly; it is 0 until the cursor's put writes back the
         * assigned ID.
         */
        @Override
        public long getId(StudentsTable object) {
            return object.id;
        }
    }

}
