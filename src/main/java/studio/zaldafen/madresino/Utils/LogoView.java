/*
 * Builds an animated logo by stacking views in a FrameLayout. The inflated logo_layout, with its
 * vav, bowl and mad images, comes first, followed by three dots, a text image and four triangles
 * placed over it by gravity and margins. The overlays start hidden: the dots and text are
 * INVISIBLE, and the triangles are fully transparent and tilted. Three methods reveal the parts
 * independently: animateLogo turns the bowls and starts the animated drawables, animateDots fades
 * in the dots and text, and animateTriangles fades and straightens the triangles, with the caller
 * choosing their order and timing.
 */
package studio.zaldafen.madresino.Utils;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import studio.zaldafen.madresino.R;

public class LogoView extends FrameLayout {
    /**
     * Kept as fields so the animate methods can reach these views after the constructor has
     * finished.
     */
    public ImageView vavImage;
    public ImageView bowlOne;
    public ImageView bowlTwo;
    public ImageView bowlThree;
    public ImageView bowlFour;
    public ImageView bowlFive;
    public ImageView bowlSix;
    public ImageView madImage;
    public ImageView dotOne;
    public ImageView dotTwo;
    public ImageView dotThree;
    public ImageView logoText;
    public ImageView triangleOne;
    public ImageView triangleTwo;
    public ImageView triangleThree;
    public ImageView triangleFour;

    public LogoView(@NonNull Context context) {
        super(context);
        // Inflating with a null root drops the layout_ attributes of the XML root, so addView
        // below gives it FrameLayout's default params.
        LinearLayout logoLayout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.logo_layout,null);
        vavImage = logoLayout.findViewById(R.id.vav);
        // The vav and mad images get drawables that animateLogo starts if they implement
        // Animatable; all six bowls share the same bowl drawable.
        vavImage.setImageResource(R.drawable.vav_animated);
        bowlOne = logoLayout.findViewById(R.id.bowl_one);
        bowlOne.setImageResource(R.drawable.ic_bowl);
        bowlTwo = logoLayout.findViewById(R.id.bowl_two);
        bowlTwo.setImageResource(R.drawable.ic_bowl);
        bowlThree = logoLayout.findViewById(R.id.bowl_three);
        bowlThree.setImageResource(R.drawable.ic_bowl);
        bowlFour = logoLayout.findViewById(R.id.bowl_four);
        bowlFour.setImageResource(R.drawable.ic_bowl);
        bowlFive = logoLayout.findViewById(R.id.bowl_five);
        bowlFive.setImageResource(R.drawable.ic_bowl);
        bowlSix = logoLayout.findViewById(R.id.bowl_six);
        bowlSix.setImageResource(R.drawable.ic_bowl);
        madImage = logoLayout.findViewById(R.id.mad);
        madImage.setImageResource(R.drawable.mad_animated);
        // FrameLayout draws children in the order they are added, so every overlay added after
        // this sits on top of the logo.
        addView(logoLayout);

        // getDimension returns pixels as a float and the cast truncates it; this one size serves
        // as each dot's width and height and as the text image's height.
        final int dots_size = (int) getResources().getDimension(R.dimen._10sdp);
        dotOne = new ImageView(context);
        // The variable is reused, but each view gets its own new LayoutParams instance.
        LayoutParams buttonLP = new LayoutParams(dots_size,dots_size);
        buttonLP.gravity = Gravity.TOP | Gravity.LEFT;
        buttonLP.topMargin = (int) getResources().getDimension(R.dimen._8sdp);
        buttonLP.leftMargin = (int) getResources().getDimension(R.dimen._43sdp);
        dotOne.setLayoutParams(buttonLP);
        dotOne.setBackgroundResource(R.drawable.oval_blue);
        // Nothing here changes this visibility later; animateDots only attaches a fill-after
        // AlphaAnimation.
        dotOne.setVisibility(INVISIBLE);
        addView(dotOne);

