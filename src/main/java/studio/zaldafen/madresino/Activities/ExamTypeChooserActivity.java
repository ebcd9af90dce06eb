/*
 * Offers two ways to create an exam: one button opens QuestionBankActivity and the other opens
 * CreateExamActivity, while back closes the screen without an exit animation.
 */
package studio.zaldafen.madresino.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import studio.zaldafen.madresino.R;

public class ExamTypeChooserActivity extends BaseActivity {

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        overridePendingTransition(0, 0);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exam_type_chooser);

        findViewById(R.id.back_btn).setOnClickListener(view -> onBackPressed());

        findViewById(R.id.question_bank_btn).setOnClickListener(view -> {
            // putExtras(getIntent()) copies every extra this screen received, so both next screens
            // get the same values it was started with.
            startActivity(new Intent(ExamTypeChooserActivity.this, QuestionBankActivity.class).putExtras(getIntent()));
            overridePendingTransition(android.R.anim.fade_in, R.anim.fade_still);
        });

        findViewById(R.id.new_exam_btn).setOnClickListener(view -> {
            startActivity(new Intent(ExamTypeChooserActivity.this, CreateExamActivity.class).putExtras(getIntent()));
            overridePendingTransition(android.R.anim.fade_in, R.anim.fade_still);
        });
    }

}
