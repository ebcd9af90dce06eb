/*
 * Collects a phone number and sends it through ApiSignin. On success it stores the trimmed number
 * in the session and moves on to VerifyActivity. The submit handler first rejects an empty field
 * with a banner, then switches the loading indicator on. onSuccess, onError and onConnectionError
 * each switch it back, so the toggle stays in step only when one of them answers each request. A
 * server error shows a dedicated banner for the exact text "User not Exist" and a generic banner
 * carrying the server text for anything else. After a 200 ms delay, the avatar, the two texts, the
 * input and the button play the same entry animation, each starting 100 ms after the previous one.
 */
package studio.zaldafen.madresino.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.tapadoo.alerter.Alerter;
import com.wang.avi.AVLoadingIndicatorView;

import studio.zaldafen.madresino.Api.ApiSignin;
import studio.zaldafen.madresino.Interfaces.BaseApiDelegate;
import studio.zaldafen.madresino.R;
import studio.zaldafen.madresino.app.AppController;

import unnamed.RequestHelper;

public class LoginActivity extends BaseActivity {
    public ImageView avatar;
    public TextView stupidQuestionText;
    public TextView havijooriText;
    public FrameLayout inputLayout;
    public EditText phoneInput;
    public AVLoadingIndicatorView loadingView;
    public FrameLayout submitButton;
    public TextView submitText;

    /**
     * Back does not return to whatever screen came before. It starts SplashActivity, fades this
     * screen out and finishes it, so the login screen is not left on the back stack.
     */
    @Override
    public void onBackPressed() {
        startActivity(new Intent(this, SplashActivity.class));
        overridePendingTransition(0, android.R.anim.fade_out);
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        avatar = findViewById(R.id.avatar);
        stupidQuestionText = findViewById(R.id.stupid_question_text);
        havijooriText = findViewById(R.id.havijoori_text);
        inputLayout = findViewById(R.id.input_layout);
        phoneInput = findViewById(R.id.edittext);
        loadingView = findViewById(R.id.loading_view);
        submitButton = findViewById(R.id.submit_btn);
        submitText = findViewById(R.id.submit_text);

        findViewById(R.id.back_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        findViewById(R.id.submit_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Check for empty mobile
                if (RequestHelper.isEmpty(phoneInput, "")) {
                    // Shown when the emptiness check above reports the field as empty. In that
                    // case no request is sent and the loading indicator is not touched.
                    Alerter.create(LoginActivity.this)
                            .setTitle("\u0645\u0648\u0628\u0627\u06cc\u0644 \u062e\u0648\u062f \u0631\u0627 \u0648\u0627\u0631\u062f \u06a9\u0646\u06cc\u062f")
                            .setContentGravity(Gravity.END)
                            .hideIcon()
                            .setBackgroundColorRes(R.color.colorAccent)
                            .show();
                } else {
                    // Send request to server
                    toggleLoading(LoginActivity.this);
                    // The delegate is built here, and the request itself fires through call() at
                    // the end of this expression with the trimmed field text.
                    new ApiSignin(new BaseApiDelegate() {
                        @Override
                        public void onSuccess() {
                            // Switches the indicator back off, pairing with the toggle made just
                            // before the request was sent.
                            toggleLoading(LoginActivity.this);

                            // Save user phone to session
                            AppController.getInstance().getSessionManager().setMobile(phoneInput.getText().toString().trim());

                            // Everything's fine
                            startActivity(new Intent(LoginActivity.this, VerifyActivity.class));
                            // Zero-length transitions make the switch to verification instant, and
                            // finish removes the login screen from the back stack.
                            overridePendingTransition(0, 0);
                            finish();
                        }

                        @Override
                        public void onError(String error) {
                            toggleLoading(LoginActivity.this);

                            // A case-sensitive exact match on the server message selects the
                            // not-registered banner. Any other message falls to the generic
                            // banner, which also shows the message text itself.
                            if (error.equals("User not Exist")) {
                                Alerter.create(LoginActivity.this)
                                        .setTitle("\u06a9\u0627\u0631\u0628\u0631\u06cc \u0628\u0627 \u0627\u06cc\u0646 \u0634\u0645\u0627\u0631\u0647 \u062f\u0631 \u0633\u06cc\u0633\u062a\u0645 \u062b\u0628\u062a \u0646\u0634\u062f\u0647 \u0627\u0633\u062a!")
                                        .setContentGravity(Gravity.END)
                                        .hideIcon()
                                        .setBackgroundColorRes(R.color.colorAccent)
                                        .show();
                            } else {
                                Alerter.create(LoginActivity.this)
                                        .setTitle("\u062e\u0637\u0627!")
                                        .setText(error)
                                        .setContentGravity(Gravity.END)
                                        .hideIcon()
                                        .setBackgroundColorRes(R.color.colorAccent)
                                        .show();
                            }
                        }

                        @Override
                        public void onInvalidToken() {
                        }

                        @Override
                        public void onConnectionError() {
                            // Hides the spinner again before the fixed connectivity banner is
                            // shown.
                            toggleLoading(LoginActivity.this);
                            Alerter.create(LoginActivity.this)
                                    .setTitle("\u062e\u0637\u0627 \u062f\u0631 \u0628\u0631\u0642\u0631\u0627\u0631\u06cc \u0627\u0631\u062a\u0628\u0627\u0637!")
                                    .setText("\u0644\u0637\u0641\u0627 \u0627\u062a\u0635\u0627\u0644 \u062e\u0648\u062f \u0628\u0647 \u0627\u06cc\u0646\u062a\u0631\u0646\u062a \u0631\u0627 \u0628\u0631\u0631\u0633\u06cc \u06a9\u0646\u06cc\u062f")
                                    .hideIcon()
                                    .setBackgroundColorRes(R.color.colorAccent)
                                    .setContentGravity(Gravity.END)
                                    .show();
                        }
                    }).call(phoneInput.getText().toString().trim());
                }
            }
        });

