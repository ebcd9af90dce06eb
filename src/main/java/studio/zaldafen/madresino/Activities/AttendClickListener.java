/*
 * Handles a tap on an event's attend button: it swaps the owning EventDetailActivity's label for a
 * spinner and sends an attend request chosen by session mode or role. The student or parent
 * callback it builds reads owner, eventId and spotsText back from this listener to restore the
 * button and refresh the label and spot count.
 */
package studio.zaldafen.madresino.Activities;

import android.view.View;
import android.widget.TextView;

import studio.zaldafen.madresino.Api.Parent.ApiParentAttendEvent;
import studio.zaldafen.madresino.Api.Student.ApiStudentAttendEvent;
import studio.zaldafen.madresino.app.AppController;

import unnamed.RequestHelper;

public class AttendClickListener implements View.OnClickListener {

    public final EventDetailActivity owner;
    public final int eventId;
    public final TextView spotsText;

    public AttendClickListener(EventDetailActivity activity, int eventId, TextView spotsText) {

        this.owner = activity;
        this.eventId = eventId;
        this.spotsText = spotsText;
    }

    @Override
    public void onClick(View v) {
        // owner.event is set in onCreate and replaced by a callback's onSuccess, so a confirmed
        // attend stops any repeat request.
        if (owner.event.attended) return;
        owner.submitText.setVisibility(View.INVISIBLE);
        owner.submitLoading.setVisibility(View.VISIBLE);

        // Mode 1 attends as a student, role 4 as a parent
        if (AppController.getInstance().getSessionManager().getMode() == 1) {
            new ApiStudentAttendEvent(new StudentAttendCallback(this)).attend(eventId);
        } else if (RequestHelper.getRole() == 4) {
            new ApiParentAttendEvent(new ParentAttendCallback(this)).attend(eventId);
        }
    }
}
