/*
 * Lets a teacher or advisor compose a title and body and send them as an announcement for one
 * class. onCreate binds the views, reads the class id from the launching intent and wires the
 * submit button. A tap swaps the submit label for a spinner, picks the teacher or advisor
 * announcement API from the session mode, and hands it an AnnouncementsDelegate. Success, error
 * and connection-failure callbacks put the label back, hide the spinner and show an Alerter
 * banner: colorAnswered for success, colorAccent for failures.
 */
package studio.zaldafen.madresino.Activities;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.tapadoo.alerter.Alerter;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.List;

import studio.zaldafen.madresino.Api.Advisor.ApiAdvisorAnnouncements;
import studio.zaldafen.madresino.Api.Teacher.ApiTeacherAnnouncements;
import studio.zaldafen.madresino.Entities.NotificationsTable;
import studio.zaldafen.madresino.Interfaces.AnnouncementsDelegate;
import studio.zaldafen.madresino.R;
import studio.zaldafen.madresino.app.AppController;

import unnamed.RequestHelper;

public class SendNotifActivity extends BaseActivity {

    public TextView submitText;
    public AVLoadingIndicatorView loadingView;
    public EditText titleEditText;
    public EditText subtitleEditText;
    /**
     * Target class for the announcement; stays 0 when the launching intent carries no "class_id"
     * extra, and that 0 is then sent as is.
     */
    public int classId = 0;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(0, 0);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_notif);

        submitText = findViewById(R.id.submit_text);
        loadingView = findViewById(R.id.loading_view);
        titleEditText = findViewById(R.id.title_edittext);
        subtitleEditText = findViewById(R.id.subtitle_edittext);

        classId = getIntent().getIntExtra("class_id", 0);

        findViewById(R.id.back_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        findViewById(R.id.submit_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The label/spinner swap is the only busy indication; the button stays enabled, so
                // each tap issues its own request.
                submitText.setVisibility(View.GONE);
                loadingView.setVisibility(View.VISIBLE);
                // session mode 2 is a teacher, 3 an advisor
                if (AppController.getInstance().getSessionManager().getMode() == 2) {
                    // Teacher branch: the mode is read from the session manager directly, while
                    // the advisor branch below reads it through RequestHelper.getSessionMode. Both
                    // branches pass the title text, a literal "-", the body text and classId, in
                    // that order.
                    new ApiTeacherAnnouncements(new AnnouncementsDelegate() {
                        @Override
                        public void onSuccess(List<NotificationsTable> result) {
                            submitText.setVisibility(View.VISIBLE);
                            loadingView.setVisibility(View.GONE);

                            Alerter.create(SendNotifActivity.this)
                                    .setTitle("پیام شما با موفقیت ارسال شد!")
                                    .hideIcon()
                                    .setContentGravity(Gravity.END)
                                    .setBackgroundColorRes(R.color.colorAnswered)
                                    .show();
                        }

                        @Override
                        public void onError(String msg) {
                            submitText.setVisibility(View.VISIBLE);
                            loadingView.setVisibility(View.GONE);

                            Alerter.create(SendNotifActivity.this)
                                    .setTitle("خطا!")
                                    .setText(msg)
                                    .hideIcon()
                                    .setContentGravity(Gravity.END)
                                    .setBackgroundColorRes(R.color.colorAccent)
                                    .show();
                        }

                        @Override
                        public void onInvalidToken() {
                            AppController.getInstance().getSessionManager().logOutUser(SendNotifActivity.this);
                        }

                        @Override
                        public void onConnectionError() {
                            submitText.setVisibility(View.VISIBLE);
                            loadingView.setVisibility(View.GONE);

                            Alerter.create(SendNotifActivity.this)
                                    .setTitle("خطا در برقراری ارتباط!")
                                    .setText("لطفا اتصال خود به اینترنت را بررسی کنید")
                                    .hideIcon()
                                    .setContentGravity(Gravity.END)
                                    .setBackgroundColorRes(R.color.colorAccent)
                                    .show();
                        }
                    }).createAnnouncement(RequestHelper.getText(titleEditText), "-", RequestHelper.getText(subtitleEditText), classId);
                } else if (RequestHelper.getSessionMode() == 3) {
                    // Advisor branch: delegate handling matches the teacher branch, and only the
                    // API class differs.
                    new ApiAdvisorAnnouncements(new AnnouncementsDelegate() {
                        @Override
                        public void onSuccess(List<NotificationsTable> result) {
                            submitText.setVisibility(View.VISIBLE);
                            loadingView.setVisibility(View.GONE);

                            Alerter.create(SendNotifActivity.this)
                                    .setTitle("پیام شما با موفقیت ارسال شد!")
                                    .hideIcon()
                                    .setContentGravity(Gravity.END)
                                    .setBackgroundColorRes(R.color.colorAnswered)
                                    .show();
                        }

                        @Override
                        public void onError(String msg) {
                            submitText.setVisibility(View.VISIBLE);
                            loadingView.setVisibility(View.GONE);

                            Alerter.create(SendNotifActivity.this)
                                    .setTitle("خطا!")
                                    .setText(msg)
                                    .hideIcon()
                                    .setContentGravity(Gravity.END)
                                    .setBackgroundColorRes(R.color.colorAccent)
                                    .show();
                        }

                        @Override
                        public void onInvalidToken() {
                            AppController.getInstance().getSessionManager().logOutUser(SendNotifActivity.this);
                        }

                        @Override
                        public void onConnectionError() {
                            submitText.setVisibility(View.VISIBLE);
                            loadingView.setVisibility(View.GONE);

                            Alerter.create(SendNotifActivity.this)
                                    .setTitle("خطا در برقراری ارتباط!")
                                    .setText("لطفا اتصال خود به اینترنت را بررسی کنید")
                                    .hideIcon()
                                    .setContentGravity(Gravity.END)
                                    .setBackgroundColorRes(R.color.colorAccent)
                                    .show();
                        }
                    }).createAnnouncement(RequestHelper.getText(titleEditText), "-", RequestHelper.getText(subtitleEditText), classId);
                }
            }
        });
    }
}
