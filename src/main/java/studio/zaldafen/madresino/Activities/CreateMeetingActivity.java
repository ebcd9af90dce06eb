/*
 * Lets the user ask for a meeting with a teacher or an advisor on a free day in the coming week at
 * a chosen time. The teacher and advisor tabs set userType and refill the users list, which goes
 * to RequestHelper.loadAll. The static loadAvailableDays rebuilds the day list in place from a
 * list of booked meetings. In both spinners, position 0 holds a prompt entry that the submit
 * button treats as "nothing chosen". Submit checks the person, then the day, then the time, and
 * passes one id plus a combined date-time string to ApiParentMeetingCreate.
 */
package studio.zaldafen.madresino.Activities;

import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.wang.avi.AVLoadingIndicatorView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import saman.zamani.persiandate.PersianDate;
import saman.zamani.persiandate.PersianDateFormat;

import studio.zaldafen.madresino.Api.Parent.ApiParentMeetingCreate;
import studio.zaldafen.madresino.Entities.AdvisorsTable;
import studio.zaldafen.madresino.Entities.AvailableDayTO;
import studio.zaldafen.madresino.Entities.MeetingTO;
import studio.zaldafen.madresino.Entities.TeachersTable;
import studio.zaldafen.madresino.R;
import studio.zaldafen.madresino.Utils.func;

import unnamed.MeetingCreateCallback;
import unnamed.RequestHelper;
import unnamed.SpinnerSelectionListener;

public class CreateMeetingActivity extends BaseActivity {

    public Spinner userSpinner, daysSpinner;
    public TextView teacherTab, advisorTab, timeTextView;
    /**
     * Chooses which table setUsersData loads and which id submit fills in.
     */
    public int userType = 2; //1: teacher, 2: advisor
    public TimePickerDialog timePickerDialog;
    /**
     * Holds the picked time as hour and minute with no zero padding. It stays empty until the
     * picker confirms.
     */
    public String selectedTime = "";

