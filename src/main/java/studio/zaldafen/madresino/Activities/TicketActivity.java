/*
 * Shows a form for a message title and body, labels it by which recipient id arrived in the
 * launching Intent, and sends it through ApiTicketSend. onCreate reads the four ids, binds the
 * views and wires the submit and back buttons. The submit handler validates both fields and shows
 * the spinner with toggleLoading; each delegate callback except onInvalidToken flips it back and
 * shows an Alerter banner. The spinner's visibility doubles as the in-flight flag, so each send
 * needs exactly one toggle before it and one in whichever callback finishes it.
 */
package studio.zaldafen.madresino.Activities;

import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.tapadoo.alerter.Alerter;
import com.wang.avi.AVLoadingIndicatorView;

import studio.zaldafen.madresino.Api.Tickets.ApiTicketSend;
import studio.zaldafen.madresino.Interfaces.BaseApiDelegate;
import studio.zaldafen.madresino.R;
import studio.zaldafen.madresino.app.AppController;

import unnamed.RequestHelper;

public class TicketActivity extends BaseActivity {
    public EditText titleEditText;
    public EditText bodyEditText;
    public TextView submitText;
    public TextView pageLabel;
    public TextView requestTitleLabel;
    public TextView requestBodyLabel;
    public AVLoadingIndicatorView loadingView;
    /**
     * Recipient ids: 0 means no id of that kind was passed, and all four are forwarded to the send
     * call whatever their value.
     */
    public int studentId = 0;
    public int teacherId = 0;
    public int advisorId = 0;
    public int parentsStudentId = 0;

    /**
     * Swaps the spinner and the submit label, hiding whichever is visible and showing the other.
     * Because it toggles rather than sets, two calls restore the starting state and an unpaired
     * call leaves the spinner showing. Nothing changes when loadingView is null, so the submit
     * label then stays visible.
     */
    public static void toggleLoading(TicketActivity activity) {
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
        super.onBackPressed();
        // Zero for both animation resources turns off the exit transition, so the screen closes
        // without animating.
        overridePendingTransition(0, 0);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_ticket);
        titleEditText = (EditText) findViewById(R.id.title_edittext);
        bodyEditText = (EditText) findViewById(R.id.body_edittext);
        loadingView = (AVLoadingIndicatorView) findViewById(R.id.loading_view);
        submitText = (TextView) findViewById(R.id.submit_text);
        pageLabel = (TextView) findViewById(R.id.page_label);
        requestBodyLabel = (TextView) findViewById(R.id.request_body_label);
        requestTitleLabel = (TextView) findViewById(R.id.request_title_label);

        // A missing extra reads as 0, which the label blocks below treat as no recipient of that
        // kind.
        parentsStudentId = getIntent().getIntExtra("parents_student_id", 0);
        teacherId = getIntent().getIntExtra("teacher_id", 0);
        advisorId = getIntent().getIntExtra("advisor_id", 0);
        studentId = getIntent().getIntExtra("student_id", 0);

        // The four checks are not exclusive. If several ids are nonzero, each later block
        // overwrites the labels, so parents wins over advisor, advisor over teacher, and teacher
        // over student. With all ids 0 the layout's own labels stay.
        if (studentId != 0) {
            pageLabel.setText("ارسال پیام به دانش آموز");
            requestTitleLabel.setText("عنوان پیام");
            requestBodyLabel.setText("متن پیام");
        }

        if (teacherId != 0) {
            pageLabel.setText("ارسال پیام به معلم");
            requestTitleLabel.setText("عنوان پیام");
            requestBodyLabel.setText("متن پیام");
        }

        if (advisorId != 0) {
            pageLabel.setText("ارسال پیام به مشاور");
            requestTitleLabel.setText("عنوان پیام");
            requestBodyLabel.setText("متن پیام");
        }

        if (parentsStudentId != 0) {
            pageLabel.setText("ارسال پیام به اولیا");
            requestTitleLabel.setText("عنوان پیام");
            requestBodyLabel.setText("متن پیام");
        }

        findViewById(R.id.submit_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The title is checked first and the body only once the title passes, so at most
                // one error banner shows per tap.
                if (RequestHelper.textEquals(titleEditText, "")) {
                    Alerter.create(TicketActivity.this)
                            .setTitle("خطا!")
                            .setText("عنوان پیام نمیتواند خالی باشد")
                            .setContentGravity(Gravity.END)
                            .hideIcon()
                            .setBackgroundColorRes(R.color.colorAccent)
                            .show();
                } else if (RequestHelper.textEquals(bodyEditText, "")) {
                    Alerter.create(TicketActivity.this)
                            .setTitle("خطا!")
                            .setText("متن پیام نمیتواند خالی باشد")
                            .setContentGravity(Gravity.END)
                            .hideIcon()
                            .setBackgroundColorRes(R.color.colorAccent)
                            .show();
                } else {
                    // A visible spinner means a send is already in flight. Returning here stops a
                    // second tap from calling toggleLoading, which would hide the spinner, and
                    // from starting a duplicate request.
                    if (loadingView != null && loadingView.getVisibility() == View.VISIBLE) {
                        return;
                    }
                    toggleLoading(TicketActivity.this);
                    ApiTicketSend ticket = new ApiTicketSend(new BaseApiDelegate() {
                        @Override
                        public void onSuccess() {
                            // Hides the spinner before the banner, pairing the toggle made just
                            // before the send.
                            toggleLoading(TicketActivity.this);
                            Alerter.create(TicketActivity.this)
                                    .setTitle("پیام شما با موفقیت ارسال شد!")
                                    .setContentGravity(Gravity.END)
                                    .hideIcon()
                                    .setBackgroundColorRes(R.color.colorAnswered)
                                    .show();
                            // Waits 1000 ms so the success banner can be seen. It then goes back
                            // only if the inherited active flag is true when the delay ends.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (active) {
                                        onBackPressed();
                                    }
                                }
                            }, 1000);
                        }

                        @Override
                        public void onError(String error) {
                            toggleLoading(TicketActivity.this);
                            Alerter.create(TicketActivity.this)
                                    .setTitle("خطا!")
                                    .setText(error)
                                    .setContentGravity(Gravity.END)
                                    .hideIcon()
                                    .setBackgroundColorRes(R.color.colorAccent)
                                    .show();
                        }

                        @Override
                        public void onConnectionError() {
                            toggleLoading(TicketActivity.this);
                            Alerter.create(TicketActivity.this)
                                    .setTitle("خطا در برقراری ارتباط!")
                                    .setText("لطفا اتصال خود به اینترنت را بررسی کنید")
                                    .setContentGravity(Gravity.END)
                                    .hideIcon()
                                    .setBackgroundColorRes(R.color.colorAccent)
                                    .show();
                        }

                        @Override
                        public void onInvalidToken() {
                            // An invalid token logs the user out through the session manager; the
                            // spinner is not toggled back here.
                            AppController.getInstance().getSessionManager().logOutUser(TicketActivity.this);
                        }
                    });
                    // Arguments go in this order: title, body, studentId, to_school flag,
                    // to_support flag, teacherId, advisorId, parentsStudentId. The two flags are
                    // read from the Intent at send time and are false when absent.
                    ticket.send(
                            RequestHelper.textOf(titleEditText),
                            RequestHelper.textOf(bodyEditText),
                            studentId,
                            getIntent().getBooleanExtra("to_school", false),
                            getIntent().getBooleanExtra("to_support", false),
                            teacherId,
                            advisorId,
                            parentsStudentId
                    );
                }

            }
        });

        findViewById(R.id.back_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }
}
