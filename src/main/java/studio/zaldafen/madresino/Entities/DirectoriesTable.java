/*
 * ObjectBox record for one directory entry with a title, description, contact details and picture;
 * strings start as "" so the cursor writes them.
 */
package studio.zaldafen.madresino.Entities;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;

@Entity
public class DirectoriesTable {
    @Id
    public long id;

    public int directory_id = 0;
    public String title = "";
    public String about = "";
    public String mobile = "";
    public String address = "";
    public String picture = "";
}
