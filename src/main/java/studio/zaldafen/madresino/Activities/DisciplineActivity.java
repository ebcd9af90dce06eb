/*
 * Shows a student's discipline records and, for a teacher, lets a new record be sent or saved as a
 * draft. onCreate first fills the list from the local object store for the intent's student_id,
 * then calls fetchDisciplines, whose role-specific request reports to the shared delegate; its
 * onSuccess swaps the list contents and notifies the adapter. The draft and send buttons each post
 * the body text with a different status value and, on success, call fetchDisciplines again so the
 * new record appears.
 */
package studio.zaldafen.madresino.Activities;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tapadoo.alerter.Alerter;
import com.wang.avi.AVLoadingIndicatorView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import studio.zaldafen.madresino.Adapters.DisciplineRecyclerAdapter;
import studio.zaldafen.madresino.Api.Parent.ApiParentEnzebatList;
import studio.zaldafen.madresino.Api.Student.ApiStudentEnzebatList;
import studio.zaldafen.madresino.Api.Teacher.ApiTeacherEnzebatList;
import studio.zaldafen.madresino.Api.Teacher.ApiTeacherEnzebatSetStatus;
import studio.zaldafen.madresino.Entities.DisciplineTable;
import studio.zaldafen.madresino.Entities.DisciplineTable_;
import studio.zaldafen.madresino.Interfaces.BaseApiDelegate;
import studio.zaldafen.madresino.Interfaces.DisciplineDelegate;
import studio.zaldafen.madresino.R;
import studio.zaldafen.madresino.app.AppController;

import unnamed.RequestHelper;

public class DisciplineActivity extends BaseActivity {

    public DisciplineRecyclerAdapter adapter;
    public RecyclerView recyclerView;
    /**
     * Created once in onCreate and never reassigned; both the stored rows and each fetch result
     * are copied into this same list object, which is the one handed to the adapter.
     */
    public List<DisciplineTable> disciplines;

