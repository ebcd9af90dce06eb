/*
 * Screen where a teacher builds a new exam and submits it to the server. onCreate fills three
 * spinners (classes, exam categories, exam types) from the local box store, then wires the pickers
 * and toggle buttons that write into the activity's fields. The submit handler checks those fields
 * in a fixed order and only then calls ApiTeacherCreateExam. Two background requests refresh the
 * category and exam-type lists after the screen is already showing the locally stored rows. The
 * selected-class list is shared by the recycler adapter, the add button and the submit handler.
 */
package studio.zaldafen.madresino.Activities;

import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alirezaafkar.sundatepicker.DatePicker;
import com.wang.avi.AVLoadingIndicatorView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import saman.zamani.persiandate.PersianDate;
import saman.zamani.persiandate.PersianDateFormat;

import studio.zaldafen.madresino.R;
import studio.zaldafen.madresino.Adapters.SelectedClassesRecyclerAdapter;
import studio.zaldafen.madresino.Api.ApiExamCategories;
import studio.zaldafen.madresino.Api.Teacher.ApiTeacherCreateExam;
import studio.zaldafen.madresino.Api.Teacher.ApiTeacherExamTypes;
import studio.zaldafen.madresino.Entities.ClassTable;
import studio.zaldafen.madresino.Entities.ExamCategoriesTable;
import studio.zaldafen.madresino.Entities.ExamTypesTable;
import studio.zaldafen.madresino.Interfaces.BaseApiDelegate;
import studio.zaldafen.madresino.Utils.func;
import studio.zaldafen.madresino.app.AppController;

import unnamed.ClearStartDateListener;
import unnamed.CreateExamCallback;
import unnamed.ExamTypesCallback;
import unnamed.RequestHelper;

/**
 * Every choice the user makes is kept in a public field; each of the sentinel values below means
 * "not chosen yet", and the submit handler tests for it.
 */
