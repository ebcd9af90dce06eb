/*
 * Entity for one meeting row: meeting_id, the user's name and role, the date as text, and a done
 * flag; strings default to empty.
 */
package studio.zaldafen.madresino.Entities;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;

@Entity
public class MeetingTable {
    @Id
    public long id;
    public int meeting_id = 0;
    public String meetinguser = "";
    public String meetinguser_role = "";
    public String date = "";
    public boolean meetingdone = false;
}
