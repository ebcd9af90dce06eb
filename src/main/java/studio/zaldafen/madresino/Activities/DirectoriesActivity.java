/*
 * Shows a list of directories and a list of directory categories. Both lists are first filled from
 * the local ObjectBox store, then refreshed by requests whose callbacks hold this activity.
 * Tapping a directory opens SingleDirectoryActivity with that entry's directory_id. Searching by
 * the typed text, or by tapping a category, runs ApiDirectoriesSearch with a
 * DirectoriesSearchCallback bound to this activity.
 */
package studio.zaldafen.madresino.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import studio.zaldafen.madresino.Adapters.DirectoriesRecyclerAdapter;
import studio.zaldafen.madresino.Adapters.DirectoryCategoriesRecyclerAdapter;
import studio.zaldafen.madresino.Api.Directories.ApiDirectories;
import studio.zaldafen.madresino.Api.Directories.ApiDirectoriesSearch;
import studio.zaldafen.madresino.Api.Directories.ApiDirectoryCategories;
import studio.zaldafen.madresino.Entities.DirectoriesTable;
import studio.zaldafen.madresino.Entities.DirectoryCategoriesTable;
import studio.zaldafen.madresino.R;
import studio.zaldafen.madresino.Utils.ItemClickSupport;
import studio.zaldafen.madresino.Utils.func;
import studio.zaldafen.madresino.app.AppController;

import unnamed.DirectoriesCallback;
import unnamed.DirectoriesSearchCallback;
import unnamed.DirectoryCategoriesCallback;

public class DirectoriesActivity extends BaseActivity {

    public EditText searchEditText;
    public RecyclerView directoriesRecycler, categoriesRecycler;
    /**
     * This is the same list instance the adapter shows. The click handler reads it by position, so
     * it must stay in step with the adapter.
     */
    public List<DirectoriesTable> directories;
    public DirectoriesRecyclerAdapter directoriesAdapter;
    public List<DirectoryCategoriesTable> directoryCategories;
    public DirectoryCategoriesRecyclerAdapter categoriesAdapter;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Passing 0, 0 turns off the exit animation.
        overridePendingTransition(0, 0);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_directories);

        searchEditText = findViewById(R.id.search_et);

        findViewById(R.id.back_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        directoriesRecycler = findViewById(R.id.directories_recylcer);
        categoriesRecycler = findViewById(R.id.directory_categories_recycler);

        directories = new ArrayList<>();
        // A query with no conditions, so every stored directory is shown before the network reply
        // arrives.
        directories.addAll(AppController.getInstance().getBoxStore()
                .boxFor(DirectoriesTable.class).query().build().find());
        // The adapter gets the activity only through a WeakReference.
        directoriesAdapter = new DirectoriesRecyclerAdapter(new WeakReference<>(this), directories);
        directoriesRecycler.setAdapter(directoriesAdapter);
        directoriesRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        ItemClickSupport.addTo(directoriesRecycler).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClicked(RecyclerView recyclerView, int position, View v) {
                // The clicked position is used to read directories, so it picks the entry the
                // adapter showed at that position.
                startActivity(new Intent(DirectoriesActivity.this, SingleDirectoryActivity.class)
                        .putExtra("directory_id", directories.get(position).directory_id));

                overridePendingTransition(android.R.anim.fade_in, R.anim.fade_still);
            }
        });

        directoryCategories = new ArrayList<>();
        directoryCategories.addAll(AppController.getInstance().getBoxStore()
                .boxFor(DirectoryCategoriesTable.class).query().build().find());
        // Same pattern as the directories list: cached categories are shown first and kept in a
        // list the callback can refill.
        categoriesAdapter = new DirectoryCategoriesRecyclerAdapter(directoryCategories);
        categoriesRecycler.setAdapter(categoriesAdapter);
        categoriesRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        ItemClickSupport.addTo(categoriesRecycler).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClicked(RecyclerView recyclerView, int position, View v) {
                // Makes the same request as searchDirectories, but with the text slot empty and
                // the tapped category's id as a string in the last slot. Unlike searchDirectories,
                // it does not clear the shown list first.
                new ApiDirectoriesSearch(new DirectoriesSearchCallback(DirectoriesActivity.this))
                        .getAll("1000", "1", "", String.valueOf(directoryCategories.get(position).category_id));
            }
        });

        // Runs for any IME action, not only search. It returns true so the editor treats the
        // action as handled.
        searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                searchDirectories(DirectoriesActivity.this, searchEditText.getText().toString().trim());

                // The keyboard is hidden after the request has been sent.
                func.hideKeyboard(DirectoriesActivity.this);

                return true;
            }
        });

        findViewById(R.id.search_icon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchDirectories(DirectoriesActivity.this, searchEditText.getText().toString().trim());

                func.hideKeyboard(DirectoriesActivity.this);
            }
        });

        // Both requests go out after the cached data is on screen, so their callbacks update lists
        // that already exist.
        new ApiDirectoryCategories(new DirectoryCategoriesCallback(this)).getAll();
        new ApiDirectories(new DirectoriesCallback(this)).getAll();
    }

    /**
     * Empties the shown list and refreshes the adapter before the request, so old results
     * disappear while the search runs. The request reads the search box text again, trimmed, with
     * an empty category slot.
     */
    public static void searchDirectories(DirectoriesActivity activity, String query) {
        activity.directories.clear();
        activity.directoriesAdapter.notifyDataSetChanged();

        new ApiDirectoriesSearch(new DirectoriesSearchCallback(activity)).getAll("1000", "1", activity.searchEditText.getText().toString().trim(), "");
    }
}
