/*
 * Lists the posts of one blog category, whose id arrives as the cat_id extra. Unlike BlogActivity
 * it keeps no local cache: the list starts empty and is filled only by the ApiStudentBlog
 * response. Tapping a post opens BlogSingleActivity with that post's blog_id. A failure shows the
 * retry panel when nothing is listed, and an invalid token logs the user out.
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

import studio.zaldafen.madresino.Adapters.BlogRecyclerAdapter;
import studio.zaldafen.madresino.Api.Student.ApiStudentBlog;
import studio.zaldafen.madresino.Entities.BlogTable;
import studio.zaldafen.madresino.Interfaces.BlogDelegate;
import studio.zaldafen.madresino.R;
import studio.zaldafen.madresino.Utils.ItemClickSupport;
import studio.zaldafen.madresino.app.AppController;

public class BlogCategoryActivity extends BaseActivity {
    public BlogRecyclerAdapter blogAdapter;
    /**
     * Sent as a string in the third argument of getAll to ask for this category's posts.
     */
    public int categoryId;
    public LinearLayout loadingLayout,retryLayout,noResultsLayout;
    public RecyclerView blogRecycler;
    public List<BlogTable> blogs;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(0, 0);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blog_category);
        // Falls back to 0 when the extra is missing.
        categoryId=getIntent().getIntExtra("cat_id",0);
        loadingLayout = findViewById(R.id.loading_layout);
        retryLayout = findViewById(R.id.retry_layout);
        noResultsLayout = findViewById(R.id.nores_layout);

        blogs=new ArrayList<>();

        blogAdapter = new BlogRecyclerAdapter(new WeakReference<>(BlogCategoryActivity.this), blogs);
        blogRecycler = findViewById(R.id.recylcer);
        blogRecycler.setAdapter(blogAdapter);
        blogRecycler.setLayoutManager(new LinearLayoutManager(BlogCategoryActivity.this, RecyclerView.VERTICAL, false));

        ItemClickSupport.addTo(blogRecycler).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClicked(RecyclerView recyclerView, int position, View v) {
                    // The position indexes blogs directly, in the adapter's order.
                    startActivity(new Intent(BlogCategoryActivity.this,BlogSingleActivity.class).putExtra("blog_id",blogs.get(position).blog_id));
                    overridePendingTransition(android.R.anim.fade_in, R.anim.fade_still);
            }
        });

        findViewById(R.id.back_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // The list was created empty just above, so this check always passes and the spinner shows
        // until the first callback.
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

    public final void loadBlogs(){
        new ApiStudentBlog(new BlogDelegate() {
            @Override
            public void onConnectionError() {
                loadingLayout.setVisibility(View.GONE);
                // The retry panel appears only when no posts are on screen.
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
                AppController.getInstance().getSessionManager().logOutUser(BlogCategoryActivity.this);
            }

            @Override
            public void onSuccess(List<BlogTable> blogs) {
                // The posts from the callback replace the list in place. The parameter has the
                // same name as the field, so the field needs BlogCategoryActivity.this.
                BlogCategoryActivity.this.blogs.clear();
                BlogCategoryActivity.this.blogs.addAll(blogs);
                blogAdapter.notifyDataSetChanged();
                loadingLayout.setVisibility(View.GONE);
                // An empty response shows the no-results panel.
                if (BlogCategoryActivity.this.blogs.size() == 0)
                    noResultsLayout.setVisibility(View.VISIBLE);

            }
        }).getAll("1000", "1",categoryId+"");
    }
}
