package studio.zaldafen.madresino.Entities;

/**
 * One month choice of a month filter spinner: the shown label and the month number (0 for none).
 */
public class MonthFilterTO {
    public String title;
    public int number;

    public MonthFilterTO(String title, int number) {
        this.title = title;
        this.number = number;
    }

    /**
     * ArrayAdapter shows the label.
     */
    @Override
    public String toString() {
        return this.title;
    }
}
