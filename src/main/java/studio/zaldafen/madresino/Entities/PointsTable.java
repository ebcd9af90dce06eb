/*
 * Score record: a store id, an int point_id, a category string and a boxed Double point that may
 * be null.
 */
package studio.zaldafen.madresino.Entities;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;

@Entity
public class PointsTable {
    @Id
    public long id;
    public int point_id=0;
    public String category="";
    public Double point=0.0;
}
