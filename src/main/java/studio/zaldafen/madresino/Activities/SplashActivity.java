/*
 * Builds the launch screen in code as a stack of views in one FrameLayout, then plays a timed
 * sequence once the first frame is about to draw: a bean sweep at 0 ms, clouds at 1000, a growing
 * oval at 2200 and the logo at 2500. At 3500 ms a logged-in user is sent to the dashboard.
 * Otherwise the logo slides up, the background fades in, and at 4500 ms a chooser of four tiles
 * appears, each opening the login screen. All delayed steps go through one Handler, whose pending
 * callbacks are dropped in onDestroy.
 */
package studio.zaldafen.madresino.Activities;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.cunoraz.continuouscrollable.ContinuousScrollableImageView;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import studio.zaldafen.madresino.R;
import studio.zaldafen.madresino.Utils.LogoView;
import studio.zaldafen.madresino.app.AppController;

/**
 * Registering as a pre-draw listener lets the animations start only after layout has sized every
 * view, not during onCreate.
 */
public class SplashActivity extends AppCompatActivity implements ViewTreeObserver.OnPreDrawListener {

    public ImageView beanImage;
    public ImageView ovalImage;
    public ContinuousScrollableImageView patternView;
    public ImageView backgroundImage;
    public ImageView cloudImage;
    public ImageView bottomCloudImage;

    /**
     * Of LogoView, only animateLogo, animateDots and animateTriangles are used here.
     */
    public LogoView logoView;

    /**
     * Bean sweep, built in onCreate and started in onPreDraw.
     */
    public AnimationSet animationSet;
    /**
     * Built in onCreate and played on the oval by the 2200 ms step.
     */
    public ScaleAnimation scaleAnimation;

    public FrameLayout rootLayout;

    public FrameLayout chooserLayout;
    public LinearLayout teacherLayout, studentLayout, consultantLayout, parentsLayout;
    public TextView privacyPolicyText;

    /**
     * Kept as a field because the chooser step animates the logo from half of this height.
     */
    public int screenHeight = 0;

    /**
     * A single handler for every delayed step, so onDestroy can cancel all pending ones with one
     * call.
     */
    private final Handler splashHandler = new Handler();

