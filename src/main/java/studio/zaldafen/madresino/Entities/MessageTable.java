/*
 * Entity for one message tied to a ticket_id: text, sender id, name and role, the creation time as
 * text, an admin flag, file and attachment details, and int progress, status and download fields;
 * strings default to empty.
 */
package studio.zaldafen.madresino.Entities;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;

@Entity
public class MessageTable {
    public String text = "";
    public int message_id = 0;
    public int ticket_id = 0;
    public int from_user_id = 0;
    public String from_user_name = "";
    public String from_user_role = "";
    public String created_at = "";
    public boolean is_admin = false;
    public String file_path = "";
    public int download_id = 0;
    public String attachment_path="";
    public String attachment_url="";
    public String attachment_name="";
    public String attachment_ext="";
    public double attachment_size=0;
    public int progress = 0;
    public int status = 0;
    @Id
    public long id ;
}
