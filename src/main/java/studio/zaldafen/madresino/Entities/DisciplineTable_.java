/*
 * Gives ObjectBox the metadata for DisciplineTable: store name, model entity id, class, one
 * Property per field, the cursor factory and an id reader. DisciplineTableCursor reads its
 * property ids from the Property fields, and queries can name fields through them. The overridden
 * methods only return the static values. __INSTANCE is set before the Property fields because each
 * one takes it as owner.
 */
package studio.zaldafen.madresino.Entities;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * Properties for entity "DisciplineTable". Can be used for QueryBuilder and for referencing DB names.
 */
public final class DisciplineTable_ implements EntityInfo<DisciplineTable> {

    public static final String __DB_NAME = "DisciplineTable";

    /**
     * Must agree with the entity id in the store's model; nothing here derives or checks it.
     */
    public static final int __ENTITY_ID = 15;

    public static final String __ENTITY_NAME = "DisciplineTable";

    public static final Class<DisciplineTable> __ENTITY_CLASS = DisciplineTable.class;

    public static final CursorFactory<DisciplineTable> __CURSOR_FACTORY = new DisciplineTableCursor.Factory();

    @Internal
    public static final DisciplineTableIdGetter __ID_GETTER = new DisciplineTableIdGetter();

    public final static DisciplineTable_ __INSTANCE = new DisciplineTable_();

    public final static Property<DisciplineTable> id = new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");

    /**
     * Position 1 but property id 3. Positions run 0 to 6 with no gaps, while the property ids here
     * skip 2, so the two numbers must not be confused.
     */
    public final static Property<DisciplineTable> enzebat_id = new Property<>(__INSTANCE, 1, 3, int.class, "enzebat_id");

    public final static Property<DisciplineTable> info = new Property<>(__INSTANCE, 2, 4, String.class, "info");

    public final static Property<DisciplineTable> by_user = new Property<>(__INSTANCE, 3, 5, String.class, "by_user");
    public final static Property<DisciplineTable> student_id = new Property<>(__INSTANCE, 4, 6, int.class, "student_id");
    public final static Property<DisciplineTable> is_draft = new Property<>(__INSTANCE, 5, 7, int.class, "is_draft");
    public final static Property<DisciplineTable> created_at = new Property<>(__INSTANCE, 6, 8, String.class, "created_at");

    /**
     * Listed in position order, matching each Property's second argument from 0 (id) to 6
     * (created_at).
     */
    @SuppressWarnings("unchecked")
    public final static Property<DisciplineTable>[] __ALL_PROPERTIES = new Property[]{
            id,
            enzebat_id,
            info,
            by_user,
            student_id,
            is_draft,
            created_at
    };

    public final static Property<DisciplineTable> __ID_PROPERTY = id;

    @Override
    public Property<DisciplineTable>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<DisciplineTable> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public CursorFactory<DisciplineTable> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public IdGetter<DisciplineTable> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public Class<DisciplineTable> getEntityClass() {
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

    @Internal
    public static final class DisciplineTableIdGetter implements IdGetter<DisciplineTable> {
        /**
         * Reads the id straight from the public field; the value is 0 until a put assigns one.
         */
        @Override
        public long getId(DisciplineTable object) {
            return object.id;
        }
    }

}
