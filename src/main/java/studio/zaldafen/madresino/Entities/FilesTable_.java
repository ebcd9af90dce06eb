/*
 * Describes the FilesTable entity to ObjectBox: its database name, entity id 51, the five
 * persisted properties, how to read an object's id and which cursor factory to use. Every value is
 * a static final built once when the class loads, and each interface method just returns one of
 * them, so the store and any query share the same Property instances. Queries name columns through
 * the public Property fields such as title or file_url.
 */
package studio.zaldafen.madresino.Entities;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

public final class FilesTable_ implements EntityInfo<FilesTable> {

    public static final String __DB_NAME = "FilesTable";
    public static final Class<FilesTable> __ENTITY_CLASS = FilesTable.class;
    public static final CursorFactory<FilesTable> __CURSOR_FACTORY = new FilesTableCursor.Factory();
    @Internal
    public static final FilesTableIdGetter __ID_GETTER = new FilesTableIdGetter();
    public static final int __ENTITY_ID = 51;
    public static final String __ENTITY_NAME = "FilesTable";
    /**
     * Must be created before the Property fields below, because each of them is passed this
     * instance; static fields initialize in textual order, so moving this line lower would hand
     * them null.
     */
    public static final FilesTable_ __INSTANCE = new FilesTable_();

    public static final Property<FilesTable>[] __ALL_PROPERTIES;
    /**
     * The first int is the property's position in __ALL_PROPERTIES and the second its stored
     * property id; here the two run in step, positions 0..4 against ids 1..5.
     */
    public static final Property<FilesTable> id =
            new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");
    public static final Property<FilesTable> file_id =
            new Property<>(__INSTANCE, 1, 2, int.class, "file_id");
    public static final Property<FilesTable> title =
            new Property<>(__INSTANCE, 2, 3, String.class, "title");
    public static final Property<FilesTable> file_name =
            new Property<>(__INSTANCE, 3, 4, String.class, "file_name");
    public static final Property<FilesTable> file_url =
            new Property<>(__INSTANCE, 4, 5, String.class, "file_url");

    static {

        // Listed in position order, so entry n is the property built with first int n.
        __ALL_PROPERTIES = new Property[]{
                id,
                file_id,
                title,
                file_name,
                file_url
        };
    }
    public static final Property<FilesTable> __ID_PROPERTY = id;

    @Override
    public Property<FilesTable>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<FilesTable> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<FilesTable> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<FilesTable> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public Class<FilesTable> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public int getEntityId() {
        // Repeats __ENTITY_ID as a literal, so the two must be changed together.
        return 51;
    }

    @Override
    public String getEntityName() {
        return "FilesTable";
    }

    @SuppressWarnings("unchecked")
    @Internal
    public static final class FilesTableIdGetter implements IdGetter<FilesTable> {
        @Override
        public long getId(FilesTable object) {
            // Reads the public id field directly; the store uses this to tell which object it is
            // handling.
            return object.id;
        }
    }

}
