package unnamed;

import android.content.DialogInterface;

import studio.zaldafen.madresino.Activities.CreateExamActivity;

/**
 * Start-time picker twin of the finish picker's dismiss lambda: startDate is only a scratch value
 * between the date and time pickers, and startDateTime keeps the result.
 */
public class ClearStartDateListener implements DialogInterface.OnDismissListener {

    public final CreateExamActivity activity;

    public ClearStartDateListener(CreateExamActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        activity.startDate = "";
    }
}