        dotTwo = new ImageView(context);
        buttonLP = new LayoutParams(dots_size,dots_size);
        buttonLP.gravity = Gravity.TOP | Gravity.LEFT;
        buttonLP.topMargin = (int) getResources().getDimension(R.dimen._46sdp);
        buttonLP.leftMargin = (int) getResources().getDimension(R.dimen._46sdp);
        dotTwo.setLayoutParams(buttonLP);
        dotTwo.setBackgroundResource(R.drawable.oval_blue);
        dotTwo.setVisibility(INVISIBLE);
        addView(dotTwo);

        dotThree = new ImageView(context);
        buttonLP = new LayoutParams(dots_size,dots_size);
        buttonLP.gravity = Gravity.TOP | Gravity.LEFT;
        buttonLP.topMargin = (int) getResources().getDimension(R.dimen._46sdp);
        buttonLP.leftMargin = (int) getResources().getDimension(R.dimen._56sdp);
        dotThree.setLayoutParams(buttonLP);
        dotThree.setBackgroundResource(R.drawable.oval_blue);
        dotThree.setVisibility(INVISIBLE);
        addView(dotThree);

        logoText = new ImageView(context);
        // The text image is boxed by a fixed width and the dot height, and adjustViewBounds keeps
        // its drawable's aspect ratio inside that box.
        LayoutParams logoTextLP = new LayoutParams((int) getResources().getDimension(R.dimen._100sdp),dots_size);
        logoTextLP.gravity = Gravity.TOP | Gravity.LEFT;
        logoTextLP.topMargin = (int) getResources().getDimension(R.dimen._46sdp);
        logoTextLP.leftMargin = (int) getResources().getDimension(R.dimen._70sdp);
        logoText.setAdjustViewBounds(true);
        logoText.setLayoutParams(logoTextLP);
        logoText.setImageResource(R.drawable.ic_madresino_english);
        logoText.setVisibility(INVISIBLE);
        addView(logoText);

        triangleOne = new ImageView(context);
        // With WRAP_CONTENT width, a fixed height and adjustViewBounds, each triangle's width
        // follows its drawable's aspect ratio.
        LayoutParams triangleLP = new LayoutParams(LayoutParams.WRAP_CONTENT,(int) getResources().getDimension(R.dimen._24sdp));
        // The first two triangles are anchored to the bottom-right corner and the last two to the
        // top-left.
        triangleLP.gravity = Gravity.RIGHT | Gravity.BOTTOM;
        triangleLP.rightMargin = (int) getResources().getDimension(R.dimen._18sdp);
        triangleLP.bottomMargin = (int) getResources().getDimension(R.dimen._6sdp);
        triangleOne.setAdjustViewBounds(true);
        triangleOne.setLayoutParams(triangleLP);
        triangleOne.setImageResource(R.drawable.ic_triangle_one);
        // Each triangle's starting rotation (30, 40, 60 and 50 degrees) is matched by its
        // rotationBy in animateTriangles, so all of them end at 0.
        triangleOne.setAlpha(0f);
        triangleOne.setRotation(30);
        addView(triangleOne);

        triangleTwo = new ImageView(context);
        triangleLP = new LayoutParams(LayoutParams.WRAP_CONTENT,(int) getResources().getDimension(R.dimen._14sdp));
        triangleLP.gravity = Gravity.RIGHT | Gravity.BOTTOM;
        triangleLP.rightMargin = (int) getResources().getDimension(R.dimen._38sdp);
        triangleTwo.setAdjustViewBounds(true);
        triangleTwo.setLayoutParams(triangleLP);
        triangleTwo.setImageResource(R.drawable.ic_triangle_two);
        triangleTwo.setRotation(40);
        triangleTwo.setAlpha(0f);
        addView(triangleTwo);

