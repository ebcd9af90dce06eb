/*
 * Describes the ExamTable entity to ObjectBox: its database and entity names, its model entity id,
 * one Property per persisted field, the id property, the id reader and the cursor factory. The
 * store queries this through the EntityInfo getters, and ExamTableCursor reads the property ids
 * from it when writing records. Queries can use the same Property constants. Every member is a
 * static constant built once when the class loads, in textual order.
 */
package studio.zaldafen.madresino.Entities;

import io.objectbox.EntityInfo;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * Properties for entity "ExamTable". Can be used for QueryBuilder and for referencing DB names.
 */
public final class ExamTable_ implements EntityInfo<ExamTable> {

    /**
     * Name of the entity in the database; getDbName returns it.
     */
    public static final String __DB_NAME = "ExamTable";

    /**
     * Model id of the entity. getEntityId returns the same value 22 as a separate literal, so both
     * must change together.
     */
    public static final int __ENTITY_ID = 22;

    public static final String __ENTITY_NAME = "ExamTable";

    public static final Class<ExamTable> __ENTITY_CLASS = ExamTable.class;

    /**
     * One shared factory; ExamTableCursor.Factory builds a new cursor on each call.
     */
    public static final CursorFactory<ExamTable> __CURSOR_FACTORY = new ExamTableCursor.Factory();

    @Internal
    public static final ExamTableIdGetter __ID_GETTER = new ExamTableIdGetter();

    /**
     * Must stay declared before the Property constants, because each one passes __INSTANCE to its
     * constructor and static fields initialize top to bottom; placed below them, they would
     * receive null.
     */
    public final static ExamTable_ __INSTANCE = new ExamTable_();

    /**
     * Arguments are the owning entity, ordinal, property id, Java type and name. For the id
     * property they also include a flag marking it as the id and its database name.
     */
    public final static io.objectbox.Property<ExamTable> id = new io.objectbox.Property<>(__INSTANCE, 0, 1, Long.TYPE, "id", true, "id");

    /**
     * Ordinals run from 0 to 21 in declaration order, while property ids do not follow them;
     * class_id, for example, has ordinal 2 and id 18.
     */
    public final static io.objectbox.Property<ExamTable> exam_id = new io.objectbox.Property<>(__INSTANCE, 1, 2, Integer.TYPE, "exam_id");

    public final static io.objectbox.Property<ExamTable> class_id = new io.objectbox.Property<>(__INSTANCE, 2, 18, Integer.TYPE, "class_id");

    public final static io.objectbox.Property<ExamTable> name = new io.objectbox.Property<>(__INSTANCE, 3, 3, String.class, "name");

    public final static io.objectbox.Property<ExamTable> info = new io.objectbox.Property<>(__INSTANCE, 4, 4, String.class, "info");

    /**
     * score is the only float property, so the cursor places it in its float slot.
     */
    public final static io.objectbox.Property<ExamTable> score = new io.objectbox.Property<>(__INSTANCE, 5, 5, Float.TYPE, "score");

    public final static io.objectbox.Property<ExamTable> range = new io.objectbox.Property<>(__INSTANCE, 6, 24, String.class, "range");

    /**
     * One of three boolean properties, which the cursor stores as 1 or 0.
     */
    public final static io.objectbox.Property<ExamTable> re_entery = new io.objectbox.Property<>(__INSTANCE, 7, 21, Boolean.TYPE, "re_entery");

    public final static io.objectbox.Property<ExamTable> is_percentage = new io.objectbox.Property<>(__INSTANCE, 8, 22, Boolean.TYPE, "is_percentage");

    public final static io.objectbox.Property<ExamTable> is_onpaper = new io.objectbox.Property<>(__INSTANCE, 9, 23, Boolean.TYPE, "is_onpaper");

    public final static io.objectbox.Property<ExamTable> start_time = new io.objectbox.Property<>(__INSTANCE, 10, 15, String.class, "start_time");

    public final static io.objectbox.Property<ExamTable> start_time_timestamp = new io.objectbox.Property<>(__INSTANCE, 11, 16, Integer.TYPE, "start_time_timestamp");

    public final static io.objectbox.Property<ExamTable> finish_time = new io.objectbox.Property<>(__INSTANCE, 12, 17, String.class, "finish_time");

    public final static io.objectbox.Property<ExamTable> finish_time_timestamp = new io.objectbox.Property<>(__INSTANCE, 13, 7, Integer.TYPE, "finish_time_timestamp");

    public final static io.objectbox.Property<ExamTable> status = new io.objectbox.Property<>(__INSTANCE, 14, 10, Integer.TYPE, "status");

    public final static io.objectbox.Property<ExamTable> level = new io.objectbox.Property<>(__INSTANCE, 15, 19, Integer.TYPE, "level");

    public final static io.objectbox.Property<ExamTable> category_id = new io.objectbox.Property<>(__INSTANCE, 16, 11, Integer.TYPE, "category_id");

    public final static io.objectbox.Property<ExamTable> category_name = new io.objectbox.Property<>(__INSTANCE, 17, 20, String.class, "category_name");

    public final static io.objectbox.Property<ExamTable> azmon_qu_count = new io.objectbox.Property<>(__INSTANCE, 18, 12, Integer.TYPE, "azmon_qu_count");

    public final static io.objectbox.Property<ExamTable> attended = new io.objectbox.Property<>(__INSTANCE, 19, 13, Integer.TYPE, "attended");

    public final static io.objectbox.Property<ExamTable> is_attended = new io.objectbox.Property<>(__INSTANCE, 20, 14, Integer.TYPE, "is_attended");

    public final static io.objectbox.Property<ExamTable> type_id = new io.objectbox.Property<>(__INSTANCE, 21, 25, Integer.TYPE, "type_id");

    /**
     * Listed in ordinal order, so each property's ordinal is its index here; getAllProperties
     * returns this same array.
     */
    @SuppressWarnings("unchecked")
    public final static io.objectbox.Property<ExamTable>[] __ALL_PROPERTIES = new io.objectbox.Property[]{
            id,
            exam_id,
            class_id,
            name,
            info,
            score,
            range,
            re_entery,
            is_percentage,
            is_onpaper,
            start_time,
            start_time_timestamp,
            finish_time,
            finish_time_timestamp,
            status,
            level,
            category_id,
            category_name,
            azmon_qu_count,
            attended,
            is_attended,
            type_id
    };

    /**
     * ExamTableIdGetter reads the field that matches this property.
     */
    public final static io.objectbox.Property<ExamTable> __ID_PROPERTY = id;

    @Override
    public Class<ExamTable> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public io.objectbox.Property<ExamTable>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public io.objectbox.Property<ExamTable> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<ExamTable> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<ExamTable> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public String getEntityName() {
        // Returns a literal with the same value as __ENTITY_NAME.
        return "ExamTable";
    }

    @Override
    public int getEntityId() {
        return 22;
    }

    /**
     * Reads the id field directly with no null check, so a null object throws a
     * NullPointerException.
     */
    @Internal
    public static final class ExamTableIdGetter implements IdGetter<ExamTable> {
        @Override
        public long getId(ExamTable object) {
            return object.id;
        }
    }

}
