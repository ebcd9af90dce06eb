/*
 * Describes how ObjectBox stores PurchaseHistoryTable objects: entity id 19, two properties (id
 * and title) with their positions and ids, the cursor factory, and the id getter. Static fields
 * are built once, in declaration order, when the class loads. The cursor takes the title's
 * property id from here, and the EntityInfo getters return these shared objects or equal literals.
 */
package studio.zaldafen.madresino.Entities;

import io.objectbox.EntityInfo;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

public final class PurchaseHistoryTable_ implements EntityInfo<PurchaseHistoryTable> {

    public static final String __DB_NAME = "PurchaseHistoryTable";
    /**
     * Must match the 19 returned by getEntityId, since the two values are written separately.
     */
    public static final int __ENTITY_ID = 19;
    public static final String __ENTITY_NAME = "PurchaseHistoryTable";
    public static final Class<PurchaseHistoryTable> __ENTITY_CLASS = PurchaseHistoryTable.class;
    public static final CursorFactory<PurchaseHistoryTable> __CURSOR_FACTORY = new PurchaseHistoryTableCursor.PurchaseHistoryTableCursorFactory();

    @Internal
    public static final PurchaseHistoryTableIdGetter idGetter = new PurchaseHistoryTableIdGetter();

    /**
     * Initialized before the static block because each Property needs this instance; Java's
     * textual order of static initializers would otherwise pass null.
     */
    public static final PurchaseHistoryTable_ __INSTANCE = new PurchaseHistoryTable_();

    public static final io.objectbox.Property<PurchaseHistoryTable> id;
    public static final io.objectbox.Property<PurchaseHistoryTable> title;

    public static final io.objectbox.Property<PurchaseHistoryTable>[] __ALL_PROPERTIES;
    public static final io.objectbox.Property<PurchaseHistoryTable> __ID_PROPERTY;

    static {
        // The arguments are the owner, the position in __ALL_PROPERTIES, the property id, the type
        // and the name; true plus the database name mark the id property.
        id = new io.objectbox.Property<>(__INSTANCE, 0, 1, long.class, "id", true,
                "id");
        title = new io.objectbox.Property<>(__INSTANCE, 1, 2, String.class, "title");

        // Array order must match the position arguments: id 0, title 1.
        __ALL_PROPERTIES = new io.objectbox.Property[]{
                id,
                title
        };
        __ID_PROPERTY = id;
    }

    @SuppressWarnings("unchecked")
    @Override
    public io.objectbox.Property<PurchaseHistoryTable>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public io.objectbox.Property<PurchaseHistoryTable> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public String getEntityName() {
        return "PurchaseHistoryTable";
    }

    @Override
    public String getDbName() {
        return "PurchaseHistoryTable";
    }

    @Override
    public int getEntityId() {
        return 19;
    }

    @Override
    public Class<PurchaseHistoryTable> getEntityClass() {
        return PurchaseHistoryTable.class;
    }

    @SuppressWarnings("unchecked")
    @Override
    public CursorFactory<PurchaseHistoryTable> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @SuppressWarnings("unchecked")
    @Override
    public IdGetter<PurchaseHistoryTable> getIdGetter() {
        return idGetter;
    }

    @Internal
    public static final class PurchaseHistoryTableIdGetter implements IdGetter<studio.zaldafen.madresino.Entities.PurchaseHistoryTable> {
        @Override
        public long getId(studio.zaldafen.madresino.Entities.PurchaseHistoryTable object) {
            // Returns the public id field as is.
            return object.id;
        }
    }
}
