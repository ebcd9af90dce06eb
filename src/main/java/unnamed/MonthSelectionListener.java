package unnamed;

import android.view.View;
import android.widget.AdapterView;

import studio.zaldafen.madresino.Activities.StartExamActivity;

/**
 * Every month pick requests the student's exams again for that month; entry 0 (number 0) means no
 * month.
 */
public class MonthSelectionListener implements AdapterView.OnItemSelectedListener {

    public final StartExamActivity activity;

    public MonthSelectionListener(StartExamActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        activity.selectedMonth = activity.monthFilters.get(i).number;
        StartExamActivity.reloadExams(activity);
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }
}
