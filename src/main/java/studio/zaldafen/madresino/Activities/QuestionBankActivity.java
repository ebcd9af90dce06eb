/*
 * Lists the teacher's question banks and opens SingleBankActivity either for a chosen bank or,
 * from the create button, with no bank id. onCreate builds the views around an empty list.
 * onResume refills that list from local storage each time the screen comes to the front and then
 * starts a server request whose result goes to a QuestionBankCallback bound to this activity.
 * updateEmptyState swaps between the empty message and the list label according to the list size.
 */
package studio.zaldafen.madresino.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import studio.zaldafen.madresino.Adapters.BankRecyclerAdapter;
import studio.zaldafen.madresino.Api.Teacher.ApiTeacherQuestionBanks;
import studio.zaldafen.madresino.Entities.QuestionBankTable;
import studio.zaldafen.madresino.R;
import studio.zaldafen.madresino.Utils.ItemClickSupport;

import unnamed.QuestionBankCallback;
import unnamed.RequestHelper;

public class QuestionBankActivity extends BaseActivity {

    public TextView label;
    public TextView emptyBankText;
    public List<QuestionBankTable> banks;
    public BankRecyclerAdapter bankAdapter;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(0, 0);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_question_bank);
        label = (TextView) findViewById(R.id.label);
        emptyBankText = (TextView) findViewById(R.id.empty_bank_text);
        RecyclerView recycler = findViewById(R.id.bank_recyler);
        banks = new ArrayList<>();
        // The raw cast to ArrayList holds because banks was just created as an ArrayList, and the
        // adapter shares this instance.
        bankAdapter = new BankRecyclerAdapter((ArrayList) banks);
        recycler.setAdapter(bankAdapter);
        recycler.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        ItemClickSupport.addTo(recycler).setOnItemClickListener((recyclerView, position, v) -> {
            startActivity(new Intent(QuestionBankActivity.this, SingleBankActivity.class)
                    .putExtra("bank_id", banks.get(position).question_bank_id)
                    .putExtras(getIntent()));
            overridePendingTransition(android.R.anim.fade_in, R.anim.fade_still);
        });
        findViewById(R.id.create_question_bank_btn).setOnClickListener(view -> {
            startActivity(new Intent(QuestionBankActivity.this, SingleBankActivity.class)
                    .putExtras(getIntent()));
            overridePendingTransition(android.R.anim.fade_in, R.anim.fade_still);
        });
        findViewById(R.id.back_btn).setOnClickListener(view -> onBackPressed());
        // At this point banks is still empty, so the empty-bank text shows and the label is hidden
        // until onResume refills the list.
        updateEmptyState();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Running this in onResume instead of onCreate rebuilds the list every time the screen
        // returns, for example after a bank was edited in SingleBankActivity.
        banks.clear();
        RequestHelper.loadAll(QuestionBankTable.class, banks);
        bankAdapter.notifyDataSetChanged();
        updateEmptyState();
        //update banks
        ApiTeacherQuestionBanks apiTeacherQuestionBanks = new ApiTeacherQuestionBanks(new QuestionBankCallback(QuestionBankActivity.this));
        apiTeacherQuestionBanks.getAll();
    }

    public final void updateEmptyState() {
        // A null list falls through to the else branch, so the label is shown and the empty text
        // hidden.
        if (banks != null && banks.size() == 0) {
            emptyBankText.setVisibility(View.VISIBLE);
            label.setVisibility(View.GONE);
        } else {
            emptyBankText.setVisibility(View.GONE);
            label.setVisibility(View.VISIBLE);
        }
    }
}
