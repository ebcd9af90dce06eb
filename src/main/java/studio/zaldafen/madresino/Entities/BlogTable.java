/*
 * ObjectBox entity for a blog post with an id, post number, text fields defaulting to empty, and a
 * view count.
 */
package studio.zaldafen.madresino.Entities;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;

@Entity
public class BlogTable {

    @Id
    public long id;

    public int blog_id = 0;

    public String title = "";

    public String content = "";

    public String image_url = "";

    public String link = "";

    public int views = 0;
}
