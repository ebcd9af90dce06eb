/*
 * Shows the blog. Posts and blog categories are first read from the local box store so both lists
 * render at once, then loadBlogs requests fresh data for each. Tapping a post opens
 * BlogSingleActivity with its blog_id, and tapping a category opens BlogCategoryActivity with its
 * cat_id. Two cards open the about-school and staff screens. Only the posts request drives the
 * loading, retry and no-results panels, while the categories request updates its list without
 * showing anything.
 */
package studio.zaldafen.madresino.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import studio.zaldafen.madresino.Adapters.BlogCategoriesRecyclerAdapter;
import studio.zaldafen.madresino.Adapters.BlogRecyclerAdapter;
import studio.zaldafen.madresino.Api.Student.ApiStudentBlog;
import studio.zaldafen.madresino.Api.Student.ApiStudentBlogCategories;
import studio.zaldafen.madresino.Entities.BlogCategoriesTable;
import studio.zaldafen.madresino.Entities.BlogTable;
import studio.zaldafen.madresino.Interfaces.BaseApiDelegate;
import studio.zaldafen.madresino.Interfaces.BlogDelegate;
import studio.zaldafen.madresino.R;
import studio.zaldafen.madresino.Utils.ItemClickSupport;
import studio.zaldafen.madresino.app.AppController;

import unnamed.RequestHelper;

public class BlogActivity extends BaseActivity {
    public BlogRecyclerAdapter blogAdapter;
    public LinearLayout loadingLayout,retryLayout,noResultsLayout;
    public RecyclerView blogRecycler;
    /**
     * Posts shown by blogAdapter. The click listener reads blog_id by adapter position, so this
     * list and the adapter must stay in the same order.
     */
    public List<BlogTable> blogs;
    public RecyclerView categoriesRecycler;
    /**
     * Categories shown in the horizontal list. They are replaced from the local box after each
     * successful categories request.
     */
    public List<BlogCategoriesTable> categories;
    public BlogCategoriesRecyclerAdapter categoriesAdapter;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Passing zero for both animations cancels the default exit transition.
        overridePendingTransition(0, 0);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blog);
        loadingLayout = findViewById(R.id.loading_layout);
        retryLayout = findViewById(R.id.retry_layout);
        noResultsLayout = findViewById(R.id.nores_layout);

        blogs=new ArrayList<>();
        categories=new ArrayList<>();

        // Cached rows from the local store let both lists show before any network answer.
        blogs.addAll(AppController.getInstance().getBoxStore().boxFor(BlogTable.class).query().build().find());
        categories.addAll(AppController.getInstance().getBoxStore().boxFor(BlogCategoriesTable.class).query().build().find());

        blogAdapter = new BlogRecyclerAdapter(new WeakReference<>(BlogActivity.this), blogs);
        blogRecycler = findViewById(R.id.recylcer);
        blogRecycler.setAdapter(blogAdapter);
        blogRecycler.setNestedScrollingEnabled(false);
        blogRecycler.setLayoutManager(new LinearLayoutManager(BlogActivity.this, RecyclerView.VERTICAL, false));

       ItemClickSupport.addTo(blogRecycler).setOnItemClickListener((recyclerView, position, v) -> {
               // BlogSingleActivity reads the blog_id extra to find the post in the local store.
               startActivity(new Intent(BlogActivity.this,BlogSingleActivity.class).putExtra("blog_id",blogs.get(position).blog_id));
               overridePendingTransition(android.R.anim.fade_in, R.anim.fade_still);
        });

        findViewById(R.id.about_school).setOnClickListener(view -> {
                startActivity(new Intent(BlogActivity.this,AboutSchoolActivity.class));
                overridePendingTransition(android.R.anim.fade_in, R.anim.fade_still);

        });

        findViewById(R.id.staff_card).setOnClickListener(view -> {
            startActivity(new Intent(BlogActivity.this,StaffActivity.class));
            overridePendingTransition(android.R.anim.fade_in, R.anim.fade_still);
        });

        categoriesAdapter=new BlogCategoriesRecyclerAdapter(categories);
        categoriesRecycler = findViewById(R.id.cats_recycler);
            categoriesRecycler.setAdapter(categoriesAdapter);
        // The third argument reverses the layout, so the first category is placed at the end of
        // the row instead of the start.
        categoriesRecycler.setLayoutManager(new LinearLayoutManager(BlogActivity.this, RecyclerView.HORIZONTAL, true));

        ItemClickSupport.addTo(categoriesRecycler)
                .setOnItemClickListener((recyclerView, position, v) -> {
                    // BlogCategoryActivity reads cat_id and falls back to 0 when it is missing.
                    startActivity(new Intent(BlogActivity.this,BlogCategoryActivity.class).putExtra("cat_id",categories.get(position).cat_id));
                    overridePendingTransition(android.R.anim.fade_in, R.anim.fade_still);
                });

        findViewById(R.id.back_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // The spinner shows only when nothing is cached. Otherwise the cached posts stay visible
        // while loadBlogs runs.
        if (blogs.size()==0) loadingLayout.setVisibility(View.VISIBLE);

        findViewById(R.id.retry_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                retryLayout.setVisibility(View.GONE);
                // Retry shows the spinner itself, because loadBlogs does not.
                loadingLayout.setVisibility(View.VISIBLE);
                loadBlogs();
            }
        });

        loadBlogs();
    }

    /**
     * Starts two separate requests with no order between them. Each callback touches only its own
     * list and adapter.
     */
    public final void loadBlogs(){
        // The third argument is left empty here, while BlogCategoryActivity passes its category id
        // in that position.
        new ApiStudentBlog(new BlogDelegate() {
            @Override
            public void onConnectionError() {
                loadingLayout.setVisibility(View.GONE);
                // The retry panel appears only when there is nothing to show.
                if (blogs.size() == 0)
                    retryLayout.setVisibility(View.VISIBLE);


            }

            @Override
            public void onError(String errorMessage) {
                if (blogs.size()==0) retryLayout.setVisibility(View.VISIBLE);
                loadingLayout.setVisibility(View.GONE);
            }

            @Override
            public void onInvalidToken() {
                AppController.getInstance().getSessionManager().logOutUser(BlogActivity.this);
            }

            @Override
            public void onSuccess(List<BlogTable> blogs) {
                // The posts from the callback replace the list in place. The parameter has the
                // same name as the field, so the field needs BlogActivity.this.
                BlogActivity.this.blogs.clear();
                BlogActivity.this.blogs.addAll(blogs);
                blogAdapter.notifyDataSetChanged();
                loadingLayout.setVisibility(View.GONE);
                // An empty response shows the no-results panel.
                if (BlogActivity.this.blogs.size() == 0)
                    noResultsLayout.setVisibility(View.VISIBLE);

            }
        }).getAll("1000", "1","");

        // Every failure of the categories request is ignored, leaving the cached categories as
        // they are.
        new ApiStudentBlogCategories(new BaseApiDelegate() {
            @Override
            public void onConnectionError() {

            }

            @Override
            public void onError(String errorMessage) {

            }

            @Override
            public void onInvalidToken() {

            }

            @Override
            public void onSuccess() {
                // Categories are reloaded from the local box, because this callback carries no
                // data.
                categories.clear();
                RequestHelper.loadAll(BlogCategoriesTable.class, categories);
                categoriesAdapter.notifyDataSetChanged();

            }
        }).call();
    }
}
