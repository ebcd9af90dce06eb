/*
 * Binds events to items with a name, an info subtitle and a picture loaded by Glide over a
 * pattern_blue placeholder. Unlike most sibling adapters, the texts are set exactly as stored. The
 * Glide Context is captured from the parent in onCreateViewHolder, which runs before any bind of
 * that holder.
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

import studio.zaldafen.madresino.Entities.EventTable;
import studio.zaldafen.madresino.R;
import studio.zaldafen.madresino.ViewHolders.EventViewHolder;

public class EventsRecyclerAdapter extends RecyclerView.Adapter<EventViewHolder> {

    public List<EventTable> events;

    /**
     * Filled in by onCreateViewHolder rather than by the constructor; reading it before any holder
     * exists would hit a null field.
     */
    public WeakReference<Context> context;

    public EventsRecyclerAdapter(List<EventTable> eventArrayList) {

        events = eventArrayList;
    }

    @Override
    public int getItemCount() {
        return events.size();
    }

    @Override
    public void onBindViewHolder(@NonNull EventViewHolder holder, int position) {

        // name and info go to the views unchanged, with no HTML parsing or digit conversion.
        holder.title.setText(events.get(position).name);

        holder.subtitle.setText(events.get(position).info);

        // Uses the Context saved at holder creation; the placeholder stays visible until the
        // picture at the event's URL loads.
        Glide.with(context.get())
                .setDefaultRequestOptions(new RequestOptions().placeholder(R.drawable.pattern_blue))
                .load(events.get(position).picture)
                .into(holder.image);
    }

    @NonNull
    @Override
    public EventViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {

        // The parent's Context is read once and used both for the weak reference and for inflating
        // the item.
        Context groupContext = viewGroup.getContext();

        this.context = new WeakReference<>(groupContext);

        View view = LayoutInflater.from(groupContext).inflate(R.layout.event_list_item, viewGroup, false);

        return new EventViewHolder(view);
    }
}