public class CreateExamActivity extends BaseActivity {
    /**
     * Class preselected from the intent's "class_id" extra; it stays 0 when the extra is missing,
     * so no class is preselected unless a stored class really has id 0.
     */
    public int classId=0;
    /**
     * Passed to the create call unchanged; it is 0 when the intent has no "bank_id" extra.
     */
    public int bankId = 0;
    public List<ClassTable> classes;
    /**
     * The same list object is given to SelectedClassesRecyclerAdapter, so changes made here appear
     * in the recycler after a notify call.
     */
    public List<ClassTable> selectedClasses;
    public ArrayAdapter<ClassTable> classAdapter;
    public Spinner classesSpinner;
    public SelectedClassesRecyclerAdapter selectedClassesAdapter;
    public List<ExamCategoriesTable> categories;
    public ArrayAdapter<ExamCategoriesTable> categoryAdapter;
    public ArrayAdapter<ExamTypesTable> examTypeAdapter;
    public Spinner categoriesSpinner;
    public Spinner typesSpinner;
    public EditText examNameEt, scoreEt, examInfoEt ,rangeEt,rangeToEt;
    /**
     * The date fields hold the Gregorian date as MM/dd/yyyy; the ...DateTime fields add "
     * hour:minute" and are the values actually sent to the server.
     */
    public String finishDate = "",startDate = "" ,startDateTime = "" ,finishDateTime = "";
    public TimePickerDialog mTimePicker;
    public TextView finishTimeTextView,startTimeTextView,noClassesText,submitText;
    public TextView levelOne,levelTwo,levelThree,levelFour,levelFive;
    public TextView dontHaveReenter,hasReenter,digit,percent,online,paper;
    /**
     * 0 means no difficulty chosen; the level buttons set it to a value from 1 to 5.
     */
    public int level=0;
    /**
     * Like scoreType and deliveryType below, -1 means unanswered; the matching pair of buttons
     * sets 0 or 1.
     */
    public int reenter=-1;
    public int scoreType = -1;
    public int deliveryType = -1;
    public AVLoadingIndicatorView submitLoading;
    public FrameLayout helpDialog;
    public List<ExamTypesTable> examTypes;
    /**
     * Turns off the transition animation when the screen is closed with the back key or the back
     * button.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(0, 0);
    }

    /**
     * The order matters: the lists and adapters are created before the listeners that use them,
     * and before the two network calls at the end whose callbacks refresh them.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_exam);
        classId = getIntent().getIntExtra("class_id" ,0);
        bankId = getIntent().getIntExtra("bank_id" ,0);
        submitLoading = findViewById(R.id.submit_loading);
        submitText = findViewById(R.id.submit_text);
        helpDialog= findViewById(R.id.helpDialog);
        finishTimeTextView = findViewById(R.id.finish_time_text_view);
        startTimeTextView = findViewById(R.id.start_time_text_view);
        examNameEt = findViewById(R.id.exam_name_et);
        scoreEt = findViewById(R.id.score_et);
        rangeEt = findViewById(R.id.range_et);
        rangeToEt = findViewById(R.id.rangeto_et);

        examInfoEt = findViewById(R.id.exam_info_et);
        levelOne = findViewById(R.id.level_one);
        levelTwo = findViewById(R.id.level_two);
        levelThree = findViewById(R.id.level_three);
        levelFour = findViewById(R.id.level_four);
        levelFive = findViewById(R.id.level_five);
        hasReenter = findViewById(R.id.has_reenter);
        dontHaveReenter = findViewById(R.id.dont_have_reenter);
        digit = findViewById(R.id.digit);
        percent = findViewById(R.id.percent);
        online = findViewById(R.id.online);
        paper = findViewById(R.id.paper);

        categoriesSpinner = findViewById(R.id.categories_spinner);
        classesSpinner = findViewById(R.id.classes_spinner);
        typesSpinner = findViewById(R.id.types_spinner);
        RecyclerView selectedClassesRecycler = findViewById(R.id.selected_classes_recycler);
        noClassesText = findViewById(R.id.no_classes_text);
        classes = new ArrayList<>();
        // Classes come only from local storage here; nothing on this screen fetches them from the
        // network.
        classes.addAll(AppController.getInstance().getBoxStore().boxFor(ClassTable.class).query().build().find());
        classAdapter = new ArrayAdapter<>(this,
                R.layout.student_spinner_item_white, classes);
        classAdapter.setDropDownViewResource(R.layout.student_spinner_item_white);
        classesSpinner.setAdapter(classAdapter);
        classesSpinner.setSelection(0);


        categories = new ArrayList<>();
        categories.addAll(AppController.getInstance().getBoxStore().boxFor(ExamCategoriesTable.class).query().build().find());
        categoryAdapter = new ArrayAdapter<>(this,
                R.layout.student_spinner_item, categories);
        categoryAdapter.setDropDownViewResource(R.layout.student_spinner_item);
        categoriesSpinner.setAdapter(categoryAdapter);
        categoriesSpinner.setSelection(0);

        examTypes = new ArrayList<>();
        examTypes.addAll(AppController.getInstance().getBoxStore().boxFor(ExamTypesTable.class).query().build().find());
        examTypeAdapter = new ArrayAdapter<>(this,
                R.layout.student_spinner_item, examTypes);
        examTypeAdapter.setDropDownViewResource(R.layout.student_spinner_item);
        typesSpinner.setAdapter(examTypeAdapter);
        typesSpinner.setSelection(0);


        selectedClasses = new ArrayList<>();

        // A linear search where a later match overwrites an earlier one, so if two rows share the
        // same class_id the last one is chosen; when nothing matches, the selected list starts
        // empty.
        int classIndex = -1;
        for (int i = 0; i < classes.size() ; i++) {
            if(classes.get(i).class_id == classId) {
                classIndex = i;
            }
        }
        if(classIndex != -1) {
            classesSpinner.setSelection(classIndex);
            selectedClasses.add(classes.get(classIndex));
        }
        selectedClassesRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // The callback runs when the adapter reports a change and brings back the "no classes"
        // hint once the list is empty; it never hides the hint.
        selectedClassesAdapter = new SelectedClassesRecyclerAdapter(selectedClasses, () -> {
            if(selectedClasses.size() == 0) {
                noClassesText.setVisibility(View.VISIBLE);
            }
        });
        selectedClassesRecycler.setAdapter(selectedClassesAdapter);

        findViewById(R.id.back_btn).setOnClickListener(v -> onBackPressed());
        // Two steps: a date picker limited to today and later, then a 24-hour time picker opened
        // from inside its callback.
        finishTimeTextView.setOnClickListener(v -> {
           DatePicker.Builder dateBuilder = new DatePicker.Builder()
                    .minDate(Calendar.getInstance())

                    .date(Calendar.getInstance());
            // A null calendar means no date was picked, so the time picker is not opened and
            // finishDate keeps its previous value.
            dateBuilder.build((id, selectedCalendar, day, month, year) -> {
                // get selected date
                if (selectedCalendar == null) {
                    return;
                }
                // Pads the day and month to two digits so the string matches the "yyyy/MM/dd"
                // pattern, e.g. day 7 gives "07" and month 11 stays "11".
                String selectedDay = day +"";
                if(day < 10) {
                    selectedDay = "0" + day;
                }
                String selectedMonth = month +"";
                if(month < 10) {
                    selectedMonth = "0" + month;
                }
                PersianDateFormat pdformater1 = new PersianDateFormat("yyyy/MM/dd");
                try {
                    // The picked values are read as a Persian calendar date and converted to a
                    // Gregorian Date. If parsing fails, the exception is only printed and
                    // finishDate keeps its previous value.
                    PersianDate pdate = pdformater1.parse(year + "/" + selectedMonth + "/" + selectedDay, "yyyy/MM/dd");
                    SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy");
                    finishDate = sdf.format(pdate.toDate());
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // time picker dialog
                mTimePicker = new TimePickerDialog(CreateExamActivity.this, (timePicker, selectedHour, selectedMinute) -> {
                    // Hour and minute are not zero-padded, so 9:05 is stored as "9:5". The label
                    // shows the Persian date with Farsi digits, not the Gregorian value that is
                    // sent.
                    finishDateTime = finishDate +" " + selectedHour +":"+selectedMinute;
                    finishTimeTextView.setText(func.FarsiNum(year +" / " +month +" / " +day +"   " +selectedHour +":" +selectedMinute));
                }, 0, 0, true);
                mTimePicker.setButton(DialogInterface.BUTTON_POSITIVE, "تایید", mTimePicker);
                mTimePicker.setButton(DialogInterface.BUTTON_NEGATIVE, "انصراف", mTimePicker);
                // The dialog is dismissed after its positive button has already run the time
                // callback, so finishDateTime is built before finishDate is cleared here.
                // Cancelling only clears finishDate, and finishDateTime keeps whatever was set
                // earlier.
                mTimePicker.setOnDismissListener(dialogInterface -> finishDate = "");
                mTimePicker.show();
            }).show(getSupportFragmentManager(), "date_picker");
        });

        // Same two-step flow as the finish time, writing startDate and startDateTime. Its dismiss
        // handling goes through ClearStartDateListener, which is given this activity.
        startTimeTextView.setOnClickListener(v -> {
            DatePicker.Builder dateBuilder = new DatePicker.Builder()
                    .minDate(Calendar.getInstance())

                    .date(Calendar.getInstance());
            dateBuilder.build((id, selectedCalendar, day, month, year) -> {
                // get selected date
                if (selectedCalendar == null) {
                    return;
                }
                String selectedDay = day +"";
                if(day < 10) {
                    selectedDay = "0" + day;
                }
                String selectedMonth = month +"";
                if(month < 10) {
                    selectedMonth = "0" + month;
                }
                PersianDateFormat pdformater1 = new PersianDateFormat("yyyy/MM/dd");
                try {
                    PersianDate pdate = pdformater1.parse(year + "/" + selectedMonth + "/" + selectedDay, "yyyy/MM/dd");
                    SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy");
                    startDate = sdf.format(pdate.toDate());
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // time picker dialog
                mTimePicker = new TimePickerDialog(CreateExamActivity.this, (timePicker, selectedHour, selectedMinute) -> {
                    startDateTime = startDate +" " + selectedHour +":"+selectedMinute;
                    startTimeTextView.setText(func.FarsiNum(year +" / " +month +" / " +day +"   " +selectedHour +":" +selectedMinute));
                }, 0, 0, true);
                mTimePicker.setButton(DialogInterface.BUTTON_POSITIVE, "تایید", mTimePicker);
                mTimePicker.setButton(DialogInterface.BUTTON_NEGATIVE, "انصراف", mTimePicker);
                mTimePicker.setOnDismissListener(new ClearStartDateListener(CreateExamActivity.this));
                mTimePicker.show();
            }).show(getSupportFragmentManager(), "date_picker_start");
        });
        // Checks run in order and only the first failing one shows a toast. The date check looks
        // at the finish label text, and the start time is not checked.
        findViewById(R.id.submit_btn).setOnClickListener(v -> {
            // An empty selection is always blocked here, so at least one class id is sent.
            if(selectedClasses.size() == 0) {
                Toast.makeText(this, "حداقل یک کلاس انتخاب کنید", Toast.LENGTH_LONG).show();
            }
            else if (examNameEt.getText().toString().equals("")) {
                Toast.makeText(this, "نام آزمون را وارد کنید", Toast.LENGTH_SHORT).show();
            }
            else if (examInfoEt.getText().toString().equals("")) {
                Toast.makeText(this, "توضیح آزمون را وارد کنید", Toast.LENGTH_SHORT).show();
            }
            else if (finishTimeTextView.getText().toString().equals("")) {
                Toast.makeText(this, "تاریخ آزمون را وارد کنید", Toast.LENGTH_SHORT).show();
            }
            else if (scoreEt.getText().toString().equals("")) {
                Toast.makeText(this, "بارم آزمون را وارد کنید", Toast.LENGTH_SHORT).show();
            }
            else if (level == 0) {
                Toast.makeText(this, "سطح آزمون را انتخاب کنید", Toast.LENGTH_SHORT).show();
            }
            else if (reenter == -1) {
                Toast.makeText(this, "امکان شرکت مججدد در آزمون را مشخص کنید", Toast.LENGTH_SHORT).show();
            }
            else if (scoreType == -1) {
                Toast.makeText(this, "بارم بندی آزمون را مشخص کنید", Toast.LENGTH_SHORT).show();
            }
            else if (deliveryType == -1) {
                Toast.makeText(this, "نوع آزمون را مشخص کنید", Toast.LENGTH_SHORT).show();
            }
            else if (categoriesSpinner.getSelectedItemPosition() < 0 || typesSpinner.getSelectedItemPosition() < 0) {
                Toast.makeText(this, "دسته بندی و نوع آزمون را انتخاب کنید", Toast.LENGTH_SHORT).show();
            }
            else {
                double score;
                // The score must parse as a double, e.g. "12.5" gives 12.5. Text such as "12a"
                // fails and shows the same toast as an empty field.
                try {
                    score = Double.parseDouble(scoreEt.getText().toString().trim());
                } catch (NumberFormatException e) {
                    Toast.makeText(this, "بارم آزمون را وارد کنید", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The spinner replaces the submit label while the request runs; restoring them is
                // left to CreateExamCallback.
                submitLoading.setVisibility(View.VISIBLE);
                submitText.setVisibility(View.GONE);
                // Selected class ids are sent as one comma-joined string, e.g. ids 3 and 7 become
                // "3,7".
                ArrayList<Integer> classIds = new ArrayList<>();
                for (ClassTable t : selectedClasses) {
                    classIds.add(t.class_id);
                }
                // The category and exam type are read from the lists at the spinners' current
                // positions, so those lists must still match what the adapters show.
                new ApiTeacherCreateExam(new CreateExamCallback(this))
                        .createExam(RequestHelper.getText(examNameEt), RequestHelper.getText(examInfoEt), score, finishDateTime,startDateTime,
                                categories.get(categoriesSpinner.getSelectedItemPosition()).category_id,
                                TextUtils.join(",", classIds), RequestHelper.getText(rangeEt),
                                RequestHelper.getText(rangeToEt) ,bankId,level,scoreType,reenter ,deliveryType, examTypes.get(typesSpinner.getSelectedItemPosition()).exam_type_id);
            }
        });

        findViewById(R.id.add_class_btn).setOnClickListener(v -> {

            // With no stored classes there is nothing to add, and the hint is left unchanged.
            if(classes.size() == 0) {
                return;
            }
            // Takes whatever class the spinner currently shows; duplicates are found by class_id,
            // not by object identity.
            ClassTable selectedClass = classes.get(classesSpinner.getSelectedItemPosition());
            if(selectedClass == null) {
                return;
            }
            // A class that is already in the list is not added a second time, but the hint below
            // is still hidden.
            boolean added = false;
            for (ClassTable t : selectedClasses) {
                if(t.class_id == selectedClass.class_id) {
                    added = true;
                }
            }
            if(!added) {
                selectedClasses.add(selectedClass);
                selectedClassesAdapter.notifyDataSetChanged();
            }
            noClassesText.setVisibility(View.GONE);
        });
        // Each level button stores its level first, then resets all five styles and highlights
        // itself. If resetLevelButtons returns early, the previously highlighted button stays
        // highlighted.
        levelOne.setOnClickListener(v -> {
            level = 1;
            resetLevelButtons();
            levelOne.setTextColor(Color.WHITE);
            levelOne.setBackgroundResource(R.drawable.round_rect_primary_dark);
        });
        levelTwo.setOnClickListener(v -> {
            level = 2;
            resetLevelButtons();
            levelTwo.setTextColor(Color.WHITE);
            levelTwo.setBackgroundResource(R.drawable.round_rect_primary_dark);
        });
        levelThree.setOnClickListener(v -> {
            level = 3;
            resetLevelButtons();
            levelThree.setTextColor(Color.WHITE);
            levelThree.setBackgroundResource(R.drawable.round_rect_primary_dark);
        });
        levelFour.setOnClickListener(v -> {
            level= 4;
            resetLevelButtons();
            levelFour.setTextColor(Color.WHITE);
            levelFour.setBackgroundResource(R.drawable.round_rect_primary_dark);
        });
        levelFive.setOnClickListener(v -> {
            level=5;
            resetLevelButtons();
            levelFive.setTextColor(Color.WHITE);
            levelFive.setBackgroundResource(R.drawable.round_rect_primary_dark);
        });


        // Each of the three pairs below works as a two-way toggle: the tapped button gets the blue
        // stroke, its partner goes back to plain white, and the field becomes 1 or 0.
        hasReenter.setOnClickListener(v -> {
            hasReenter.setBackgroundResource(R.drawable.round_rect_white_blue_stroke);
            dontHaveReenter.setBackgroundResource(R.drawable.round_rect_white);
            reenter=1;
        });
        dontHaveReenter.setOnClickListener(v -> {
            dontHaveReenter.setBackgroundResource(R.drawable.round_rect_white_blue_stroke);
            hasReenter.setBackgroundResource(R.drawable.round_rect_white);
            reenter=0;
        });

        // scoreType is 0 for the digit button and 1 for the percent button.
        digit.setOnClickListener(v -> {
            digit.setBackgroundResource(R.drawable.round_rect_white_blue_stroke);
            percent.setBackgroundResource(R.drawable.round_rect_white);
            scoreType=0;
        });
        percent.setOnClickListener(v -> {
            percent.setBackgroundResource(R.drawable.round_rect_white_blue_stroke);
            digit.setBackgroundResource(R.drawable.round_rect_white);
            scoreType=1;
        });
        // deliveryType is 0 for the online button and 1 for the paper button.
        online.setOnClickListener(v -> {
            online.setBackgroundResource(R.drawable.round_rect_white_blue_stroke);
            paper.setBackgroundResource(R.drawable.round_rect_white);
            deliveryType=0;
        });
        paper.setOnClickListener(v -> {
            paper.setBackgroundResource(R.drawable.round_rect_white_blue_stroke);
            online.setBackgroundResource(R.drawable.round_rect_white);
            deliveryType=1;
        });

        // Reloads exam categories from the server. Only success is handled; on error or connection
        // failure the spinner keeps the rows loaded from local storage.
        new ApiExamCategories(new BaseApiDelegate() {
            @Override
            public void onSuccess() {
                // The list is cleared and refilled in place because categoryAdapter holds this
                // same list object; the spinner's selected position is not reset.
                categories.clear();
                RequestHelper.getAll(ExamCategoriesTable.class, categories);
                categoryAdapter.notifyDataSetChanged();
            }

            @Override
            public void onInvalidToken() {

            }

            @Override
            public void onConnectionError() {

            }

            @Override
            public void onError(String errorMessage) {

            }
        }).getAll();

        // Sets the starting hint state: it is visible unless the intent's class was found and
        // preselected.
        if(selectedClasses.size() == 0) {
            noClassesText.setVisibility(View.VISIBLE);

        }
        else {
            noClassesText.setVisibility(View.GONE);
        }
        // Tapping the help layout shows the overlay, and tapping anywhere on the overlay hides it
        // again.
        findViewById(R.id.helpLayout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                helpDialog.setVisibility(View.VISIBLE);
            }
        });
        helpDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                helpDialog.setVisibility(View.GONE);
            }
        });
        // Requests the exam types from the server. The result is handled by ExamTypesCallback,
        // which receives this activity; until then, typesSpinner shows the locally stored types.
        new ApiTeacherExamTypes(new ExamTypesCallback(this)).getAll();
    }

    /**
     * Gives all five level buttons the outlined style and the primary-dark text color, so the
     * caller can then highlight just one.
     */
    public final void resetLevelButtons() {
        // Does nothing while BaseActivity's active flag is false.
        if(!active) {
            return;
        }
        levelOne.setBackgroundResource(R.drawable.round_rect_primary_dark_stroke);
        levelTwo.setBackgroundResource(R.drawable.round_rect_primary_dark_stroke);
        levelThree.setBackgroundResource(R.drawable.round_rect_primary_dark_stroke);
        levelFour.setBackgroundResource(R.drawable.round_rect_primary_dark_stroke);
        levelFive.setBackgroundResource(R.drawable.round_rect_primary_dark_stroke);
        levelOne.setTextColor(ContextCompat.getColor(this, R.color.colorPrimaryDark));
        levelTwo.setTextColor(ContextCompat.getColor(this, R.color.colorPrimaryDark));
        levelThree.setTextColor(ContextCompat.getColor(this, R.color.colorPrimaryDark));
        levelFour.setTextColor(ContextCompat.getColor(this, R.color.colorPrimaryDark));
        levelFive.setTextColor(ContextCompat.getColor(this, R.color.colorPrimaryDark));

    }
}
