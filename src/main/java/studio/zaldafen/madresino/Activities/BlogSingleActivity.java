/*
 * Shows one blog post read from the local BlogTable box by the blog_id extra, with no network
 * request. The title and content are stored as HTML and rendered with Html.fromHtml.
 */
package studio.zaldafen.madresino.Activities;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import studio.zaldafen.madresino.Entities.BlogTable;
import studio.zaldafen.madresino.Entities.BlogTable_;
import studio.zaldafen.madresino.R;

import unnamed.RequestHelper;

public class BlogSingleActivity extends BaseActivity {

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(0, 0);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blog_single);
        findViewById(R.id.back_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Falls back to 0 when the extra is missing.
        int blogId=getIntent().getIntExtra("blog_id",0);

        // Takes the first row whose blog_id equals blogId, or null when none match.
        BlogTable blogTable=(BlogTable) RequestHelper.findFirstEqual(RequestHelper.boxFor(BlogTable.class), BlogTable_.blog_id,blogId);
        TextView title=findViewById(R.id.title),body=findViewById(R.id.body);
        // With no match, both views keep the text the layout gives them.
        if (blogTable!=null){
            title.setText(Html.fromHtml(blogTable.title));

            body.setText(Html.fromHtml(blogTable.content));

        }


    }
}