    public ArrayAdapter<Object> userAdapter;
    /**
     * Holds TeachersTable or AdvisorsTable rows, matching userType, with the prompt at index 0.
     * Submit casts the entry by userType, so the list and userType must agree.
     */
    public List<Object> users;
    public FrameLayout daysLayout;
    public ArrayAdapter<AvailableDayTO> dayAdapter;
    /**
     * The same list instance is handed to dayAdapter, so it must only be changed in place and
     * never reassigned.
     */
    public List<AvailableDayTO> availableDays;
    public AVLoadingIndicatorView loadingIndicator;
    public TextView submitText;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Passing 0, 0 turns off the exit animation.
        overridePendingTransition(0, 0);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_meeting);

        loadingIndicator = findViewById(R.id.submit_loading);
        submitText = findViewById(R.id.submit_text);
        daysLayout = findViewById(R.id.days_layout);
        teacherTab = findViewById(R.id.teacher_tab);
        advisorTab = findViewById(R.id.advisor_tab);
        timeTextView = findViewById(R.id.time_textview);

        userSpinner = findViewById(R.id.user_spinner);
        daysSpinner = findViewById(R.id.days_spinner);

        // Marks this tab as active with its background, switches userType, and reloads the person
        // list for that type.
        teacherTab.setOnClickListener(v -> {
            teacherTab.setBackgroundResource(R.drawable.round_rect_white_blue_stroke);
            advisorTab.setBackgroundResource(R.drawable.round_rect_white);
            userType = 1;

            setUsersData();
        });
        advisorTab.setOnClickListener(v -> {
            advisorTab.setBackgroundResource(R.drawable.round_rect_white_blue_stroke);
            teacherTab.setBackgroundResource(R.drawable.round_rect_white);
            userType = 2;

            setUsersData();
        });

        // Gives the adapter an entry at position 0 before setUsersData replaces the contents.
        if (users == null || users.size() == 0) {
            users = new ArrayList<>();
            users.add(new Object());
        }
        userAdapter = new ArrayAdapter<Object>(this, R.layout.student_spinner_item, users);
        userAdapter.setDropDownViewResource(R.layout.student_spinner_item);

        userSpinner.setAdapter(userAdapter);
        userSpinner.setOnItemSelectedListener(new SpinnerSelectionListener(this));

        // The seeded entry stands at index 0, the "no day" position, until a person's free days
        // are loaded.
        if (availableDays == null || availableDays.size() == 0) {
            availableDays = new ArrayList<>();
            availableDays.add(new AvailableDayTO("", PersianDate.today()));
        }

        dayAdapter = new ArrayAdapter<>(this, R.layout.student_spinner_item, availableDays);
        dayAdapter.setDropDownViewResource(R.layout.student_spinner_item);

        daysSpinner.setAdapter(dayAdapter);

        // Runs only after both adapters exist, because setUsersData calls
        // userAdapter.notifyDataSetChanged.
        setUsersData();
        updateDaysLayoutVisibility();

        // callOnClick runs the advisor listener, so the screen opens with the advisor tab marked
        // and userType set to 2.
        advisorTab.callOnClick();

        timeTextView.setOnClickListener(v -> {
            // The picker starts at 0:00 in 24-hour mode. For example, a pick of 9:05 is stored as
            // "9:5" and shown with Farsi digits.
            timePickerDialog = new TimePickerDialog(CreateMeetingActivity.this, (view, hourOfDay, minute) -> {
                selectedTime = hourOfDay + ":" + minute;

                timeTextView.setText(func.FarsiNum(selectedTime));
            }, 0, 0, true);

            // the dialog itself handles its buttons so the chosen time reaches the callback
            timePickerDialog.setButton(DialogInterface.BUTTON_POSITIVE, "تایید", timePickerDialog);
            timePickerDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "انصراف", timePickerDialog);

            timePickerDialog.show();
        });

        // The request date is the chosen day's Gregorian date, a space, then selectedTime, for
        // example "yyyy-MM-dd 9:5".
        SimpleDateFormat parserSDF = new SimpleDateFormat("yyyy-MM-dd", Locale.US);

        findViewById(R.id.submit_btn).setOnClickListener(v -> {
            // Each check that fails shows a toast and stops there. The loading indicator replaces
            // the submit text only when all three checks pass.
            if (userSpinner.getSelectedItemPosition() == 0) {
                Toast.makeText(this, "یک معلم یا مشاور انتخاب کنید", Toast.LENGTH_LONG).show();
            } else {
                if (daysSpinner.getSelectedItemPosition() == 0) {
                    Toast.makeText(this, "روز ملاقات را مشخص کنید", Toast.LENGTH_SHORT).show();
                } else {
                    // The time is checked through the view's text, which the picker callback is
                    // the only code here to set.
                    if (timeTextView.getText().toString().equals("")) {
                        Toast.makeText(this, "تاریخ ملاقات را مشخص کنید", Toast.LENGTH_SHORT).show();
                    } else {
                        loadingIndicator.setVisibility(View.VISIBLE);
                        submitText.setVisibility(View.GONE);

                        // Exactly one of these ids is set from the selected row, and the other
                        // stays 0.
                        int teacherId = 0;
                        int advisorId = 0;

                        if (userType == 1) {
                            teacherId = ((TeachersTable) users.get(userSpinner.getSelectedItemPosition())).teacher_id;

                        } else {
                            advisorId = ((AdvisorsTable) users.get(userSpinner.getSelectedItemPosition())).advisor_id;
                        }

                        // The chosen PersianDate is turned into a java.util.Date and formatted as
                        // a Gregorian date with parserSDF, then joined to selectedTime.
                        new ApiParentMeetingCreate(new MeetingCreateCallback(CreateMeetingActivity.this))
                                .create(teacherId, advisorId, parserSDF.format(availableDays.get(daysSpinner.getSelectedItemPosition()).date.toDate()) + " " + selectedTime);
                    }
                }
            }
        });
    }

    /**
     * Clears the list, adds a prompt row with id 0, and passes the list and the table class to
     * RequestHelper.loadAll. It then refreshes the spinner and selects the prompt.
     */
    public void setUsersData() {
        users.clear();

        if (userType == 1) {
            TeachersTable teacher = new TeachersTable();
            teacher.teacher_id = 0;
            teacher.name = "انتخاب کنید";

            users.add(teacher);

            RequestHelper.loadAll(TeachersTable.class, users);
        } else {
            AdvisorsTable advisor = new AdvisorsTable();
            advisor.advisor_id = 0;
            advisor.name = "انتخاب کنید";

            users.add(advisor);

            RequestHelper.loadAll(AdvisorsTable.class, users);
        }

        userAdapter.notifyDataSetChanged();
        userSpinner.setSelection(0);
    }

    /**
     * Hides the day section while the user spinner is still on the prompt row or no days are
     * loaded.
     */
    public final void updateDaysLayoutVisibility() {
        if (userSpinner.getSelectedItemPosition() == 0 || availableDays.size() == 0) {
            daysLayout.setVisibility(View.GONE);
        } else {
            daysLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Parses each meeting's date, for example "<date> <time> - <end>": it splits on " - " and
     * needs exactly two parts, then parses the first part with "yyyy-MM-dd HH:mm". Entries that
     * don't match are skipped, and parse failures are printed and skipped.
     */
    public static void loadAvailableDays(CreateMeetingActivity activity, List<MeetingTO> meetings) {
        PersianDateFormat persianDateFormat = new PersianDateFormat();
        ArrayList<PersianDate> fullDates = new ArrayList<>();

        for (int i = 0; i < meetings.size(); i++) {
            String[] spaceParts = meetings.get(i).date.split(" - ");

            if (spaceParts.length == 2) {
                try {
                    PersianDate theDate = (PersianDate) persianDateFormat.parse(spaceParts[0], "yyyy-MM-dd HH:mm");

                    fullDates.add(theDate);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        }

        PersianDateFormat presentDate = new PersianDateFormat("l j F");

        ArrayList<PersianDate> availableDays = new ArrayList<>();

        // Tries tomorrow through seven days ahead, leaving out today. Seven days in a row hold
        // exactly one day named جمعه, so at most six days are offered.
        for (int i = 1; i <= 7; i++) {
            PersianDate day = PersianDate.today().addDay(i);

            if (!day.dayName().equals("جمعه")) {
                boolean isAvailable = true;

                for (PersianDate fullDate : fullDates) {
                    // Year, month and day are all compared, so only the same calendar day
                    // matches.
                    if (day.getShYear() == fullDate.getShYear() && day.getShMonth() == fullDate.getShMonth()
                            && day.getShDay() == fullDate.getShDay()) {
                        Log.e("madresino", "this day is filled " + fullDate.getShDay());
                        isAvailable = false;
                    }
                }

                if (isAvailable) {
                    Log.e("madresino", "adding today plus " + i + " days");
                    availableDays.add(day);
                }
            }
        }

        // The list is cleared in place because dayAdapter holds this same instance. The prompt
        // entry goes back at index 0, which the submit check reads as no day chosen.
        activity.availableDays.clear();
        activity.availableDays.add(new AvailableDayTO("انتخاب کنید", PersianDate.today()));

        for (PersianDate availableDay : availableDays) {
            // Each label is the day formatted as "l j F" with its digits turned into Farsi
            // numerals. The PersianDate is kept with it for submit.
            AvailableDayTO day = new AvailableDayTO(func.FarsiNum(presentDate.format(availableDay)), availableDay);

            activity.availableDays.add(day);
        }

        // Runs after the list is refilled, so the spinner shows the new days.
        activity.dayAdapter.notifyDataSetChanged();

        // Rechecked after the rebuild.
        activity.updateDaysLayoutVisibility();
    }
}
