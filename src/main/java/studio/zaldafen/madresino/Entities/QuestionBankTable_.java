/*
 * Describes how ObjectBox stores QuestionBankTable objects: entity id 42, four properties with
 * their positions and ids, the cursor factory, and the id getter. Static fields are created once,
 * in declaration order, when the class loads. QuestionBankTableCursor copies its property ids from
 * these Property objects, so changing an id here changes the slot used on each put. The EntityInfo
 * getters return these shared objects or equal literals.
 */
package studio.zaldafen.madresino.Entities;

import io.objectbox.EntityInfo;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

public final class QuestionBankTable_ implements EntityInfo<QuestionBankTable> {

    public static final String __DB_NAME = "QuestionBankTable";
    /**
     * Must stay equal to the 42 that getEntityId returns, since the two values are written
     * separately.
     */
    public static final int __ENTITY_ID = 42;
    public static final String __ENTITY_NAME = "QuestionBankTable";
    public static final Class<QuestionBankTable> __ENTITY_CLASS = QuestionBankTable.class;
    public static final CursorFactory<QuestionBankTable> __CURSOR_FACTORY = new QuestionBankTableCursor.QuestionBankTableCursorFactory();

    @Internal
    public static final QuestionBankTableIdGetter idGetter = new QuestionBankTableIdGetter();

    /**
     * Java runs static initializers top to bottom, so this instance must exist before the static
     * block passes it to each Property; otherwise the properties would receive null.
     */
    public static final QuestionBankTable_ __INSTANCE = new QuestionBankTable_();

    public static final io.objectbox.Property<QuestionBankTable> id;
    public static final io.objectbox.Property<QuestionBankTable> question_bank_id;
    public static final io.objectbox.Property<QuestionBankTable> name;
    public static final io.objectbox.Property<QuestionBankTable> qu_count;

    public static final io.objectbox.Property<QuestionBankTable>[] __ALL_PROPERTIES;
    public static final io.objectbox.Property<QuestionBankTable> __ID_PROPERTY;

    static {
        // The arguments are the owner, the position in __ALL_PROPERTIES, the property id, the type
        // and the name. Here positions 0 to 3 map to ids 1 to 4, and true plus a database name
        // mark the id property.
        id = new io.objectbox.Property<>(__INSTANCE, 0, 1, long.class, "id", true,
                "id");
        question_bank_id = new io.objectbox.Property<>(__INSTANCE, 1, 2, int.class, "question_bank_id");
        name = new io.objectbox.Property<>(__INSTANCE, 2, 3, String.class, "name");
        qu_count = new io.objectbox.Property<>(__INSTANCE, 3, 4, int.class, "qu_count");

        // Array order follows the position arguments 0 to 3.
        __ALL_PROPERTIES = new io.objectbox.Property[]{
                id,
                question_bank_id,
                name,
                qu_count
        };
        __ID_PROPERTY = id;
    }

    @SuppressWarnings("unchecked")
    @Override
    public io.objectbox.Property<QuestionBankTable>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public io.objectbox.Property<QuestionBankTable> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public String getEntityName() {
        return "QuestionBankTable";
    }

    @Override
    public String getDbName() {
        return "QuestionBankTable";
    }

    @Override
    public int getEntityId() {
        return 42;
    }

    @Override
    public Class<QuestionBankTable> getEntityClass() {
        return QuestionBankTable.class;
    }

    @SuppressWarnings("unchecked")
    @Override
    public CursorFactory<QuestionBankTable> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @SuppressWarnings("unchecked")
    @Override
    public IdGetter<QuestionBankTable> getIdGetter() {
        return idGetter;
    }

    @Internal
    public static final class QuestionBankTableIdGetter implements IdGetter<studio.zaldafen.madresino.Entities.QuestionBankTable> {
        @Override
        public long getId(studio.zaldafen.madresino.Entities.QuestionBankTable object) {
            // Reads the public id field directly.
            return object.id;
        }
    }
}
