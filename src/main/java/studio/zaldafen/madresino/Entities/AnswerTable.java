/*
 * ObjectBox entity for an answer with a title and image URL; state starts at 1, and the
 * two-argument constructor leaves state at 1 and id at 0.
 */
package studio.zaldafen.madresino.Entities;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;

@Entity
public class AnswerTable
{
    @Id
    public long id ;

    public String title = "";
    public String image_url = "";

    public int state = 1;

    public AnswerTable() {
    }

    public AnswerTable(String title, String image_url) {
        this.title = title;
        this.image_url = image_url;
    }
}
