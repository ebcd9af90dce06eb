/*
 * Shows the school profile kept in the local object store: the first SchoolTable row fills the
 * name, phone, history and address fields, and two buttons open its video in PlayerActivity or its
 * coordinates in a maps app. Its pictures field is split into a three-column gallery. Tapping a
 * cell loads that picture into a zoomable PhotoView inside an overlay, which a close button hides
 * again. When no row is stored, the screen closes before any view is bound.
 */
package studio.zaldafen.madresino.Activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.github.chrisbanes.photoview.PhotoView;

import studio.zaldafen.madresino.Adapters.GalleryRecyclerAdapter;
import studio.zaldafen.madresino.Entities.SchoolTable;
import studio.zaldafen.madresino.R;
import studio.zaldafen.madresino.Utils.ItemClickSupport;
import studio.zaldafen.madresino.app.AppController;

public class AboutSchoolActivity extends BaseActivity {

    public PhotoView photoView;
    public FrameLayout zoomLayout;

    /**
     * Passing 0, 0 after the back navigation turns off the exit animation.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(0, 0);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_school);

        SchoolTable data = AppController.getInstance().getBoxStore().boxFor(SchoolTable.class).query().build().findFirst();

        // With no school row stored there is nothing to show, and returning right after
        // onBackPressed keeps the later lines from reading fields of null.
        if (data == null) {
            onBackPressed();
            return;
        }

        photoView = (PhotoView) findViewById(R.id.photo_view);
        final TextView name = (TextView) findViewById(R.id.name);
        TextView phone = (TextView) findViewById(R.id.phone);
        TextView history = (TextView) findViewById(R.id.history);
        TextView address = (TextView) findViewById(R.id.address);
        zoomLayout = (FrameLayout) findViewById(R.id.zoom_layout);
        RecyclerView gallery_recylcer = (RecyclerView) findViewById(R.id.gallery_recylcer);

        name.setText(data.name);
        phone.setText(data.phone);
        history.setText(data.history);
        address.setText(data.adress);

        findViewById(R.id.view_video_btn).setOnClickListener(v -> {
            // Only values beginning with http are passed to the player under the url extra; any
            // other value makes the tap do nothing.
            if (data.video_url.startsWith("http")) {
                Intent intent = new Intent(AboutSchoolActivity.this, PlayerActivity.class).putExtra("url", data.video_url);
                startActivity(intent);
            }
        });

        findViewById(R.id.view_location_btn).setOnClickListener(v -> {
            // An empty latitude means no location, so the tap is ignored; otherwise lat and lng
            // are joined into a map query URL and opened with ACTION_VIEW.
            if (!data.lat.equals("")) {
                String url = "http://maps.google.com/maps?q=loc:" + data.lat + "," + data.lng;
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            }
        });

        // Pictures are stored as one string joined by #,#, so a#,#b#,#c gives three cells. The
        // click handler indexes this same array, so a cell's position maps to its picture URL.
        final String[] pictures = data.pictures.split("#,#");
        gallery_recylcer.setAdapter(new GalleryRecyclerAdapter(pictures));
        // Nested scrolling is off so the grid scrolls with its parent; the layout manager uses
        // three columns and orientation 1, the vertical constant.
        gallery_recylcer.setNestedScrollingEnabled(false);
        gallery_recylcer.setLayoutManager(new GridLayoutManager(AboutSchoolActivity.this, 3, 1, false));
        ItemClickSupport.addTo(gallery_recylcer).setOnItemClickListener((recyclerView, position, v) -> {
            Glide.with(AboutSchoolActivity.this).load(pictures[position]).placeholder(R.drawable.pattern_blue).into(photoView);
            zoomLayout.setVisibility(View.VISIBLE);
        });
        findViewById(R.id.close_image_fab).setOnClickListener(v -> {
            zoomLayout.setVisibility(View.GONE);
        });

        findViewById(R.id.back_btn).setOnClickListener(v -> {
            onBackPressed();
        });
    }
}
