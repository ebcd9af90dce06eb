/*
 * ObjectBox entity for an advisor with an advisor_id and a name, which toString returns unchanged.
 */
package studio.zaldafen.madresino.Entities;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;

@Entity
public class AdvisorsTable
{
    @Id
    public long id ;

    public int advisor_id = 0;
    public String name = "";

    @Override
    public String toString() {
        return name;
    }
}