    public EditText bodyEditText;
    public AVLoadingIndicatorView sendLoadingView;
    public TextView sendText;
    public AVLoadingIndicatorView draftLoadingView;
    public TextView draftText;
    public LinearLayout newEnzebatLayout;
    /**
     * Read from the student_id extra and 0 when the extra is missing; the local query then matches
     * rows stored with student_id 0, and the parent and teacher list requests are sent 0.
     */
    public int studentId = 0;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Zero for both animation resources removes the exit transition for this close.
        overridePendingTransition(0, 0);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_discipline);


        studentId = getIntent().getIntExtra("student_id", 0);

        bodyEditText = (EditText) findViewById(R.id.body_edittext);
        sendLoadingView = (AVLoadingIndicatorView) findViewById(R.id.send_loading_view);
        sendText = (TextView) findViewById(R.id.send_text);
        draftLoadingView = (AVLoadingIndicatorView) findViewById(R.id.draft_loading_view);
        draftText = (TextView) findViewById(R.id.draft_text);
        newEnzebatLayout = (LinearLayout) findViewById(R.id.new_enzebat_layout);
        recyclerView = (RecyclerView) findViewById(R.id.disciplines_recycler);


        disciplines = new ArrayList<>();
        // The shown student's stored rows are shown at once, so the list has content before the
        // network fetch returns. The fetch replaces them on success.
        disciplines.addAll(AppController.getInstance().getBoxStore().boxFor(DisciplineTable.class).query()
                .equal(DisciplineTable_.student_id, studentId).build().find());
        // The adapter gets the activity only through a WeakReference, together with the shared
        // list.
        adapter = new DisciplineRecyclerAdapter(new WeakReference<>(this), disciplines);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));


        findViewById(R.id.back_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Only session mode 2 shows the new-record form; the draft and send handlers still check
        // role 2 on their own, so a tap from any other role is ignored even where the form is
        // shown.
        if (AppController.getInstance().getSessionManager().getMode() != 2)
            newEnzebatLayout.setVisibility(View.GONE);

        findViewById(R.id.draft_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A role other than 2 returns with no feedback; a blank body shows an alert and
                // sends nothing.
                if (RequestHelper.getRole() != 2) return;
                if (RequestHelper.isBlank(bodyEditText, ""))
                    Alerter.create(DisciplineActivity.this).setTitle("متن مورد انظباتی را وارد کنید")
                            .hideIcon().setBackgroundColorRes(R.color.colorAccent).show();
                else {
                    // The spinner replaces the draft label until a callback restores it.
                    draftLoadingView.setVisibility(View.VISIBLE);
                    draftText.setVisibility(View.GONE);
                    // Status 1 is sent by the draft button and 0 by the send button; apart from
                    // that and their own spinner and label, the two handlers are the same.
                    new ApiTeacherEnzebatSetStatus(new BaseApiDelegate() {
                        @Override
                        public void onConnectionError() {
                            draftLoadingView.setVisibility(View.GONE);
                            draftText.setVisibility(View.VISIBLE);
                            Alerter.create(DisciplineActivity.this).setTitle("خطا در برقراری ارتباط!").setText("لطفا اتصال خود به اینترنت را بررسی کنید")
                                    .hideIcon().setBackgroundColorRes(R.color.colorAccent).setContentGravity(Gravity.END).show();
                        }

                        @Override
                        public void onError(String s) {
                            draftLoadingView.setVisibility(View.GONE);
                            draftText.setVisibility(View.VISIBLE);
                            Alerter.create(DisciplineActivity.this).setTitle("خطا!").setText(s)
                                    .hideIcon().setContentGravity(Gravity.END).setBackgroundColorRes(R.color.colorAccent).show();
                        }

                        @Override
                        public void onInvalidToken() {
                            // Logs out without restoring the draft label or hiding its spinner.
                            AppController.getInstance().getSessionManager().logOutUser(DisciplineActivity.this);
                        }

                        @Override
                        public void onSuccess() {
                            draftLoadingView.setVisibility(View.GONE);
                            draftText.setVisibility(View.VISIBLE);
                            Alerter.create(DisciplineActivity.this).setTitle("مورد انظباطی با موفقیت ایجاد شد").hideIcon().setBackgroundColorRes(R.color.colorAnswered)
                                    .setContentGravity(Gravity.END).show();
                            // Reloads the whole list so the newly created record shows; the body
                            // text stays in the field.
                            fetchDisciplines();
                        }
                    }).setStatus(1, RequestHelper.getText(bodyEditText), studentId);
                }
            }
        });

        findViewById(R.id.send_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (RequestHelper.getRole() != 2) return;
                if (RequestHelper.isBlank(bodyEditText, ""))
                    Alerter.create(DisciplineActivity.this).setTitle("متن مورد انظباتی را وارد کنید")
                            .hideIcon().setBackgroundColorRes(R.color.colorAccent).setContentGravity(Gravity.END).show();
                else {
                    // Same flow as the draft button, using the send spinner and label, and status
                    // 0 in the final call.
                    sendLoadingView.setVisibility(View.VISIBLE);
                    sendText.setVisibility(View.GONE);
                    new ApiTeacherEnzebatSetStatus(new BaseApiDelegate() {
                        @Override
                        public void onConnectionError() {
                            sendLoadingView.setVisibility(View.GONE);
                            sendText.setVisibility(View.VISIBLE);
                            Alerter.create(DisciplineActivity.this).setTitle("خطا در برقراری ارتباط!").setContentGravity(Gravity.END).setText("لطفا اتصال خود به اینترنت را بررسی کنید")
                                    .hideIcon().setBackgroundColorRes(R.color.colorAccent).show();
                        }

                        @Override
                        public void onError(String s) {
                            sendLoadingView.setVisibility(View.GONE);
                            sendText.setVisibility(View.VISIBLE);
                            Alerter.create(DisciplineActivity.this).setTitle("خطا!").setContentGravity(Gravity.END).setText(s)
                                    .hideIcon().setBackgroundColorRes(R.color.colorAccent).show();
                        }

                        @Override
                        public void onInvalidToken() {
                            AppController.getInstance().getSessionManager().logOutUser(DisciplineActivity.this);
                        }

                        @Override
                        public void onSuccess() {
                            sendLoadingView.setVisibility(View.GONE);
                            sendText.setVisibility(View.VISIBLE);
                            Alerter.create(DisciplineActivity.this).setTitle("مورد انظباطی با موفقیت ایجاد شد").hideIcon().setBackgroundColorRes(R.color.colorAnswered).setContentGravity(Gravity.END).show();
                            fetchDisciplines();
                        }
                    }).setStatus(0, RequestHelper.getText(bodyEditText), studentId);
                }
            }
        });


        // Runs after the stored rows are on screen; until its response arrives, or if it fails,
        // the list keeps those stored rows.
        fetchDisciplines();
    }


    /**
     * Shared by every list request. As a field initializer it already exists before onCreate runs,
     * so the fetchDisciplines call at the end of onCreate can use it. The error callbacks only
     * show an alert and leave the current list unchanged.
     */
    public DisciplineDelegate delegate = new DisciplineDelegate() {
        @Override
        public void onConnectionError() {
            Alerter.create(DisciplineActivity.this).setTitle("خطا در برقراری ارتباط!").setContentGravity(Gravity.END).setText("لطفا اتصال خود به اینترنت را بررسی کنید")
                    .hideIcon().setBackgroundColorRes(R.color.colorAccent).show();
        }

        @Override
        public void onError(String s) {
            Alerter.create(DisciplineActivity.this).setTitle("خطا!").setContentGravity(Gravity.END).setText(s)
                    .hideIcon().setBackgroundColorRes(R.color.colorAccent).show();
        }

        @Override
        public void onInvalidToken() {
            AppController.getInstance().getSessionManager().logOutUser(DisciplineActivity.this);
        }

        @Override
        public void onSuccess(List<DisciplineTable> newDiscipline) {
            // Clears and refills in place instead of assigning a new list, because the adapter was
            // given this list object; for example, stored rows A, B followed by a result A, C
            // leaves exactly A, C on screen.
            disciplines.clear();
            disciplines.addAll(newDiscipline);
            adapter.notifyDataSetChanged();
        }
    };

    // Role 1 loads the student's list, 2 the teacher's and 4 the parent's
    public final void fetchDisciplines() {
        // The student request takes no studentId, while the parent and teacher requests pass it.
        // Any role other than 1, 2 or 4 sends nothing, and the stored rows stay. The two fixed
        // string arguments are the same for all three requests.
        switch (RequestHelper.getRole()) {
            case 1:
                new ApiStudentEnzebatList(delegate).getAll("1000", "1");
                break;
            case 4:
                new ApiParentEnzebatList(delegate).getAll("1000", "1", studentId);
                break;
            case 2:
                new ApiTeacherEnzebatList(delegate).getAll("1000", "1", studentId);
                break;
        }
    }


}