    @Override
    public void attachBaseContext(Context newBase) {
        // Wraps the base context with ViewPump, so views inflated through this activity's context
        // pass through its interceptors.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    protected void onDestroy() {
        // A null token removes every pending runnable and message. Without this, a step could
        // still start an activity or touch views after destruction.
        splashHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Full display size in pixels; both dimensions feed the layout math below.
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int screenWidth = size.x;
        screenHeight = size.y;

        // container layout
        rootLayout = new FrameLayout(this);
        FrameLayout.LayoutParams rootLp = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        rootLayout.setLayoutParams(rootLp);
        // Children are added to this root in order, and a FrameLayout draws later children on top:
        // bean, clouds, oval, pattern, background, logo, then chooser.
        setContentView(rootLayout);

        // oval animation
        scaleAnimation = new ScaleAnimation(1, 50, 1, 50,
                Animation.RELATIVE_TO_SELF, .5f, Animation.RELATIVE_TO_SELF, .5f);
        scaleAnimation.setDuration(1000);
        scaleAnimation.setFillAfter(true);

        // bean animation
        beanImage = new ImageView(this);
        // The bean is 1.5 screen widths wide and pushed left by one screen width, so only its
        // right third shows at first. On a 1080 px screen it spans -1080 to 540.
        FrameLayout.LayoutParams beanViewParams = new FrameLayout.LayoutParams((int) (screenWidth * 1.5), FrameLayout.LayoutParams.WRAP_CONTENT);
        beanViewParams.gravity = Gravity.BOTTOM;
        beanViewParams.leftMargin = -screenWidth;
        beanImage.setLayoutParams(beanViewParams);
        beanImage.setAdjustViewBounds(true);
        beanImage.setImageResource(R.drawable.bean_one_animated);
        animationSet = new AnimationSet(true);
        // With no pivot arguments, the rotation turns about the view's top-left corner, reaching
        // -45 degrees.
        RotateAnimation rotate = new RotateAnimation(0, -45);
        rotate.setDuration(900);
        rotate.setFillAfter(true);
        // Moves the bean right by 2.5 screen widths. At 1080 px it travels 2700 px, which leaves
        // its left edge at 1620, past the right edge of the screen.
        TranslateAnimation translate = new TranslateAnimation(0, (float) (screenWidth * 2.5), 0, 0);
        translate.setDuration(1000);
        translate.setFillAfter(true);
        AlphaAnimation fadeIn = new AlphaAnimation(0, 1);
        fadeIn.setDuration(100);
        fadeIn.setFillAfter(true);
        AlphaAnimation fadeOut = new AlphaAnimation(1, 0);
        fadeOut.setDuration(300);
        // The fade-out waits 600 ms so the bean stays visible for most of the sweep before
        // vanishing.
        fadeOut.setStartOffset(600);
        fadeOut.setFillAfter(true);
        // Fill-after on the set keeps the bean at its end state instead of snapping back to where
        // it started.
        animationSet.setFillAfter(true);
        animationSet.setDuration(1000);
        animationSet.addAnimation(fadeIn);
        animationSet.addAnimation(translate);
        animationSet.addAnimation(rotate);
        animationSet.addAnimation(fadeOut);
        rootLayout.addView(beanImage);

        // top cloud animation
        cloudImage = new ImageView(this);
        // The top cloud is 20 px wider than the screen and has -10 px side margins, so it
        // overhangs by 10 px on each side. It is 1.25 screen widths tall and lifted by a third of
        // the width, e.g. 1100 by 1350 px raised 360 px on a 1080 px screen.
        FrameLayout.LayoutParams cloudViewParams = new FrameLayout.LayoutParams(screenWidth + 20, (int) (screenWidth * 1.25));
        cloudViewParams.gravity = Gravity.TOP;
        cloudViewParams.leftMargin = -10;
        cloudViewParams.rightMargin = -10;
        cloudViewParams.topMargin = -(screenWidth / 3);
        cloudImage.setLayoutParams(cloudViewParams);
        cloudImage.setAdjustViewBounds(true);
        cloudImage.setImageResource(R.drawable.cloud_animated);
        cloudImage.setVisibility(View.INVISIBLE);
        rootLayout.addView(cloudImage);

        // bottom cloud animation
        bottomCloudImage = new ImageView(this);
        // A square bottom cloud the width of the screen, with half of it pushed below the bottom
        // edge.
        FrameLayout.LayoutParams bottomCloudViewParams = new FrameLayout.LayoutParams(screenWidth, screenWidth);
        bottomCloudViewParams.gravity = Gravity.BOTTOM;
        bottomCloudViewParams.bottomMargin = -(screenWidth / 2);
        bottomCloudImage.setLayoutParams(bottomCloudViewParams);
        bottomCloudImage.setAdjustViewBounds(true);
        bottomCloudImage.setImageResource(R.drawable.bottom_cloud_animated);
        bottomCloudImage.setVisibility(View.INVISIBLE);
        rootLayout.addView(bottomCloudImage);

        // oval animation
        ovalImage = new ImageView(this);
        // A fixed 200 px oval at top center. Because the scale pivot is its center, it expands
        // outward from there.
        FrameLayout.LayoutParams ovalViewParams = new FrameLayout.LayoutParams(200, 200);
        ovalViewParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        ovalImage.setLayoutParams(ovalViewParams);
        ovalImage.setBackgroundResource(R.drawable.white_oval);
        ovalImage.setVisibility(View.INVISIBLE);
        rootLayout.addView(ovalImage);

        // background pattern animation
        patternView = new ContinuousScrollableImageView(this);
        // The pattern fills the top half of the screen and, once visible, scrolls down
        // continuously with a 20000 ms duration.
        FrameLayout.LayoutParams patternViewParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, screenHeight / 2);
        patternView.setLayoutParams(patternViewParams);
        patternView.setDirection(ContinuousScrollableImageView.DOWN);
        patternView.setResourceId(R.drawable.ic_pattern);
        patternView.setScaleType(ContinuousScrollableImageView.FIT_XY);
        patternView.setDuration(20000);
        patternView.setVisibility(View.INVISIBLE);
        rootLayout.addView(patternView);

        // background image
        backgroundImage = new ImageView(this);
        // Added after the pattern, so once visible this full-screen background draws above the
        // pattern, oval, clouds and bean.
        FrameLayout.LayoutParams backgroundImageParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        backgroundImage.setLayoutParams(backgroundImageParams);
        backgroundImage.setBackgroundResource(R.drawable.bg);
        backgroundImage.setVisibility(View.INVISIBLE);
        rootLayout.addView(backgroundImage);

