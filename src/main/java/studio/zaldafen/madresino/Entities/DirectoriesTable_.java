/*
 * Describes the DirectoriesTable entity to the ObjectBox store: its ids and name, one typed
 * Property per stored field, the cursor factory and the id getter. DirectoriesTableCursor takes
 * its property ids from these objects, and the EntityInfo methods below return only the static
 * values set here.
 */
package studio.zaldafen.madresino.Entities;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

public final class DirectoriesTable_ implements EntityInfo<DirectoriesTable> {

    public static final int __ENTITY_ID = 20;
    public static final String __ENTITY_NAME = "DirectoriesTable";
    public static final String __DB_NAME = "DirectoriesTable";

    public static final Class<DirectoriesTable> __ENTITY_CLASS = DirectoriesTable.class;

    public static final CursorFactory<DirectoriesTable> __CURSOR_FACTORY = new DirectoriesTableCursor.DirectoriesTableCursorFactory();

    @Internal
    public static final DirectoriesTableIdGetter __ID_GETTER = new DirectoriesTableIdGetter();

    /**
     * Must be created before the Property fields, which take __INSTANCE in their constructors,
     * because static fields initialise in source order.
     */
    public final static DirectoriesTable_ __INSTANCE = new DirectoriesTable_();

    public final static Property<DirectoriesTable> id = new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");

    /**
     * The first number is the position in __ALL_PROPERTIES and the second is the stored property
     * id. Here they differ: directory_id sits at ordinal 1 with id 5, while title sits at ordinal
     * 2 with id 2. The cursor writes by id, so an id must not be renumbered to match its position.
     */
    public final static Property<DirectoriesTable> directory_id = new Property<>(__INSTANCE, 1, 5, int.class, "directory_id");

    public final static Property<DirectoriesTable> title = new Property<>(__INSTANCE, 2, 2, String.class, "title");

    public final static Property<DirectoriesTable> about = new Property<>(__INSTANCE, 3, 6, String.class, "about");

    public final static Property<DirectoriesTable> mobile = new Property<>(__INSTANCE, 4, 7, String.class, "mobile");

    public final static Property<DirectoriesTable> address = new Property<>(__INSTANCE, 5, 8, String.class, "address");

    public final static Property<DirectoriesTable> picture = new Property<>(__INSTANCE, 6, 9, String.class, "picture");

    /**
     * The array order follows the ordinals, so __ALL_PROPERTIES[1] is directory_id.
     */
    @SuppressWarnings("unchecked")
    public final static Property<DirectoriesTable>[] __ALL_PROPERTIES = new Property[] {
        id,
        directory_id,
        title,
        about,
        mobile,
        address,
        picture
    };

    public final static Property<DirectoriesTable> __ID_PROPERTY = id;

    @Override
    public Property<DirectoriesTable>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<DirectoriesTable> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public CursorFactory<DirectoriesTable> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public IdGetter<DirectoriesTable> getIdGetter() {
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
    public Class<DirectoriesTable> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Internal
    public static final class DirectoriesTableIdGetter implements IdGetter<DirectoriesTable> {
        @Override
        public long getId(DirectoriesTable object) {
            return object.id;
        }
    }

}
