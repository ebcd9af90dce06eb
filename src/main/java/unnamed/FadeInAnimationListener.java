/*
 * Animation listener for the player screen that acts only when a fade-in starts, making the top
 * bar visible; the end and repeat events do nothing.
 */
package unnamed;

import android.view.View;
import android.view.animation.Animation;

import studio.zaldafen.madresino.Activities.PlayerActivity;

/**
 * Shows the player's top bar as its fade-in starts.
 */
public class FadeInAnimationListener implements Animation.AnimationListener {

    public final PlayerActivity activity;

    public FadeInAnimationListener(PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        // Setting VISIBLE at the start rather than the end lets the whole fade play on a shown
        // view.
        activity.topLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animation animation) {

    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
