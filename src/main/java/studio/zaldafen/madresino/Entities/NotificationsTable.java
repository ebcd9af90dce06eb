/*
 * Stored notification row; new objects start with empty strings, notification_id 0 and is_read
 * false.
 */
package studio.zaldafen.madresino.Entities;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;

@Entity
public class NotificationsTable {
    @Id
    public long id;

    public int notification_id = 0;
    public String name = "";
    public String small_content = "";
    public String content = "";
    public boolean is_read = false;
}
