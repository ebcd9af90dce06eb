package unnamed;

import android.view.View;
import android.widget.AdapterView;

import studio.zaldafen.madresino.Activities.CreateMeetingActivity;
import studio.zaldafen.madresino.Api.Parent.ApiParentAdvisorMeetings;
import studio.zaldafen.madresino.Api.Parent.ApiParentTeacherMeetings;
import studio.zaldafen.madresino.Entities.AdvisorsTable;
import studio.zaldafen.madresino.Entities.TeachersTable;

/**
 * Picking a teacher or advisor fetches that person's booked meetings; CreateMeetingDelegate turns
 * them into the free days. Entry 0 is the prompt and fetches nothing.
 */
public class SpinnerSelectionListener implements AdapterView.OnItemSelectedListener {

    public final CreateMeetingActivity activity;

    public SpinnerSelectionListener(CreateMeetingActivity activity) {
        this.activity = activity;
    }

    /**
     * users holds the kind given by userType (1 teachers, 2 advisors), as in the submit handler.
     */
    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        activity.updateDaysLayoutVisibility();
        if (i == 0) return;

        if (activity.userType == 1) {
            new ApiParentTeacherMeetings(new CreateMeetingDelegate(activity)).call(((TeachersTable) activity.users.get(i)).teacher_id);
        } else {
            new ApiParentAdvisorMeetings(new CreateMeetingDelegate(activity)).call(((AdvisorsTable) activity.users.get(i)).advisor_id);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }
}