        // Runs 200 ms after onCreate. Each later view gets a start offset 100 ms larger than the
        // one before it, so the submit button begins 400 ms after the avatar, which is 600 ms
        // after this post.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Each view loads its own Animation instance because each one needs its own start
                // offset. A single shared object would give every view the same offset.
                Animation fadeInSlideUp = AnimationUtils.loadAnimation(LoginActivity.this, R.anim.fade_in_slide_up);
                avatar.startAnimation(fadeInSlideUp);

                Animation fadeInSlideUp2 = AnimationUtils.loadAnimation(LoginActivity.this, R.anim.fade_in_slide_up);
                fadeInSlideUp2.setStartOffset(100);
                stupidQuestionText.startAnimation(fadeInSlideUp2);

                Animation fadeInSlideUp3 = AnimationUtils.loadAnimation(LoginActivity.this, R.anim.fade_in_slide_up);
                fadeInSlideUp3.setStartOffset(200);
                havijooriText.startAnimation(fadeInSlideUp3);

                Animation fadeInSlideUp4 = AnimationUtils.loadAnimation(LoginActivity.this, R.anim.fade_in_slide_up);
                fadeInSlideUp4.setStartOffset(300);
                inputLayout.startAnimation(fadeInSlideUp4);

                Animation fadeInSlideUp5 = AnimationUtils.loadAnimation(LoginActivity.this, R.anim.fade_in_slide_up);
                fadeInSlideUp5.setStartOffset(400);
                submitButton.startAnimation(fadeInSlideUp5);
            }
        }, 200);
    }

    /**
     * The state to switch to is read from the spinner's current visibility. If the spinner is
     * visible, it is hidden and the submit label is shown; otherwise the spinner is shown and the
     * label hidden. Calls must therefore come in pairs, because an unmatched call leaves the
     * spinner showing. Nothing happens when loadingView was not found in the layout.
     */
    public static void toggleLoading(LoginActivity activity) {
        if (activity.loadingView != null) {
            if (activity.loadingView.getVisibility() == View.VISIBLE) {
                activity.loadingView.setVisibility(View.GONE);
                activity.submitText.setVisibility(View.VISIBLE);
            } else {
                activity.loadingView.setVisibility(View.VISIBLE);
                activity.submitText.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }
}
