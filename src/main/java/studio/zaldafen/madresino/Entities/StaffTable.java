/*
 * Plain ObjectBox entity for a staff member; every non-ID field starts as an empty string or zero,
 * so a newly built object carries no null strings into a put.
 */
package studio.zaldafen.madresino.Entities;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;

@Entity
public class StaffTable {
    @Id
    public long id;    public int staff_id = 0;
    public String role_title = "";
    public int role_id = 0;
    public String first_name = "";
    public String last_name = "";
    public String mobile = "";
    public String gender = "";
    public String phone = "";
    public String email = "";
    public String province = "";
    public String city = "";
    public String fieldofstudy = "";
    public String lasteducationaldegree = "";
    public int studybackground = 0;
    public String startyear = "";
}
