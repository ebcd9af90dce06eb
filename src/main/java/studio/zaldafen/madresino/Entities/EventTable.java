/*
 * Holds one event record as an ObjectBox entity. Strings default to empty, ints to 0 and flags to
 * false. The three boolean fields are stored as 1 or 0.
 */
package studio.zaldafen.madresino.Entities;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;

/**
 * Entity annotated class for table "EventTable".
 */
@Entity
public class EventTable {

    @Id
    public long id;


     public int event_id=0;

     public String name="";

    public String info="";

    public String picture="";
     public int attend=0;
   public boolean attended=false;
    public String spotleft="";
    public boolean active=false;
    public boolean dayleft=false;



    public String finish_date="";

    public String created_at="";
    public String callnumber="";
    public String address="";


}
