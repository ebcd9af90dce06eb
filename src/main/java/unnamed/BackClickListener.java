/*
 * Routes a click to the player activity's back handling, so the button leaves by the same path as
 * the system back key.
 */
package unnamed;

import android.view.View;

import studio.zaldafen.madresino.Activities.PlayerActivity;

/**
 * The player's back button leaves the player.
 */
public class BackClickListener implements View.OnClickListener {

    public final PlayerActivity activity;

    public BackClickListener(PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
