/*
 * Provides a form for creating a task for the student whose id arrives in the student_id extra,
 * and sends it through ApiAdvisorAddTodo. The user gives a title and a body, then either a
 * specific date from a date picker or a weekday from a spinner. Choosing a date hides the weekday
 * section, and choosing any weekday other than the placeholder hides the date section. Two buttons
 * run the same validation and request with their own loading indicators; only the second clears
 * the form when the request succeeds. selectedDate and selectedWeekday are the shared state that
 * the picker, the spinner and both buttons read and write.
 */
package studio.zaldafen.madresino.Activities;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.alirezaafkar.sundatepicker.DatePicker;
import com.alirezaafkar.sundatepicker.interfaces.DateSetListener;
import com.tapadoo.alerter.Alerter;
import com.wang.avi.AVLoadingIndicatorView;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import studio.zaldafen.madresino.Api.Advisor.ApiAdvisorAddTodo;
import studio.zaldafen.madresino.Interfaces.BaseApiDelegate;
import studio.zaldafen.madresino.R;
import studio.zaldafen.madresino.Utils.func;
import studio.zaldafen.madresino.app.AppController;

import unnamed.RequestHelper;

public class TaskActivity extends BaseActivity {
    public EditText titleEditText,bodyEditText;
    public TextView dateTextView,submitText;
    /**
     * An empty string means no date has been picked; any other value is the picked date in
     * MM/dd/yyyy form.
     */
    public String selectedDate = "";
    public Spinner weekdaySpinner;
    public FrameLayout specificLayout;
    public RelativeLayout weekdayLayout;
    /**
     * Filled from the student_id extra, and 0 when the extra is missing; it is sent unchanged with
     * every request.
     */
    public int studentId = 0;
    /**
     * 0 means the placeholder option, so no weekday is chosen; values 1 to 7 match the seven
     * weekday options in order.
     */
    public int selectedWeekday = 0;
    public List<WeekdayOption> weekdayOptions;
    public ArrayAdapter<WeekdayOption> weekdayAdapter;
    public AVLoadingIndicatorView submitLoadingView;

    /**
     * One spinner entry pairs a display label with the integer that is sent to the server.
     */
    public class WeekdayOption implements Serializable{
        public String title;
        public Integer value;
        public WeekdayOption(String title, Integer value){
            this.title = title; this.value = value;
        }

