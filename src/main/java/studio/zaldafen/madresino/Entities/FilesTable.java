/*
 * Entity for one file record with an int id, a title, a file name and a URL. The constructor sets
 * each string to an empty string, so a fresh object writes all three.
 */
package studio.zaldafen.madresino.Entities;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;

@Entity
public class FilesTable {
    @Id
    public long id;
    public int file_id;
    public String title;
    public String file_name;
    public String file_url;

    public FilesTable() {
        this.file_id = 0;
        this.title = "";
        this.file_name = "";
        this.file_url = "";
    }
}
