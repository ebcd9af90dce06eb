/*
 * Question record for ObjectBox with twelve string fields (info, q_1 to q_4, time_left, image URLs
 * and main_image_ext) and six int fields, including exam_id and bank_id. Strings start empty and
 * ints start at 0.
 */
package studio.zaldafen.madresino.Entities;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;

@Entity
public class QuestionTable {
    @Id
    public long id;
    public String info = "";

    public int question_id = 0;
    public int score = 0;
    public int min = 0;
    public String q_1 = "";
    public String q_2 = "";
    public String q_3 = "";
    public String q_4 = "";

    public int time_leftstamp = 0;
    public String time_left = "";

    public String main_image_url = "";
    public String q1_image_url = "";
    public String q2_image_url = "";
    public String q3_image_url = "";
    public String q4_image_url = "";
    public String main_image_ext = "";

    public int exam_id = 0;
    public int bank_id = 0;

}
