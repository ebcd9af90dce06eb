/*
 * Lists question banks, showing each bank's name and its question count. Both values pass through
 * func.FarsiNum.
 */
package studio.zaldafen.madresino.Adapters;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import studio.zaldafen.madresino.Entities.QuestionBankTable;
import studio.zaldafen.madresino.R;
import studio.zaldafen.madresino.Utils.func;
import studio.zaldafen.madresino.ViewHolders.BankViewHolder;

import unnamed.RequestHelper;

public class BankRecyclerAdapter extends RecyclerView.Adapter<BankViewHolder> {

    public List<QuestionBankTable> questionBanks;

    public BankRecyclerAdapter(List<QuestionBankTable> questionBanks) {
        this.questionBanks = questionBanks;
    }

    @Override
    public int getItemCount() {
        return questionBanks.size();
    }

    @Override
    public void onBindViewHolder(@NonNull BankViewHolder holder, int position) {

        holder.title.setText(func.FarsiNum(questionBanks.get(position).name));
        // qu_count is turned into a string and converted by func.FarsiNum on its own, and the
        // fixed suffix is appended after conversion. For example, qu_count 12 yields the converted
        // "12" followed by the questions word.
        holder.question_count_text.setText(func.FarsiNum(questionBanks.get(position).qu_count + "") + " سوال");
    }

    @NonNull
    @Override
    public BankViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = RequestHelper.inflate(parent, R.layout.question_bank_list_item, parent, false);

        return new BankViewHolder(view);
    }
}
