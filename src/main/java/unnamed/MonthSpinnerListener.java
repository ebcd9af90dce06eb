package unnamed;

import android.view.View;
import android.widget.AdapterView;

import studio.zaldafen.madresino.Activities.StatusActivity;

/**
 * Every month pick reloads the report card for that month (the filter exists in mode 1 only);
 * entry 0 (number 0) means no month.
 */
public class MonthSpinnerListener implements AdapterView.OnItemSelectedListener {

    public final StatusActivity activity;

    public MonthSpinnerListener(StatusActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        activity.selectedMonth = activity.months.get(i).number;
        activity.loadKarnames();
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }
}
