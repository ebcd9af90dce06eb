/*
 * Shows one staff member's details, looked up in the local store by the "staff_id" int extra, and
 * closes right away if no record matches. First and last names are joined with a space, and the
 * mobile number is passed through func.FarsiNum before display.
 */
package studio.zaldafen.madresino.Activities;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import studio.zaldafen.madresino.Entities.StaffTable;
import studio.zaldafen.madresino.Entities.StaffTable_;
import studio.zaldafen.madresino.R;
import studio.zaldafen.madresino.Utils.func;

import unnamed.RequestHelper;

public class SingleStaffActivity extends BaseActivity {

    /**
     * Passing 0, 0 as the transitions suppresses the exit animation.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(0, 0);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_single_staff);

        TextView nameText = (TextView) findViewById(R.id.name);
        TextView roleText = (TextView) findViewById(R.id.role);
        TextView majorText = (TextView) findViewById(R.id.major);
        TextView degreeText = (TextView) findViewById(R.id.degree);
        TextView mobileText = (TextView) findViewById(R.id.mobile);
        TextView emailText = (TextView) findViewById(R.id.email);

        // The id defaults to 0 when the launching intent carries no "staff_id" extra.
        int staff_id = getIntent().getIntExtra("staff_id", 0);

        StaffTable staff = (StaffTable) RequestHelper.findFirstEqual(RequestHelper.getBox(StaffTable.class), StaffTable_.staff_id, staff_id);

        // Leaves the screen and returns before any field is read, so in this case the back button
        // listener is never set.
        if (staff == null) {
            onBackPressed();
            return;
        }

        nameText.setText(staff.first_name + " " + staff.last_name);
        roleText.setText(staff.role_title);
        majorText.setText(staff.fieldofstudy);
        degreeText.setText(staff.lasteducationaldegree);
        mobileText.setText(func.FarsiNum(staff.mobile));
        emailText.setText(staff.email);

        findViewById(R.id.back_btn).setOnClickListener(v -> onBackPressed());
    }
}
