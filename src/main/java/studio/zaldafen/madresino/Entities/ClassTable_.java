/*
 * Describes the ClassTable entity to the ObjectBox store: its entity id and name, one typed
 * Property per stored field, the cursor factory and the id getter. ClassTableCursor reads its
 * property ids from these Property objects, and the EntityInfo methods below return only the
 * static values set here, so this layout and ClassTable's fields must stay in step.
 */
package studio.zaldafen.madresino.Entities;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

public final class ClassTable_ implements EntityInfo<ClassTable> {

    /**
     * The entity id and the property ids below identify this entity and its fields in the store's
     * model, and the cursor writes by these ids, so changing them points the code at different
     * stored data.
     */
    public static final int __ENTITY_ID = 2;
    public static final String __ENTITY_NAME = "ClassTable";
    public static final String __DB_NAME = "ClassTable";

    public static final Class<ClassTable> __ENTITY_CLASS = ClassTable.class;

    public static final CursorFactory<ClassTable> __CURSOR_FACTORY = new ClassTableCursor.ClassTableCursorFactory();

    @Internal
    public static final ClassTableIdGetter __ID_GETTER = new ClassTableIdGetter();

    /**
     * Must be created before the Property fields, since each Property takes __INSTANCE in its
     * constructor and static fields initialise in source order.
     */
    public final static ClassTable_ __INSTANCE = new ClassTable_();

    public final static Property<ClassTable> id = new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");

    public final static Property<ClassTable> class_id = new Property<>(__INSTANCE, 1, 2, int.class, "class_id");

    public final static Property<ClassTable> class_name = new Property<>(__INSTANCE, 2, 3, String.class, "class_name");

    public final static Property<ClassTable> avg = new Property<>(__INSTANCE, 3, 4, int.class, "avg");

    public final static Property<ClassTable> count = new Property<>(__INSTANCE, 4, 5, int.class, "count");

    public final static Property<ClassTable> teacher_id = new Property<>(__INSTANCE, 5, 6, int.class, "teacher_id");

    public final static Property<ClassTable> teacher_name = new Property<>(__INSTANCE, 6, 7, String.class, "teacher_name");

    public final static Property<ClassTable> degree = new Property<>(__INSTANCE, 7, 8, String.class, "degree");

    /**
     * The array order follows each Property's ordinal, so __ALL_PROPERTIES[5] is teacher_id, whose
     * ordinal is 5.
     */
    @SuppressWarnings("unchecked")
    public final static Property<ClassTable>[] __ALL_PROPERTIES = new Property[] {
        id,
        class_id,
        class_name,
        avg,
        count,
        teacher_id,
        teacher_name,
        degree
    };

    public final static Property<ClassTable> __ID_PROPERTY = id;

    @Override
    public Property<ClassTable>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<ClassTable> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public CursorFactory<ClassTable> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public IdGetter<ClassTable> getIdGetter() {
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
    public Class<ClassTable> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Internal
    public static final class ClassTableIdGetter implements IdGetter<ClassTable> {
        @Override
        public long getId(ClassTable object) {
            // Returns the public id field, which is 0 until a put assigns one.
            return object.id;
        }
    }
}
