/*
 * Shows one event, found in the local store by the event_id extra, with its title, info, picture,
 * address, remaining spots and attend state, and wires the call and attend buttons. The event,
 * submitText and submitLoading fields are public because AttendClickListener and its callbacks
 * change them, and a callback's onSuccess replaces event with a fresh lookup. If no stored event
 * matches, only the back button is wired.
 */
package studio.zaldafen.madresino.Activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.github.siyamed.shapeimageview.RoundedImageView;
import com.wang.avi.AVLoadingIndicatorView;

import studio.zaldafen.madresino.Entities.EventTable;
import studio.zaldafen.madresino.Entities.EventTable_;
import studio.zaldafen.madresino.R;

import unnamed.RequestHelper;

public class EventDetailActivity extends BaseActivity {

    public EventTable event;
    public TextView submitText;
    public AVLoadingIndicatorView submitLoading;
    public FrameLayout submitBtn;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(0, 0);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_event_detail);
        findViewById(R.id.back_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });


        final int eventId = getIntent().getIntExtra("event_id", 0);
        // With the extra missing, eventId is 0 and the lookup uses 0; a lookup with no result
        // leaves event null, and the whole block below is skipped.
        event = (EventTable) RequestHelper.findFirst(RequestHelper.boxFor(EventTable.class), EventTable_.event_id, eventId);

        final TextView titleText = findViewById(R.id.title);
        final TextView subText = findViewById(R.id.subtitle);
        final TextView spotText = findViewById(R.id.spots_left_text);
        final TextView addressText = findViewById(R.id.address_text);
        final RoundedImageView image = findViewById(R.id.image);

        submitText = findViewById(R.id.submit_text);
        submitLoading = findViewById(R.id.submit_loading);
        submitBtn = findViewById(R.id.submit_btn);

        if (event != null) {
            titleText.setText(event.name);
            subText.setText(event.info);
            // A null or empty address hides the whole address row instead of showing the prefix
            // alone.
            if (event.address == null || event.address.equals(""))
                findViewById(R.id.address_layout).setVisibility(View.GONE);
            else
                addressText.setText(RequestHelper.newText("آدرس رویداد: ").append(event.address).toString());


            Glide.with(this).setDefaultRequestOptions(new RequestOptions().placeholder(R.drawable.pattern_blue)).load(event.picture).into(image);

            // spotleft is text: the literal "unlimited" selects the unlimited label, and any other
            // value is shown as it is, between a prefix and a suffix.
            if (event.spotleft.equals("unlimited")) {
                spotText.setText("ظرفیت نامحدود");
            } else {
                spotText.setText(RequestHelper.newText("ظرفیت باقی مانده: ").append(event.spotleft).append(" نفر").toString());
            }

            if (event.attended)
                submitText.setText("شما در این رویداد شرکت کرده اید");
            else
                submitText.setText("شرکت در رویداد");


            findViewById(R.id.call_layout).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String number = event.callnumber;
                    try {
                        // ACTION_DIAL only opens the dialer with the number filled in; any
                        // exception on the way is caught and reported with a short toast.
                        Intent callIntent = new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", number, null));
                        startActivity(callIntent);
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(EventDetailActivity.this, "اطلاعات تماس موجود نیست", Toast.LENGTH_SHORT).show();
                    }
                }
            });

            // spotText is passed in so the attend callbacks can redraw the remaining-spots label
            // after a successful attend.
            submitBtn.setOnClickListener(new AttendClickListener(this, eventId, spotText));
        }
    }
}
