/*
 * Listens for the player controls showing or hiding, and plays the activity's matching fade
 * animation on topLayout.
 */
package unnamed;

import android.view.View;

import com.google.android.exoplayer2.ui.PlayerControlView;

import studio.zaldafen.madresino.Activities.PlayerActivity;

/**
 * Fades the player's top bar in and out together with the playback controls.
 */
public class ControllerVisibilityListener implements PlayerControlView.VisibilityListener {

    public final PlayerActivity activity;

    public ControllerVisibilityListener(PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onVisibilityChange(int visibility) {
        // Any state other than VISIBLE, such as GONE or INVISIBLE, fades the bar out.
        if (visibility == View.VISIBLE) {
            activity.topLayout.startAnimation(activity.fadeInAnimation);
        } else {
            activity.topLayout.startAnimation(activity.fadeOutAnimation);
        }
    }
}
