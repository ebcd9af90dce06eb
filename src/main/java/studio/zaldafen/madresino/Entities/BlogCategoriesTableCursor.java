/*
 * Writes BlogCategoriesTable objects into the store through ObjectBox's native cursor. Column ids
 * are read once from the BlogCategoriesTable_ metadata. Each put sends all fields in a single
 * collect call, and the id the store returns is written back into the entity.
 */
package studio.zaldafen.madresino.Entities;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

public final class BlogCategoriesTableCursor extends Cursor<BlogCategoriesTable> {

    public static final BlogCategoriesTable_.IdGetterImpl idGetter = BlogCategoriesTable_.idGetter;

    /**
     * Cached model property ids for each column, taken from the metadata class.
     */
    public final static int catIdIndex = BlogCategoriesTable_.cat_id.id;
    public final static int nameIndex = BlogCategoriesTable_.name.id;
    public final static int pictureIndex = BlogCategoriesTable_.picture.id;
    
    public BlogCategoriesTableCursor(Transaction tx, long cursor, BoxStore boxStoreForEntities) {
        super(tx, cursor, BlogCategoriesTable_.__INSTANCE, boxStoreForEntities);
    }


    @Override
    public final long getId(BlogCategoriesTable entity) {
        return idGetter.getId(entity);
    }


    @Override
    public final long put(BlogCategoriesTable entity) {
        String name = entity.name;
        // A null string is sent with property id 0, so that slot is skipped and no value is
        // written for that column.
        int __id2 = name != null ? nameIndex : 0;
        String picture = entity.picture;
        int __id3 = picture != null ? pictureIndex : 0;

        // All fields fit into one call, so FIRST and COMPLETE are passed together. Slots whose
        // property id is 0 are unused. cat_id goes into the first numeric slot. The returned id is
        // assigned back to entity.id, so an entity whose id is 0 gets its new id here.
        return entity.id = collect313311(this.cursor, entity.id, PUT_FLAG_FIRST | PUT_FLAG_COMPLETE,
                __id2, name, __id3, picture, 0, null, 0, null,
                catIdIndex, entity.cat_id, 0, 0, 0, 0,
                0, 0, 0, 0, 0, 0,
                0, 0.0f, 0, 0.0);
    }


    @Internal
    public static final class CursorFactoryImpl implements CursorFactory<BlogCategoriesTable> {
        @Override
        public Cursor<BlogCategoriesTable> createCursor(Transaction tx, long cursor, BoxStore boxStoreForEntities) {
            return new BlogCategoriesTableCursor(tx, cursor, boxStoreForEntities);
        }
    }
}
