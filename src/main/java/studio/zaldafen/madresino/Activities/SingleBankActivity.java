/*
 * Screen for one question bank, with two modes chosen by the "bank_id" extra. With 0 it creates a
 * bank: the title is editable, the questions section is hidden, and submit sends the trimmed title
 * to the create API. With a real id, the title is prefilled from the local bank row and locked,
 * submit deletes the bank, and the questions section lists that bank's questions. That list is
 * refreshed from the store and then from the server on every resume. Results go to callback
 * objects constructed with this activity.
 */
package studio.zaldafen.madresino.Activities;

import android.content.Intent;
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

import java.util.ArrayList;
import java.util.List;

import studio.zaldafen.madresino.Adapters.QuestionRecyclerAdapter;
import studio.zaldafen.madresino.Api.Teacher.ApiTeacherCreateBank;
import studio.zaldafen.madresino.Api.Teacher.ApiTeacherDeleteBank;
import studio.zaldafen.madresino.Api.Teacher.ApiTeacherDeleteQuestionFromBank;
import studio.zaldafen.madresino.Api.Teacher.ApitTeacherBankQuestions;
import studio.zaldafen.madresino.Entities.QuestionBankTable;
import studio.zaldafen.madresino.Entities.QuestionBankTable_;
import studio.zaldafen.madresino.Entities.QuestionTable;
import studio.zaldafen.madresino.Entities.QuestionTable_;
import studio.zaldafen.madresino.R;

import unnamed.BankQuestionsCallback;
import unnamed.CreateBankCallback;
import unnamed.DeleteBankCallback;
import unnamed.DeleteQuestionCallback;
import unnamed.RequestHelper;

public class SingleBankActivity extends BaseActivity {

    /**
     * 0 means no bank yet (create mode); any other value selects view-and-delete mode.
     */
    public int bankId = 0;
    public EditText titleEditText;
    public TextView submitText;
    public AVLoadingIndicatorView submitLoading;
    public RecyclerView questionsRecycler;
    public List<QuestionTable> questions;
    public QuestionBankTable bank;
    public LinearLayout questionLayout;
    public QuestionRecyclerAdapter questionAdapter;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(0, 0);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_single_bank);

        titleEditText = findViewById(R.id.title_edittext);
        questionsRecycler = findViewById(R.id.questionsRecycler);
        questionLayout = findViewById(R.id.questionLayout);
        submitLoading = findViewById(R.id.submit_loading);
        submitText = findViewById(R.id.submit_text);

        bankId = getIntent().getIntExtra("bank_id", 0);

        // Local lookup only to prefill the title; if no row matches, the field stays as the layout
        // left it.
        bank = RequestHelper.findFirstEqual(RequestHelper.queryFor(QuestionBankTable.class), QuestionBankTable_.question_bank_id, bankId);
        if (bank != null) {
            titleEditText.setText(bank.name);
        }

        questions = new ArrayList<>();
        // The cast holds because questions is created as an ArrayList on the line above.
        questionAdapter = new QuestionRecyclerAdapter((ArrayList<QuestionTable>) questions);
        questionsRecycler.setAdapter(questionAdapter);
        questionsRecycler.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));

        // A deletion request is sent only for a saved bank, and the question id is read from the
        // list position at tap time.
        questionAdapter.setOnDeletBtnClicked(position -> {
            int question_id = questions.get(position).question_id;
            if (bankId != 0) {
                new ApiTeacherDeleteQuestionFromBank(new DeleteQuestionCallback(this)).deleteQuestion(bankId, question_id);
            }
        });

        findViewById(R.id.new_question_button).setOnClickListener(view -> {
            // putExtras(getIntent()) copies every incoming extra after bank_id is put. An incoming
            // bank_id overwrites it with the same value, and when the incoming intent has none,
            // the 0 default stays.
            startActivity(new Intent(this, QuestionCreateActivity.class)
                    .putExtra("bank_id", bankId)
                    .putExtras(getIntent()));
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        });

        findViewById(R.id.new_exam_btn).setOnClickListener(view -> {
            startActivity(new Intent(this, CreateExamActivity.class)
                    .putExtra("bank_id", bankId)
                    .putExtras(getIntent()));
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        });

        findViewById(R.id.back_btn).setOnClickListener(view -> onBackPressed());

        if (bankId == 0) {
            submitText.setText("ثبت");
            questionLayout.setVisibility(View.GONE);
            titleEditText.setEnabled(true);
        } else {
            titleEditText.setEnabled(false);
            submitText.setText("حذف بانک سوال");
            questionLayout.setVisibility(View.VISIBLE);
        }

        findViewById(R.id.submit_btn).setOnClickListener(view -> {
            // Both modes require a title, including deletion, where the field is locked and
            // prefilled.
            if (RequestHelper.textEquals(titleEditText, "")) {
                Alerter.create(this)
                        .setTitle("لطفا نام بانک سوال را وارد کنید")
                        .setContentGravity(Gravity.END)
                        .hideIcon()
                        .setBackgroundColorRes(R.color.colorAccent)
                        .show();
                return;
            }
            if (bankId == 0) {
                submitLoading.setVisibility(View.VISIBLE);
                // Only the indicator is shown here; hiding it and reacting to the result is left
                // to the callback.
                new ApiTeacherCreateBank(new CreateBankCallback(this)).createBank(titleEditText.getText().toString().trim());
            } else {
                submitLoading.setVisibility(View.VISIBLE);
                new ApiTeacherDeleteBank(new DeleteBankCallback(this)).deleteBank(bankId);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();

        // Local rows for this bank are shown first. For a saved bank, the server is then asked for
        // the list through BankQuestionsCallback.
        questions.clear();
        questions.addAll(RequestHelper.queryFor(QuestionTable.class).equal(QuestionTable_.bank_id, bankId).build().find());
        questionAdapter.notifyDataSetChanged();

        if (bankId != 0) {
            new ApitTeacherBankQuestions(new BankQuestionsCallback(this)).getAll(bankId);
        }
    }
}
