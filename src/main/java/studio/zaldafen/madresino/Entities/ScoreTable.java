/*
 * ObjectBox entity storing one titled score, tied to karname_id by a plain integer, not a
 * relation.
 */
package studio.zaldafen.madresino.Entities;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;

@Entity
public class ScoreTable {
    @Id
    public long id;
    public int score_id = 0;
    public int karname_id = 0;
    public String title = "";
    public Double score = 0.0;
}
