/*
 * Binds blog posts to RecyclerView items with a title, a subtitle taken from the post content, and
 * a cover image loaded by Glide. Both text fields arrive as HTML. Each is parsed and flattened to
 * plain text, then passed through func.FarsiNum before display. The Context for Glide comes from
 * the constructor rather than from the parent view.
 */
package studio.zaldafen.madresino.Adapters;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.lang.ref.WeakReference;
import java.util.List;

import studio.zaldafen.madresino.Entities.BlogTable;
import studio.zaldafen.madresino.R;
import studio.zaldafen.madresino.Utils.func;
import studio.zaldafen.madresino.ViewHolders.BlogViewHolder;

public class BlogRecyclerAdapter extends RecyclerView.Adapter<BlogViewHolder> {

    public List<BlogTable> blogs;

    public WeakReference<Context> context;


    /**
     * The caller supplies the WeakReference and keeps ownership of the list; neither is copied.
     */
    public BlogRecyclerAdapter(WeakReference<Context> context, List<BlogTable> blogList) {

        this.blogs = blogList;

        this.context = context;
    }

    @Override
    public int getItemCount() {
        return blogs.size();
    }

    @Override
    public void onBindViewHolder(@NonNull BlogViewHolder holder, int position) {

        // Html.fromHtml parses the title markup, and toString drops the styling spans, so the view
        // gets plain text with tags removed and entities resolved.
        String title = func.FarsiNum(Html.fromHtml(blogs.get(position).title).toString());

        holder.title.setText(title);

        // The full post content is flattened the same way and used as the subtitle; any trimming
        // to fit is left to the layout.
        String subtitle = func.FarsiNum(Html.fromHtml(blogs.get(position).content).toString());

        holder.subtitle.setText(subtitle);

        // Uses the constructor's Context. pattern_blue is shown until the image at image_url is
        // loaded into the cover view.
        Glide.with(context.get())
                .setDefaultRequestOptions(new RequestOptions().placeholder(R.drawable.pattern_blue))
                .load(blogs.get(position).image_url)
                .into(holder.cover);
    }

    @NonNull
    @Override
    public BlogViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {

        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.blog_list_item, viewGroup, false);

        return new BlogViewHolder(view);
    }
}