        triangleThree = new ImageView(context);
        triangleLP = new LayoutParams(LayoutParams.WRAP_CONTENT,(int) getResources().getDimension(R.dimen._12sdp));
        triangleLP.gravity = Gravity.TOP | Gravity.LEFT;
        triangleLP.leftMargin = (int) getResources().getDimension(R.dimen._22sdp);
        triangleThree.setAdjustViewBounds(true);
        triangleThree.setLayoutParams(triangleLP);
        triangleThree.setImageResource(R.drawable.ic_triangle_three);
        triangleThree.setRotation(60);
        triangleThree.setAlpha(0f);
        addView(triangleThree);

        triangleFour = new ImageView(context);
        triangleLP = new LayoutParams(LayoutParams.WRAP_CONTENT,(int) getResources().getDimension(R.dimen._8sdp));
        triangleLP.gravity = Gravity.TOP | Gravity.LEFT;
        triangleLP.topMargin = (int) getResources().getDimension(R.dimen._10sdp);
        triangleLP.leftMargin = (int) getResources().getDimension(R.dimen._8sdp);
        triangleFour.setAdjustViewBounds(true);
        triangleFour.setLayoutParams(triangleLP);
        triangleFour.setImageResource(R.drawable.ic_triangle_four);
        triangleFour.setRotation(50);
        triangleFour.setAlpha(0f);
        addView(triangleFour);

        invalidate();
        requestLayout();
    }

    public void animateDots() {
        // One animation instance runs on all four views, so they fade in together over 300 ms, and
        // fill-after keeps them at full opacity once it ends.
        final AlphaAnimation dotsAnimation = new AlphaAnimation(0f, 1f);
        dotsAnimation.setDuration(300);
        dotsAnimation.setFillAfter(true);
        dotOne.startAnimation(dotsAnimation);
        dotTwo.startAnimation(dotsAnimation);
        dotThree.startAnimation(dotsAnimation);
        logoText.startAnimation(dotsAnimation);
    }

    public void animateLogo() {
        // Each bowl turns from 0 to -60 degrees about its own centre; the overshoot interpolator
        // swings past -60 before settling, and fill-after holds the final angle. A second call
        // starts again from 0.
        final RotateAnimation rotate = new RotateAnimation(0, -60, Animation.RELATIVE_TO_SELF, .5f, Animation.RELATIVE_TO_SELF, .5f);
        rotate.setDuration(1000);
        rotate.setInterpolator(new OvershootInterpolator());
        rotate.setFillAfter(true);
        if (vavImage.getDrawable() instanceof Animatable)
            ((Animatable) vavImage.getDrawable()).start();
        if (madImage.getDrawable() instanceof Animatable)
            ((Animatable) madImage.getDrawable()).start();
        bowlOne.startAnimation(rotate);
        bowlTwo.startAnimation(rotate);
        bowlThree.startAnimation(rotate);
        bowlFour.startAnimation(rotate);
        bowlFive.startAnimation(rotate);
        bowlSix.startAnimation(rotate);
    }

    public void animateTriangles() {
        // Worked timing: triangleOne runs from 0 to 1000 ms, triangleFour from 200 to 1100 ms,
        // triangleTwo from 300 to 1100 ms and triangleThree from 600 to 1500 ms, so the whole set
        // finishes after 1.5 s.
        triangleOne.animate().alphaBy(0).alpha(1).setInterpolator(new DecelerateInterpolator()).rotation(0).rotationBy(-30).setDuration(1000).start();
        triangleTwo.animate().alphaBy(0).alpha(1).setStartDelay(300).setInterpolator(new DecelerateInterpolator()).rotation(0).rotationBy(-40).setDuration(800).start();
        triangleThree.animate().alphaBy(0).alpha(1).setStartDelay(600).setInterpolator(new DecelerateInterpolator()).rotation(0).rotationBy(-60).setDuration(900).start();
        triangleFour.animate().alphaBy(0).alpha(1).setStartDelay(200).setInterpolator(new OvershootInterpolator()).rotation(0).rotationBy(-50).setDuration(900).start();
    }
}
