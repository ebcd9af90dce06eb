/*
 * Lists only those stored pamphlet records whose file already exists in the public Downloads
 * directory, marking each one as status 2. A tapped row opens its file in an external viewer
 * through a FileProvider content URI. Both the filter and the tap handler build the path as the
 * Downloads directory plus "/" plus original_name, so the list and the opener look at the same
 * location.
 */
package studio.zaldafen.madresino.Activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import studio.zaldafen.madresino.Adapters.PamphletRecyclerAdapter;
import studio.zaldafen.madresino.Entities.PamphletsTable;
import studio.zaldafen.madresino.R;
import studio.zaldafen.madresino.Utils.ItemClickSupport;
import studio.zaldafen.madresino.app.AppController;

public class MyPamphletsActivity extends BaseActivity {
    public RecyclerView pamphletsRecycler;
    public PamphletRecyclerAdapter adapter;
    public List<PamphletsTable> downloadedPamphlets;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(0, 0);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_pamphlets);

        findViewById(R.id.back_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        pamphletsRecycler = findViewById(R.id.my_pamphlets_recycler);

        // Records whose file is missing are left out rather than shown as downloadable, so this
        // list can be shorter than the stored table.
        downloadedPamphlets = new ArrayList<>();
        List<PamphletsTable> temp = AppController.getInstance().getBoxStore().boxFor(PamphletsTable.class).query().build().find();
        for (PamphletsTable pamphletsTable : temp) {
            File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() + "/" + pamphletsTable.original_name);
            if (file.exists() && file.isFile()) {
                // The status is set only on the in-memory object; nothing here writes it back to
                // the box.
                pamphletsTable.status = 2;
                downloadedPamphlets.add(pamphletsTable);
            }
        }

        adapter = new PamphletRecyclerAdapter(downloadedPamphlets);
        pamphletsRecycler.setAdapter(adapter);
        pamphletsRecycler.setLayoutManager(new LinearLayoutManager(MyPamphletsActivity.this, RecyclerView.VERTICAL, false));

        // Set on element click
        ItemClickSupport.addTo(pamphletsRecycler)
                .setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
                    @Override
                    public void onItemClicked(RecyclerView recyclerView, int position, View view) {
                        // The file is checked again at tap time because it may have been removed
                        // since the list was built. If it is gone, the tap does nothing.
                        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() + "/" + downloadedPamphlets.get(position).original_name);
                        if (file.exists() && file.isFile()) {
                            // The authority string has to match the app's configured FileProvider
                            // authority. The read-grant flag lets the receiving viewer open the
                            // content URI.
                            Uri uri = FileProvider.getUriForFile(MyPamphletsActivity.this, "studio.zaldafen.madresino.provider", file);
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.setData(uri);
                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            startActivity(intent);
                        }
                    }
                });
    }
}