        /**
         * ArrayAdapter labels each row with toString(), so returning title makes the spinner show
         * the label instead of the object's default text.
         */
        @Override
        public String toString() {
            return title;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(0,0);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task);
        weekdayOptions = new ArrayList<>();
        // The first entry, value 0, is the "not chosen" placeholder. Validation and the visibility
        // rules test for 0, so it must stay at index 0 with that value.
        weekdayOptions.add(new WeekdayOption("انتخاب کنید",0));
        weekdayOptions.add(new WeekdayOption("شنبه",1));
        weekdayOptions.add(new WeekdayOption("یکشنبه",2));
        weekdayOptions.add(new WeekdayOption("دوشنبه",3));
        weekdayOptions.add(new WeekdayOption("سه شنبه",4));
        weekdayOptions.add(new WeekdayOption("چهارشنبه",5));
        weekdayOptions.add(new WeekdayOption("پنجشنبه",6));
        weekdayOptions.add(new WeekdayOption("جمعه",7));
        // The student id is read before any listener can send a request.
        studentId = getIntent().getIntExtra("student_id",0);
        titleEditText = findViewById(R.id.title_edittext);
        bodyEditText = findViewById(R.id.body_edittext);
        dateTextView = findViewById(R.id.date_text_view);
        submitText = findViewById(R.id.submit_text);
        submitLoadingView = findViewById(R.id.submit_loading_view);
        // These two views are held only in locals and are captured by the submit_next_btn
        // listener, so they are not reachable as fields.
        AVLoadingIndicatorView submitNextLoadingView = findViewById(R.id.submit_next_loading_view);
        TextView submitNextText = findViewById(R.id.submit_next_text);
        weekdaySpinner = findViewById(R.id.weekday_spinner);
        specificLayout = findViewById(R.id.specific_layout);
        weekdayLayout = findViewById(R.id.weekday_layout);
        findViewById(R.id.back_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        dateTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting minDate to the current moment keeps earlier days from being picked, and
                // date() opens the picker on today.
                DatePicker picker = new DatePicker.Builder()
                        .minDate(Calendar.getInstance())
                        .date(Calendar.getInstance())
                        .build(new DateSetListener() {
                            @Override
                            public void onDateSet(int requestCode, @Nullable Calendar calendar, int day, int month, int year) {
                                // A null calendar leaves selectedDate and the display unchanged.
                                if (calendar == null) return;
                                // The value that is sent is formatted from the Calendar's Date as
                                // a two-digit month, a two-digit day and a four-digit year
                                // separated by slashes. The displayed text is built separately
                                // from the year, month and day arguments.
                                SimpleDateFormat convertedDate = new SimpleDateFormat("MM/dd/yyyy");
                                Date d = calendar.getTime();
                                selectedDate = convertedDate.format(d);
                                dateTextView.setText(func.FarsiNum(year + " / " + month + " / " + day));
                                // Once a date is picked the weekday section is hidden; a later
                                // weekday choice cannot be made from this form until
                                // submit_next_btn resets it.
                                weekdayLayout.setVisibility(View.GONE);
                            }
                        });
                picker.show(getSupportFragmentManager(),"date_picker");
            }
        });
        findViewById(R.id.submit_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order: title, then body, then date-or-weekday. Only the first
                // failing check shows an alert, and no request is sent while any check fails.
                if (RequestHelper.isEmpty(titleEditText,"")) {
                    Alerter.create(TaskActivity.this).
                            setTitle("عنوان برنامه را وارد کنید")
                            .hideIcon()
                            .setBackgroundColorRes(R.color.colorAccent)
                            .show();
                }else if (RequestHelper.isEmpty(bodyEditText,"")){
                    Alerter.create(TaskActivity.this).
                            setTitle("توضیحات برنامه را وارد کنید")
                            .hideIcon()
                            .setBackgroundColorRes(R.color.colorAccent)
                            .show();
                }else if (selectedDate.equals("") && selectedWeekday == 0){
                    Alerter.create(TaskActivity.this).
                            setTitle("تاریخ یا روز برنامه را مشخص کنید")
                            .setContentGravity(Gravity.END)
                            .hideIcon()
                            .setBackgroundColorRes(R.color.colorAccent)
                            .show();
                }else {
                    // The spinner replaces the button label until one of the delegate callbacks
                    // restores it.
                    submitLoadingView.setVisibility(View.VISIBLE);
                    submitText.setVisibility(View.GONE);
                    boolean needDate = false;
                    // A picked date wins over a weekday. Example: weekday 3 was chosen and then a
                    // date was picked, so needDate becomes true and weekday 0 is sent along with
                    // the date. Note that this also overwrites the selectedWeekday field itself.
                    if (!selectedDate.equals("")){
                        needDate =true;
                        selectedWeekday = 0;
                    }
                    ApiAdvisorAddTodo request = new ApiAdvisorAddTodo(new BaseApiDelegate() {
                        @Override
                        public void onConnectionError() {
                            submitLoadingView.setVisibility(View.GONE);
                            submitText.setVisibility(View.VISIBLE);
                            Alerter.create(TaskActivity.this).
                                    setTitle("خطا در برقراری ارتباط!")
                                    .setText("لطفا اتصال خود به اینترنت را بررسی کنید")
                                    .setContentGravity(Gravity.END)
                                    .hideIcon()
                                    .setBackgroundColorRes(R.color.colorAccent)
                                    .show();
                        }

                        @Override
                        public void onError(String error) {
                            submitLoadingView.setVisibility(View.GONE);
                            submitText.setVisibility(View.VISIBLE);
                            Alerter.create(TaskActivity.this).
                                    setTitle(error)
                                    .setContentGravity(Gravity.END)
                                    .hideIcon()
                                    .setBackgroundColorRes(R.color.colorAccent)
                                    .show();
                        }

                        @Override
                        public void onInvalidToken() {
                            // An invalid token logs the user out through the session manager, and
                            // the loading view is left as it is.
                            AppController.getInstance().getSessionManager().logOutUser(TaskActivity.this);
                        }

                        @Override
                        public void onSuccess() {
                            Alerter.create(TaskActivity.this).
                                    setTitle("برنامه با موفقیت ثبت شد")
                                    .setContentGravity(Gravity.END)
                                    .hideIcon()
                                    .setBackgroundColorRes(R.color.colorAnswered)
                                    .show();
                            submitLoadingView.setVisibility(View.GONE);
                            submitText.setVisibility(View.VISIBLE);
                        }
                    });
                    // The arguments follow the add signature: title, body, student id, weekday,
                    // the date flag and the date string. selectedDate is sent even when it is
                    // empty and needDate is false.
                    request.add(
                            RequestHelper.getText(titleEditText),
                            RequestHelper.getText(bodyEditText),
                            studentId,
                            selectedWeekday,
                            needDate,
                            selectedDate);
                }
            }
        });
        // Runs the same checks and request as submit_btn. On success it resets the form so another
        // task can be entered. It toggles its own loading view and text.
        findViewById(R.id.submit_next_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (RequestHelper.isEmpty(titleEditText,"")) {
                    Alerter.create(TaskActivity.this).
                            setTitle("عنوان برنامه را وارد کنید")
                            .setContentGravity(Gravity.END)
                            .hideIcon()
                            .setBackgroundColorRes(R.color.colorAccent)
                            .show();
                }else if (RequestHelper.isEmpty(bodyEditText,"")){
                    Alerter.create(TaskActivity.this).
                            setTitle("توضیحات برنامه را وارد کنید")
                            .setContentGravity(Gravity.END)
                            .hideIcon()
                            .setBackgroundColorRes(R.color.colorAccent)
                            .show();
                }else if (selectedDate.equals("") && selectedWeekday == 0){
                    Alerter.create(TaskActivity.this).
                            setTitle("تاریخ یا روز برنامه را مشخص کنید")
                            .setContentGravity(Gravity.END)
                            .hideIcon()
                            .setBackgroundColorRes(R.color.colorAccent)
                            .show();
                }else {
                    submitNextLoadingView.setVisibility(View.VISIBLE);
                    submitNextText.setVisibility(View.GONE);
                    boolean needDate = false;
                    if (!selectedDate.equals("")){
                        needDate =true;
                        selectedWeekday = 0;
                    }
                    ApiAdvisorAddTodo request = new ApiAdvisorAddTodo(new BaseApiDelegate() {
                        @Override
                        public void onConnectionError() {
                            submitNextLoadingView.setVisibility(View.GONE);
                            submitNextText.setVisibility(View.VISIBLE);
                            Alerter.create(TaskActivity.this).
                                    setTitle("خطا در برقراری ارتباط!")
                                    .setText("لطفا اتصال خود به اینترنت را بررسی کنید")
                                    .setContentGravity(Gravity.END)
                                    .hideIcon()
                                    .setBackgroundColorRes(R.color.colorAccent)
                                    .show();
                        }

                        @Override
                        public void onError(String error) {
                            submitNextLoadingView.setVisibility(View.GONE);
                            submitNextText.setVisibility(View.VISIBLE);
                            Alerter.create(TaskActivity.this).
                                    setTitle(error)
                                    .setContentGravity(Gravity.END)
                                    .hideIcon()
                                    .setBackgroundColorRes(R.color.colorAccent)
                                    .show();
                        }

                        @Override
                        public void onInvalidToken() {
                            AppController.getInstance().getSessionManager().logOutUser(TaskActivity.this);
                        }

                        @Override
                        public void onSuccess() {
                            Alerter.create(TaskActivity.this).
                                    setTitle("برنامه با موفقیت ثبت شد")
                                    .setContentGravity(Gravity.END)
                                    .hideIcon()
                                    .setBackgroundColorRes(R.color.colorAnswered)
                                    .show();
                            // clear the form for the next task
                            titleEditText.setText("");
                            bodyEditText.setText("");
                            dateTextView.setText("");
                            selectedDate = "";
                            // Moving the spinner back to index 0, together with setting
                            // selectedWeekday to 0 and showing both sections, returns the form to
                            // the state it had right after onCreate.
                            weekdaySpinner.setSelection(0);
                            selectedWeekday = 0;
                            weekdayLayout.setVisibility(View.VISIBLE);
                            specificLayout.setVisibility(View.VISIBLE);
                            submitNextLoadingView.setVisibility(View.GONE);
                            submitNextText.setVisibility(View.VISIBLE);
                        }
                    });
                    request.add(
                            RequestHelper.getText(titleEditText),
                            RequestHelper.getText(bodyEditText),
                            studentId,
                            selectedWeekday,
                            needDate,
                            selectedDate);
                }
            }
        });
        // The same item layout is used for the closed spinner and its drop-down rows.
        weekdayAdapter = new ArrayAdapter<>(this,R.layout.student_spinner_item_white,weekdayOptions);
        weekdayAdapter.setDropDownViewResource(R.layout.student_spinner_item_white);
        weekdaySpinner.setAdapter(weekdayAdapter);
        // The list was filled with eight options above, so this guard always passes here; it
        // selects the placeholder and syncs selectedWeekday to 0.
        if (weekdayOptions.size() > 0) {
            weekdaySpinner.setSelection(0);
            selectedWeekday = weekdayOptions.get(0).value;
        }
        weekdaySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // A position maps straight to weekdayOptions because the adapter was built on that
                // same list.
                selectedWeekday = weekdayOptions.get(position).value;
                // Only the placeholder shows the date section; any real weekday hides it, so the
                // user gives either a weekday or a date.
                if (selectedWeekday == 0){
                    specificLayout.setVisibility(View.VISIBLE);
                }else
                    specificLayout.setVisibility(View.GONE);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                if (weekdayOptions.size() > 0) {
                    weekdaySpinner.setSelection(0);
                    selectedWeekday = weekdayOptions.get(0).value;
                    if (selectedWeekday == 0){
                        specificLayout.setVisibility(View.VISIBLE);
                    }else
                        specificLayout.setVisibility(View.GONE);
                }
            }
        });
    }
}
