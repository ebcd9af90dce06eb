/*
 * Parent record with a store id, an int parent_id and a name that defaults to empty.
 */
package studio.zaldafen.madresino.Entities;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;

@Entity
public class ParentsTable {
    @Id
    public long id;
    public int parent_id=0;
    public String name="";
}
