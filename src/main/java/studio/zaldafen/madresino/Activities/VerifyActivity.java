/*
 * Takes the confirmation code from the user and sends it with ApiVerify. On success it marks the
 * session logged in, requests account info and sends the stored FCM id. A countdown in timerText,
 * driven by a Handler on the main thread, starts at 200 seconds. Once it reaches zero, a tap on it
 * asks ApiSignin to resend to the stored mobile number and resets the count. onResume starts the
 * tick chain and onPause stops it through timerRunning; leaving by back or by the edit-number link
 * opens LoginActivity and finishes this screen.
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

import studio.zaldafen.madresino.Api.ApiInfo;
import studio.zaldafen.madresino.Api.ApiSignin;
import studio.zaldafen.madresino.Api.ApiUpdateFcmId;
import studio.zaldafen.madresino.Api.ApiVerify;
import studio.zaldafen.madresino.Interfaces.BaseApiDelegate;
import studio.zaldafen.madresino.R;
import studio.zaldafen.madresino.Utils.func;
import studio.zaldafen.madresino.app.AppController;

import unnamed.RequestHelper;
import unnamed.VerifyErrorDelegate;

public class VerifyActivity extends BaseActivity {
    public EditText codeEditText;
    public TextView questionText;
    public TextView havijooriText;
    public TextView timerText;
    public TextView editNumberText;
    public TextView submitText;
    public FrameLayout submitButton;
    public FrameLayout inputLayout;
    public AVLoadingIndicatorView loadingView;
    /**
     * Set after a successful ApiVerify. From then on the submit button only repeats the ApiInfo
     * call instead of verifying again.
     */
    public boolean verified = false;
    public Handler timerHandler;
    public Runnable timerTick;
    /**
     * Seconds left before a resend is allowed. The tick lowers it once a second, and a successful
     * ApiSignin resets it to 200.
     */
    public int countdownSeconds = 200;
    public boolean timerRunning = false;

    /**
     * Swaps the spinner and the submit label. After a successful verify it is not called again, so
     * the spinner stays visible while ApiInfo runs.
     */
    public static void toggleLoading(VerifyActivity activity) {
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
    public void onBackPressed() {
        // Back does not return to the previous screen. It starts LoginActivity, fades this one out
        // and finishes it.
        startActivity(new Intent(VerifyActivity.this, LoginActivity.class));
        overridePendingTransition(0, android.R.anim.fade_out);
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_verify);

        ImageView avatar = (ImageView) findViewById(R.id.avatar);
        timerText = (TextView) findViewById(R.id.timer);
        questionText = (TextView) findViewById(R.id.stupid_question_text);
        havijooriText = (TextView) findViewById(R.id.havijoori_text);
        submitButton = (FrameLayout) findViewById(R.id.submit_btn);
        inputLayout = (FrameLayout) findViewById(R.id.input_layout);
        editNumberText = (TextView) findViewById(R.id.edit_number);
        submitText = (TextView) findViewById(R.id.submit_text);
        codeEditText = (EditText) findViewById(R.id.edittext);
        loadingView = (AVLoadingIndicatorView) findViewById(R.id.loading_view);

        findViewById(R.id.back_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        findViewById(R.id.submit_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (verified) {
                    // After verification a tap only retries the info request; the code field is
                    // not read again.
                    new ApiInfo(new VerifyErrorDelegate(VerifyActivity.this)).call();
                } else {
                    if (RequestHelper.textEquals(codeEditText, "")) {
                        Alerter.create(VerifyActivity.this)
                                .setTitle("کد تایید خود را وارد کنید")
                                .setContentGravity(Gravity.END)
                                .hideIcon()
                                .setBackgroundColorRes(R.color.colorAccent)
                                .show();
                    } else {
                        toggleLoading(VerifyActivity.this);
                        ApiVerify apiVerify = new ApiVerify(new BaseApiDelegate() {
                            @Override
                            public void onSuccess() {
                                // Login state is stored before ApiInfo is called. verified is also
                                // set, so later taps take the retry branch above.
                                AppController.getInstance().getSessionManager().setIsLoggedIn(true);
                                verified = true;
                                new ApiInfo(new VerifyErrorDelegate(VerifyActivity.this)).call();

                                // The FCM update runs with a null delegate, so its outcome is not
                                // reported to this screen.
                                ApiUpdateFcmId apiUpdateFcmId = new ApiUpdateFcmId(null);
                                apiUpdateFcmId.call(AppController.getInstance().getSessionManager().getFcmId());
                            }

                            @Override
                            public void onError(String error) {
                                toggleLoading(VerifyActivity.this);
                                // Clears the rejected code, so a tap with no new input shows the
                                // empty-code banner.
                                codeEditText.setText("");
                                Alerter.create(VerifyActivity.this)
                                        .setTitle("کد تایید وارد شده اشتباه است!")
                                        .setContentGravity(Gravity.END)
                                        .hideIcon()
                                        .setBackgroundColorRes(R.color.colorAccent)
                                        .show();
                            }

                            @Override
                            public void onConnectionError() {
                                toggleLoading(VerifyActivity.this);
                                Alerter.create(VerifyActivity.this)
                                        .setTitle("خطا در برقراری ارتباط!")
                                        .setText("لطفا اتصال خود به اینترنت را بررسی کنید")
                                        .setContentGravity(Gravity.END)
                                        .hideIcon()
                                        .setBackgroundColorRes(R.color.colorAccent)
                                        .show();
                            }

                            @Override
                            public void onInvalidToken() {

                            }
                        });
                        // The code is trimmed before sending, so spaces around it are not sent.
                        apiVerify.call(codeEditText.getText().toString().trim());
                    }
                }
            }
        });

        // Each view gets its own freshly loaded animation because the start offset is held by the
        // Animation object. Offsets of 0, 100, 200, 300, 400 and 600 ms bring in the question,
        // havijoori text, input, submit button, timer and edit-number link one after another.
        Animation translation = AnimationUtils.loadAnimation(this, R.anim.fade_in_slide_up);
        questionText.startAnimation(translation);

        translation = AnimationUtils.loadAnimation(this, R.anim.fade_in_slide_up);
        translation.setStartOffset(100);
        havijooriText.startAnimation(translation);

        translation = AnimationUtils.loadAnimation(this, R.anim.fade_in_slide_up);
        translation.setStartOffset(200);
        inputLayout.startAnimation(translation);

        translation = AnimationUtils.loadAnimation(this, R.anim.fade_in_slide_up);
        translation.setStartOffset(300);
        submitButton.startAnimation(translation);

        translation = AnimationUtils.loadAnimation(this, R.anim.fade_in_slide_up);
        translation.setStartOffset(400);
        timerText.startAnimation(translation);

        translation = AnimationUtils.loadAnimation(this, R.anim.fade_in_slide_up);
        translation.setStartOffset(600);
        editNumberText.startAnimation(translation);

        editNumberText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike back, this opens LoginActivity without the fade transition.
                startActivity(new Intent(VerifyActivity.this, LoginActivity.class));
                finish();
            }
        });

        // The tick runs on the main thread and reposts itself every 1000 ms only while
        // timerRunning is true. Once a tick sees it false, the chain stops until onResume posts it again.
        timerHandler = new Handler();
        timerTick = new Runnable() {
            @Override
            public void run() {
                if (timerText != null && timerRunning) {
                    // Splits the remaining seconds into minutes and seconds: 200 gives 3 and 20,
                    // and 65 gives 1 and 5. Seconds below 10 get a leading zero digit, so 65 shows
                    // as 1:05, and the whole string goes through func.FarsiNum.
                    int mins = countdownSeconds / 60;
                    int secs = countdownSeconds - (mins * 60);

                    String zero = "";
                    if (secs < 10) {
                        zero = "۰";
                        zero += secs;
                    } else {
                        zero = "" + secs;
                    }

                    timerText.setText(func.FarsiNum(mins + ":" + zero));
                    // The value shown is the one before decrementing, so at 1 the text reads 0:01
                    // and the count drops to 0. On the next tick the time is written and then
                    // overwritten by the resend label in the same pass, so 0:01 is the last time
                    // seen. The label stays until the count is reset.
                    if (countdownSeconds > 0) {
                        countdownSeconds--;
                    } else {
                        timerText.setText("ارسال مجدد");
                    }
                }
                if (timerHandler != null && timerRunning) {
                    timerHandler.postDelayed(this, 1000);
                }
            }
        };

        timerText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps do nothing while time remains; the resend fires only once the count has
                // reached 0.
                if (countdownSeconds < 1) {
                    ApiSignin apiSignin = new ApiSignin(new BaseApiDelegate() {
                        @Override
                        public void onSuccess() {
                            // Resetting the count is enough to restart the display. The tick chain
                            // keeps running while the screen is resumed and uses the new value on
                            // its next pass.
                            countdownSeconds = 200;
                        }

                        @Override
                        public void onError(String error) {
                            Alerter.create(VerifyActivity.this)
                                    .setTitle("خطا!")
                                    .setText(error)
                                    .setContentGravity(Gravity.END)
                                    .hideIcon()
                                    .setBackgroundColorRes(R.color.colorAccent)
                                    .show();
                        }

                        @Override
                        public void onConnectionError() {
                            Alerter.create(VerifyActivity.this)
                                    .setTitle("خطا در برقراری ارتباط!")
                                    .setText("لطفا اتصال خود به اینترنت را بررسی کنید")
                                    .setContentGravity(Gravity.END)
                                    .hideIcon()
                                    .setBackgroundColorRes(R.color.colorAccent)
                                    .show();
                        }

                        @Override
                        public void onInvalidToken() {

                        }
                    });
                    apiSignin.call(AppController.getInstance().getSessionManager().getMobile());
                }
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the chain: a tick already queued still runs once, but it neither updates the text
        // nor reposts. The count is kept, so the countdown resumes from the same value.
        timerRunning = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        timerRunning = true;
        // Removing any queued tick before posting keeps a single chain. If the screen resumes
        // before a tick queued before the pause has run, that tick would also repost, and two
        // chains would lower the count by two each second.
        timerHandler.removeCallbacks(timerTick);
        timerHandler.post(timerTick);
    }
}
