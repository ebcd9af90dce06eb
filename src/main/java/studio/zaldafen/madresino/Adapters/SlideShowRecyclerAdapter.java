/*
 * Feeds a RecyclerView with slide images. Each row inflates slide_show_list_item through the
 * inflater built at construction. On bind it loads the slide's picture URL with Glide, or shows
 * the pattern_blue drawable when the picture is an empty string. It then sets the image width to
 * the given width minus a seventh of it.
 */
package studio.zaldafen.madresino.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.lang.ref.WeakReference;
import java.util.List;

import studio.zaldafen.madresino.Entities.SlidesTable;
import studio.zaldafen.madresino.R;
import studio.zaldafen.madresino.ViewHolders.SlideShowViewHodler;

public class SlideShowRecyclerAdapter extends RecyclerView.Adapter<SlideShowViewHodler> {
    public List<SlidesTable> slides;
    /**
     * Held weakly so the adapter does not keep the Context alive; get() is read at construction
     * and again on every bind.
     */
    public WeakReference<Context> contextRef;
    public LayoutInflater inflater;
    public int width;

    /**
     * The inflater is taken from the Context here, so the weak reference must still resolve when
     * the adapter is created.
     */
    public SlideShowRecyclerAdapter(List<SlidesTable> slides, WeakReference<Context> contextRef,int width) {
        this.slides = slides;
        this.contextRef = contextRef;
        inflater = LayoutInflater.from(contextRef.get());
        this.width = width;
    }


    @Override
    public int getItemCount() {
        return slides.size();
    }

    @Override
    public void onBindViewHolder(@NonNull SlideShowViewHodler hodler, int position) {
        // Glide shows pattern_blue while the URL loads; an empty picture skips the request and
        // sets the same drawable directly.
        if (!slides.get(position).picture.equals(""))
            Glide.with(contextRef.get())
                    .setDefaultRequestOptions(new RequestOptions().placeholder(R.drawable.pattern_blue))
                    .load(slides.get(position).picture)
                    .into(hodler.image);
        else
            hodler.image.setImageResource(R.drawable.pattern_blue);

        ViewGroup.LayoutParams p = hodler.image.getLayoutParams();
        // Integer division: a width of 1080 gives 1080 - 154 = 926 pixels.
        p.width = width - (width / 7);
        hodler.image.setLayoutParams(p);


    }

    @NonNull
    @Override
    public SlideShowViewHodler onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = inflater.inflate(R.layout.slide_show_list_item, parent, false);
        return new SlideShowViewHodler(v);
    }
}
