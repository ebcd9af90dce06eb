/*
 * Browses pamphlets fetched from the shop pamphlets API, with an optional search term. A pamphlet
 * can be downloaded through the system DownloadManager or, if already present, opened in a viewer.
 * Each item's status comes from the file system: 2 if a file named original_name exists in the
 * public Downloads directory, otherwise 1, and the click handler branches on that value.
 * Downloading needs the write-storage permission. When it is missing, the tapped item is parked in
 * pendingPamphlet and onRequestPermissionsResult continues the download under request code 100.
 * The list starts from the local box and is then replaced by each onSuccess result, first for an
 * empty search and later for every search the user submits.
 */
package studio.zaldafen.madresino.Activities;

import android.Manifest;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tapadoo.alerter.Alerter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

import studio.zaldafen.madresino.Adapters.PamphletRecyclerAdapter;
import studio.zaldafen.madresino.Api.Shop.ApiPamphlets;
import studio.zaldafen.madresino.Entities.PamphletsTable;
import studio.zaldafen.madresino.Interfaces.PamphletsDelegate;
import studio.zaldafen.madresino.R;
import studio.zaldafen.madresino.Utils.ItemClickSupport;
import studio.zaldafen.madresino.app.AppController;

public class PamphletActivity extends BaseActivity implements PamphletsDelegate {
    public EditText searchInput;
    public ImageView searchButton;
    public RecyclerView pamphletsRecycler;
    public List<PamphletsTable> pamphlets;
    public PamphletRecyclerAdapter pamphletAdapter;
    /**
     * Holds the item tapped while the permission dialog is open. Only the most recent tap is kept,
     * so tapping a second item before answering replaces the first.
     */
    public PamphletsTable pendingPamphlet;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pamphlet);

        findViewById(R.id.back_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        searchInput = findViewById(R.id.search_edittext);
        searchButton = findViewById(R.id.search_btn);
        pamphletsRecycler = findViewById(R.id.pamphlets_recycler);

        pamphlets = new ArrayList<>();
        pamphlets.addAll(AppController.getInstance().getBoxStore().boxFor(PamphletsTable.class).query().build().find());
        // Status is recomputed from disk rather than taken from the box, so a file deleted outside
        // the app makes its item show as downloadable (1) again.
        for (PamphletsTable pamphletsTable : pamphlets) {
            File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() + "/" + pamphletsTable.original_name);
            if (file.exists() && file.isFile()) {
                pamphletsTable.status = 2;
            } else {
                pamphletsTable.status = 1;
            }
        }

        pamphletAdapter = new PamphletRecyclerAdapter(pamphlets);
        pamphletsRecycler.setAdapter(pamphletAdapter);
        pamphletsRecycler.setLayoutManager(new LinearLayoutManager(PamphletActivity.this, RecyclerView.VERTICAL, false));

        // Set on element click
        ItemClickSupport.addTo(pamphletsRecycler)
                .setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
                    @Override
                    public void onItemClicked(RecyclerView recyclerView, int position, View view) {
                        // Status 1 means no local file was found at the last check, so the item is
                        // downloaded. Any other value opens the existing file, after a fresh check
                        // that it still exists.
                        if (pamphlets.get(position).status == 1) {
                            // Without write permission the item is parked and permission is
                            // requested. The download then continues only in
                            // onRequestPermissionsResult, and only if permission is granted.
                            if (ContextCompat.checkSelfPermission(PamphletActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                                pendingPamphlet = pamphlets.get(position);
                                ActivityCompat.requestPermissions(PamphletActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 100);
                            } else {
                                downloadPamphlet(pamphlets.get(position));
                            }
                        } else {
                            File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() + "/" + pamphlets.get(position).original_name);
                            if (file.exists() && file.isFile()) {
                                // The authority string has to match the app's configured
                                // FileProvider authority. The read-grant flag lets the viewer open
                                // the content URI.
                                Uri uri = FileProvider.getUriForFile(PamphletActivity.this, "studio.zaldafen.madresino.provider", file);
                                Intent intent = new Intent(Intent.ACTION_VIEW);
                                intent.setData(uri);
                                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                startActivity(intent);
                            }
                        }
                    }
                });

        findViewById(R.id.toolbar_download_icon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(PamphletActivity.this, MyPamphletsActivity.class));
                overridePendingTransition(android.R.anim.fade_in, R.anim.fade_still);
            }
        });

        // The initial fetch uses an empty search term; the search actions below send the same
        // other arguments with the typed term.
        new ApiPamphlets(this).getAll("1000", "1", 0, "");

        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clears the list and redraws it before the new request, so earlier results are
                // not shown while the search runs.
                pamphlets.clear();
                pamphletAdapter.notifyDataSetChanged();
                new ApiPamphlets(PamphletActivity.this).getAll("1000", "1", 0, searchInput.getText().toString().trim());
            }
        });

        // Any editor action triggers the search. Returning true marks the action as handled.
        searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                pamphlets.clear();
                pamphletAdapter.notifyDataSetChanged();
                new ApiPamphlets(PamphletActivity.this).getAll("1000", "1", 0, searchInput.getText().toString().trim());
                return true;
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(0, 0);
    }

    /**
     * Tolerates null because pendingPamphlet may be unset when a permission result arrives. The
     * file is saved in the public Downloads directory under original_name, which is the same path
     * the status checks look for, so a finished download reads as status 2 at the next
     * recomputation. The download runs in the system service after enqueue, and this method does
     * not change the item's status.
     */
    public final void downloadPamphlet(PamphletsTable pamphlet) {
        if (pamphlet == null) return;

        String url = pamphlet.download_link;
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.setDescription(pamphlet.name);
        request.setTitle(pamphlet.original_name);
        request.allowScanningByMediaScanner();
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, pamphlet.original_name);
        DownloadManager manager = (DownloadManager) getSystemService( Context.DOWNLOAD_SERVICE );
        manager.enqueue(request);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NotNull String[] permissions, @NotNull int[] grantResults) {
        if (requestCode == 100) {
            // An empty grantResults array is treated like a denial, and a denial does nothing.
            // Only the first result is checked because only one permission is requested.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                downloadPamphlet(pendingPamphlet);
            }
        }
    }

    /**
     * The parameter shadows the field, hence the use of this. The contents are replaced in the
     * list object the adapter was built with, and status is then recomputed from disk before the
     * redraw.
     */
    @Override
    public void onSuccess(List<PamphletsTable> pamphlets) {
        this.pamphlets.clear();
        this.pamphlets.addAll(pamphlets);
        for (PamphletsTable pamphletsTable : this.pamphlets) {
            File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() + "/" + pamphletsTable.original_name);
            if (file.exists() && file.isFile()) {
                pamphletsTable.status = 2;
            } else {
                pamphletsTable.status = 1;
            }
        }

        pamphletAdapter.notifyDataSetChanged();
    }

    @Override
    public void onError(String error) {
        // Only a banner is shown, so the list keeps whatever it held, which is empty after a
        // search has cleared it.
        Alerter.create(this)
                .setTitle("\u062e\u0637\u0627!")
                .setText(error)
                .setContentGravity(Gravity.END)
                .hideIcon()
                .setBackgroundColorRes(R.color.colorAccent)
                .show();
    }

    @Override
    public void onConnectionError() {
        Alerter.create(this)
                .setTitle("\u062e\u0637\u0627 \u062f\u0631 \u0628\u0631\u0642\u0631\u0627\u0631\u06cc \u0627\u0631\u062a\u0628\u0627\u0637!")
                .setText("\u0644\u0637\u0641\u0627 \u0627\u062a\u0635\u0627\u0644 \u062e\u0648\u062f \u0628\u0647 \u0627\u06cc\u0646\u062a\u0631\u0646\u062a \u0631\u0627 \u0628\u0631\u0631\u0633\u06cc \u06a9\u0646\u06cc\u062f")
                .hideIcon()
                .setBackgroundColorRes(R.color.colorAccent)
                .setContentGravity(Gravity.END)
                .show();
    }

    @Override
    public void onInvalidToken() {
        // A token the API rejects ends the session through the session manager.
        AppController.getInstance().getSessionManager().logOutUser(this);
    }
}