        // main logo
        logoView = new LogoView(this);
        // The logo's height comes from the _80sdp dimension. Its top edge starts at half the
        // screen height, and the chooser step later animates this margin.
        FrameLayout.LayoutParams logoViewParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, (int)getResources().getDimension(R.dimen._80sdp));
        logoViewParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        logoViewParams.topMargin = screenHeight / 2;
        logoView.setLayoutParams(logoViewParams);
        logoView.setVisibility(View.INVISIBLE);
        rootLayout.addView(logoView);

        // chooser layout
        chooserLayout = (FrameLayout)LayoutInflater.from(this).inflate(R.layout.initial_chooser_layout, null);
        teacherLayout = chooserLayout.findViewById(R.id.teacher_layout);
        studentLayout = chooserLayout.findViewById(R.id.student_layout);
        consultantLayout = chooserLayout.findViewById(R.id.consultant_layout);
        parentsLayout = chooserLayout.findViewById(R.id.parents_layout);
        privacyPolicyText = chooserLayout.findViewById(R.id.privacy_policy);

        int margin = (int)getResources().getDimension(R.dimen._30sdp);

        LinearLayout.LayoutParams tLp = (LinearLayout.LayoutParams)teacherLayout.getLayoutParams();
        // Tile height is half the screen width minus the _30sdp margin, e.g. 1080 / 2 - 90 = 450
        // px with a 90 px margin.
        tLp.height = (screenWidth / 2) - margin;
        teacherLayout.setLayoutParams(tLp);
        // Opens the login screen with a fade, then finishes so that back does not return to the
        // splash.
        teacherLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(SplashActivity.this, LoginActivity.class));
                overridePendingTransition(android.R.anim.fade_in, R.anim.fade_still);
                finish();
            }
        });

        LinearLayout.LayoutParams stLp = (LinearLayout.LayoutParams)teacherLayout.getLayoutParams();
        stLp.height = (screenWidth / 2) - margin;
        studentLayout.setLayoutParams(stLp);
        // Same target as the teacher tile: login with a fade, then finish.
        studentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(SplashActivity.this, LoginActivity.class));
                overridePendingTransition(android.R.anim.fade_in, R.anim.fade_still);
                finish();            }
        });

        LinearLayout.LayoutParams csLp = (LinearLayout.LayoutParams)teacherLayout.getLayoutParams();
        csLp.height = (screenWidth / 2) - margin;
        consultantLayout.setLayoutParams(csLp);
        consultantLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(SplashActivity.this, LoginActivity.class));
                overridePendingTransition(android.R.anim.fade_in, R.anim.fade_still);
                finish();            }
        });

        LinearLayout.LayoutParams prLp = (LinearLayout.LayoutParams)teacherLayout.getLayoutParams();
        prLp.height = (screenWidth / 2) - margin;
        parentsLayout.setLayoutParams(prLp);
        parentsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(SplashActivity.this, LoginActivity.class));
                overridePendingTransition(android.R.anim.fade_in, R.anim.fade_still);
                finish();            }
        });

        // Opens the privacy policy page in whichever app handles ACTION_VIEW for the web URI; the
        // splash stays open.
        privacyPolicyText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://school-app.example/page/Privacy-Policy"));
                startActivity(browserIntent);
            }
        });

        // Hidden until the 4500 ms step. Its _110sdp top margin leaves room above it for the logo.
        chooserLayout.setVisibility(View.INVISIBLE);
        FrameLayout.LayoutParams chooserLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        chooserLayoutParams.gravity = Gravity.TOP;
        chooserLayoutParams.topMargin = (int)getResources().getDimension(R.dimen._110sdp);
        chooserLayout.setLayoutParams(chooserLayoutParams);
        rootLayout.addView(chooserLayout);

        /** start the animations on the first draw */
        rootLayout.getViewTreeObserver().addOnPreDrawListener(this);
    }

    @Override
    public boolean onPreDraw() {
        // Pre-draw fires before every frame, so the listener is removed first to make the sequence
        // run only once.
        rootLayout.getViewTreeObserver().removeOnPreDrawListener(this);

        /** start bean animation */
        beanImage.startAnimation(animationSet);
        // Drawables that implement Animatable, such as animated vector drawables, need an explicit
        // start; any other drawable stays static.
        if (beanImage.getDrawable() instanceof Animatable) {
            ((Animatable) beanImage.getDrawable()).start();
        }

        /** start cloud animation */
        splashHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                cloudImage.setVisibility(View.VISIBLE);
                if (cloudImage.getDrawable() instanceof Animatable) {
                    ((Animatable)cloudImage.getDrawable()).start();
                }

                // The bottom cloud becomes visible only when its drawable can be started.
                if (bottomCloudImage.getDrawable() instanceof Animatable) {
                    ((Animatable)bottomCloudImage.getDrawable()).start();
                    bottomCloudImage.setVisibility(View.VISIBLE);
                }
            }
        }, 1000);

        /** start oval animation */
        splashHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Made visible right before scaling, so it appears already growing; fill-after
                // then keeps it at 50x.
                ovalImage.setVisibility(View.VISIBLE);
                ovalImage.startAnimation(scaleAnimation);
            }
        }, 2200);

        /** show logo */
        splashHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                logoView.setVisibility(View.VISIBLE);
                logoView.animateLogo();
                // Logged-in users see the dots and triangles with the logo at 2500 ms; everyone
                // else gets them at 4500 ms together with the chooser.
                if (AppController.getInstance().getSessionManager().isLoggedIn()) {
                    logoView.animateDots();
                    logoView.animateTriangles();
                }
            }
        }, 2500);

        /** check login state */
        if (AppController.getInstance().getSessionManager().isLoggedIn()) {
            splashHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (AppController.getInstance().getSessionManager().isLoggedIn()) {
                        startActivity(new Intent(SplashActivity.this, DashboardActivity.class));
                        overridePendingTransition(android.R.anim.fade_in, R.anim.fade_still);
                        finish();
                    } else {
                        startActivity(new Intent(SplashActivity.this, LoginActivity.class));
                        overridePendingTransition(android.R.anim.fade_in, R.anim.fade_still);
                        finish();                    }
                }
            }, 3500);
        } else {
            /** show chooser */
            splashHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Animates the logo's top margin from the middle of the screen up to _46sdp
                    // over one second; on a 2000 px tall screen it starts at 1000. Reapplying the
                    // params on each frame requests a new layout.
                    ValueAnimator valueAnimator = ValueAnimator.ofInt(screenHeight / 2, (int)getResources().getDimension(R.dimen._46sdp));
                    valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            int pos = (Integer) animation.getAnimatedValue();
                            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams)logoView.getLayoutParams();
                            lp.topMargin = pos;
                            logoView.setLayoutParams(lp);
                        }
                    });
                    valueAnimator.setDuration(1000);
                    valueAnimator.start();

                    // One 2000 ms fade-in instance is shared by the pattern and the background, so
                    // both fade together; fill-after keeps them opaque.
                    AlphaAnimation anim = new AlphaAnimation(0, 1);
                    anim.setDuration(2000);
                    anim.setFillAfter(true);

                    backgroundImage.setVisibility(View.VISIBLE);
                    patternView.setVisibility(View.VISIBLE);
                    patternView.startAnimation(anim);
                    backgroundImage.startAnimation(anim);
                }
            }, 3500);

            splashHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    logoView.animateDots();
                    logoView.animateTriangles();
                    chooserLayout.setVisibility(View.VISIBLE);

                    // Each view gets its own loaded Animation so each can have its own start
                    // offset. The 100 ms steps stagger the four tiles and then the privacy text,
                    // ending at 400 ms.
                    Animation tLAnim = AnimationUtils.loadAnimation(SplashActivity.this, R.anim.scale_up_fade);
                    teacherLayout.startAnimation(tLAnim);
                    Animation stLAnim = AnimationUtils.loadAnimation(SplashActivity.this, R.anim.scale_up_fade);
                    stLAnim.setStartOffset(100);
                    studentLayout.startAnimation(stLAnim);
                    Animation cstLAnim = AnimationUtils.loadAnimation(SplashActivity.this, R.anim.scale_up_fade);
                    cstLAnim.setStartOffset(200);
                    consultantLayout.startAnimation(cstLAnim);
                    Animation prLAnim = AnimationUtils.loadAnimation(SplashActivity.this, R.anim.scale_up_fade);
                    prLAnim.setStartOffset(300);
                    parentsLayout.startAnimation(prLAnim);

                    Animation pvAnim = AnimationUtils.loadAnimation(SplashActivity.this, R.anim.scale_up_fade);
                    pvAnim.setStartOffset(400);
                    privacyPolicyText.startAnimation(pvAnim);
                }
            }, 4500);
        }

        // Returning true lets the current frame draw.
        return true;
    }
}
