/*
 * Success callback for score submission. While the activity is active, it reloads the lessons list
 * from local LessonTable storage through RequestHelper.loadAll and refreshes the adapter. The
 * error, connection and token callbacks do nothing.
 */
package unnamed;

import studio.zaldafen.madresino.Activities.SubmitScoreActivity;
import studio.zaldafen.madresino.Entities.LessonTable;
import studio.zaldafen.madresino.Interfaces.BaseApiDelegate;

public class SubmitScoreDelegate implements BaseApiDelegate {

    public final SubmitScoreActivity activity;

    public SubmitScoreDelegate(SubmitScoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess() {
        // When the activity is not active, its list and adapter are left as they are.
        if (activity.active) {

            activity.lessons.clear();

            // load local data
            RequestHelper.loadAll(LessonTable.class, activity.lessons);
            // notify adapter
            activity.lessonAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onError(String error) {

    }

    @Override
    public void onConnectionError() {

    }

    @Override
    public void onInvalidToken() {

    }
}
