package unnamed;

import android.view.View;
import android.view.animation.Animation;

import studio.zaldafen.madresino.Activities.PlayerActivity;

/**
 * Hides the player's top bar once its fade-out ends. INVISIBLE, not GONE, keeps the bar laid out,
 * so the next fade-in can run on it.
 */
public class FadeOutAnimationListener implements Animation.AnimationListener {

    public final PlayerActivity activity;

    public FadeOutAnimationListener(PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        activity.topLayout.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
