package unnamed;

import android.view.View;
import android.widget.AdapterView;

import studio.zaldafen.madresino.Activities.PointsActivity;

/**
 * Every month pick reloads the points for that month; entry 0 (number 0) means no month.
 */
public class MonthSelectedListener implements AdapterView.OnItemSelectedListener {

    public final PointsActivity activity;

    public MonthSelectedListener(PointsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        activity.selectedMonth = activity.months.get(i).number;
        activity.loadPoints();
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }
}
