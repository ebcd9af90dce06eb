/*
 * ObjectBox entity persisting one school's details as a row in the local store.
 */
package studio.zaldafen.madresino.Entities;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;

@Entity
public class SchoolTable {
    @Id
    public long id;
    public int schoold_id = 0;
    public String name = "";
    public String adress = "";
    public String phone = "";
    public String level = "";
    public String other_info = "";
    public String video_url = "";
    public String lat = "";
    public String lng = "";
    public String history = "";
    /**
     * Has no default, so it is null until assigned, unlike the other strings.
     */
    public String pictures;
}
