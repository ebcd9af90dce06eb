/*
 * Shows one directory entry from the local store, picked by the "directory_id" int extra. onCreate
 * binds the views, looks the entry up once, fills the title, about text and cover picture, and
 * shows the call and address rows only when those fields are non-empty. Tapping the call row opens
 * the dialer with the entry's mobile number. The back button and system back both leave without a
 * transition animation.
 */
package studio.zaldafen.madresino.Activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.github.siyamed.shapeimageview.RoundedImageView;

import studio.zaldafen.madresino.Entities.DirectoriesTable;
import studio.zaldafen.madresino.Entities.DirectoriesTable_;
import studio.zaldafen.madresino.R;

import unnamed.RequestHelper;

public class SingleDirectoryActivity extends BaseActivity {

    /**
     * Read from the launching intent. It is 0 when the extra is absent, and the lookup then
     * searches for an entry whose directory_id is 0.
     */
    public int directory_id = 0;

    public TextView titleText, bodyText, addressText;
    public RoundedImageView coverImage;

    public RelativeLayout callLayout, addressLayout;

    /**
     * Passing 0, 0 to overridePendingTransition turns off the exit animation, so the screen closes
     * at once.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(0, 0);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_single_directory);

        addressText = (TextView)findViewById(R.id.address_text);
        addressLayout = (RelativeLayout)findViewById(R.id.address_layout);

        titleText = (TextView) findViewById(R.id.title);
        bodyText = (TextView) findViewById(R.id.body);
        coverImage = (RoundedImageView) findViewById(R.id.cover);
        callLayout = (RelativeLayout) findViewById(R.id.call_layout);

        directory_id = getIntent().getIntExtra("directory_id", 0);

        // The entry is looked up through RequestHelper by its directory_id property. It is final
        // so the call-row click listener can still read its mobile number after onCreate returns.
        final DirectoriesTable directory = (DirectoriesTable) RequestHelper.findFirstEqual(RequestHelper.getBox(DirectoriesTable.class), DirectoriesTable_.directory_id, directory_id);

        // When no entry matches, the views keep their layout defaults and only the back button is
        // wired.
        if (directory != null) {
            titleText.setText(directory.title);
            bodyText.setText(directory.about);
            Glide.with(this).load(directory.picture).into(coverImage);

            if (!directory.mobile.equals("")) {
                callLayout.setVisibility(View.VISIBLE);
                callLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // ACTION_DIAL opens the dialer with the number filled in rather than
                        // placing the call, so no call permission is needed. A mobile of "123"
                        // gives the URI "tel:123".
                        Intent callIntent = new Intent(Intent.ACTION_DIAL);
                        callIntent.setData(Uri.parse(RequestHelper.newStringBuilder("tel:").append(directory.mobile).toString()));
                        startActivity(callIntent);
                    }
                });
            } else {
                callLayout.setVisibility(View.GONE);
            }

            if (!directory.address.equals("")) {
                addressLayout.setVisibility(View.VISIBLE);
                addressText.setText(directory.address);
            } else {
                addressLayout.setVisibility(View.GONE);
            }
        }
        findViewById(R.id.back_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }
}
