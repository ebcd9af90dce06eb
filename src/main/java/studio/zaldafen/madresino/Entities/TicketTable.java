/*
 * Plain ObjectBox entity for a ticket passed between two users; TicketTableCursor.put reads every
 * public field directly, with strings defaulting to empty and numbers to zero.
 */
package studio.zaldafen.madresino.Entities;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;

@Entity
public class TicketTable {
    @Id
    public long id;

    public int ticket_id = 0;
    public String title = "";
    public int status = 0;
    public String status_name = "";
    public int from_user_id = 0;
    public String from_user_name = "";
    public String from_user_role = "";
    public int to_user_id = 0;
    public String to_user_name = "";
    public String to_user_role = "";
    public String from = "";

}
