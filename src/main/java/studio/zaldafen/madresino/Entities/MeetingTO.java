/*
 * Plain holder of the same meeting fields as MeetingTable, without a stored id.
 */
package studio.zaldafen.madresino.Entities;

public class MeetingTO {
    public int meeting_id = 0;
    public String meetinguser = "";
    public String meetinguser_role = "";
    public String date = "";
    public boolean meetingdone = false;
}
