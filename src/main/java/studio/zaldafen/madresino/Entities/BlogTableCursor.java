/*
 * Writes BlogTable objects into the store through ObjectBox's native cursor. The four string
 * columns and the two int columns are sent in two chained collect calls, the first opening the put
 * and the second completing it. Column ids come from the BlogTable_ metadata. The id the store
 * returns is written back into the entity.
 */
package studio.zaldafen.madresino.Entities;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

public final class BlogTableCursor extends Cursor<BlogTable> {

    public static final BlogTable_.IdGetterImpl idGetter = BlogTable_.idGetter;

    public final static int blogIdIndex = BlogTable_.blog_id.id;
    public final static int titleIndex = BlogTable_.title.id;
    public final static int contentIndex = BlogTable_.content.id;
    public final static int imageUrlIndex = BlogTable_.image_url.id;
    public final static int linkIndex = BlogTable_.link.id;
    public final static int viewsIndex = BlogTable_.views.id;

    public BlogTableCursor(Transaction tx, long cursor, BoxStore boxStoreForEntities) {
        super(tx, cursor, BlogTable_.__INSTANCE, boxStoreForEntities);
    }


    @Override
    public final long getId(BlogTable entity) {
        return idGetter.getId(entity);
    }


    @Override
    public final long put(BlogTable entity) {
        String title = entity.title;
        // Each null string is sent with property id 0, so its slot is ignored instead of storing a
        // value.
        int __id2 = title != null ? titleIndex : 0;
        String content = entity.content;
        int __id3 = content != null ? contentIndex : 0;
        String image_url = entity.image_url;
        int __id4 = image_url != null ? imageUrlIndex : 0;
        String link = entity.link;
        int __id5 = link != null ? linkIndex : 0;

        // A single call cannot carry four strings together with the ints, so this first call uses
        // only PUT_FLAG_FIRST and key 0 to start the put.
        collect400000(this.cursor, 0, PUT_FLAG_FIRST,
                __id2, title, __id3, content,
                __id4, image_url, __id5, link);

        // The second call carries blog_id and views, passes the real id, and ends the put with
        // PUT_FLAG_COMPLETE. The resulting id is assigned back to entity.id.
        return entity.id = collect004000(this.cursor, entity.id, PUT_FLAG_COMPLETE,
                blogIdIndex, entity.blog_id, viewsIndex, entity.views,
                0, 0, 0, 0);
    }


    @Internal
    public static final class CursorFactoryImpl implements CursorFactory<BlogTable> {
        @Override
        public Cursor<BlogTable> createCursor(Transaction tx, long cursor, BoxStore boxStoreForEntities) {
            return new BlogTableCursor(tx, cursor, boxStoreForEntities);
        }
    }
}
