/*
 * Binds chat messages to two kinds of item: plain text bubbles and file attachments with a
 * download progress control. getItemViewType returns 1 when attachment_name is empty and 2
 * otherwise. onCreateViewHolder turns that number into the matching holder, and onBindViewHolder
 * picks its branch by the holder's class. Messages whose sender id differs from the session user's
 * id are drawn with the admin background and placed on the left. The session user's own messages
 * use the primary background on the right. Taps on an attachment's progress control go to an
 * optional listener with the adapter position.
 */
package studio.zaldafen.madresino.Adapters;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import java.lang.ref.WeakReference;
import java.util.List;

import studio.zaldafen.madresino.Entities.MessageTable;
import studio.zaldafen.madresino.R;
import studio.zaldafen.madresino.Utils.func;
import studio.zaldafen.madresino.ViewHolders.AttachmentViewHolder;
import studio.zaldafen.madresino.ViewHolders.ChatViewHolder;
import studio.zaldafen.madresino.app.AppController;

public class ChatRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public List<MessageTable> messages;

    /**
     * Used on every attachment bind to load icons, dimensions and drawables, so it must still
     * point to a live Context while items are being bound.
     */
    public WeakReference<Context> context;

    /**
     * May be null; clicks are ignored until setOnDownloadButtonClicked supplies a listener.
     */
    public OnDownloadButtonClicked downloadListener;

    public ChatRecyclerAdapter(WeakReference<Context> context, List<MessageTable> messageArrayList) {

        this.context = context;

        messages = messageArrayList;
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }

    @Override
    public int getItemViewType(int position) {
        // For example, attachment_name "a.pdf" gives type 2 and an attachment item, while "" gives
        // type 1 and a text bubble.
        if (messages.get(position).attachment_name.equals(""))
            return 1;
        else
            return 2;
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {

        if (holder instanceof ChatViewHolder) {

            ChatViewHolder myViewHolder = (ChatViewHolder) holder;

            myViewHolder.title.setText(func.FarsiNum(messages.get(position).text));

            // Compared on every bind with the current session user's id, so the side and colour
            // follow whoever is logged in when the row is drawn.
            if (messages.get(position).from_user_id != AppController.getInstance().getSessionManager().getUserId()) {

                ((ChatViewHolder) holder).title.setBackgroundResource(R.drawable.admin_chat_bg);

                // The text view's params are cast to LinearLayout.LayoutParams, which assumes its
                // parent in chat_list_item is a LinearLayout; gravity is set in both branches so a
                // recycled bubble never keeps the other side.
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ((ChatViewHolder) holder).title.getLayoutParams();

                layoutParams.gravity = Gravity.LEFT;

                ((ChatViewHolder) holder).title.setLayoutParams(layoutParams);

            } else {

                ((ChatViewHolder) holder).title.setBackgroundResource(R.drawable.round_rect_primary);

                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ((ChatViewHolder) holder).title.getLayoutParams();

                layoutParams.gravity = Gravity.RIGHT;

                ((ChatViewHolder) holder).title.setLayoutParams(layoutParams);
            }


        } else {

            AttachmentViewHolder myViewHolder = (AttachmentViewHolder) holder;

            // A margin of 0 marks a holder whose progress view is not configured yet. The block
            // ends by setting a margin from _4sdp, so each holder loads its icons and sizes once
            // and later rebinds skip this work, provided that dimension is not zero.
            if (myViewHolder.progress.getProgressMargin() == 0) {
                myViewHolder.progress.setIdleIcon(VectorDrawableCompat.create(context.get().getResources(), R.drawable.ic_download, null));
                myViewHolder.progress.setIdleIconWidth((int) context.get().getResources().getDimension(R.dimen._22sdp));
                myViewHolder.progress.setIdleIconHeight((int) context.get().getResources().getDimension(R.dimen._22sdp));
                myViewHolder.progress.setCancelIcon(VectorDrawableCompat.create(context.get().getResources(), R.drawable.ic_close, null));
                myViewHolder.progress.setCancelIconWidth((int) context.get().getResources().getDimension(R.dimen._14sdp));
                myViewHolder.progress.setCancelIconHeight((int) context.get().getResources().getDimension(R.dimen._14sdp));
                myViewHolder.progress.setFinishIcon(VectorDrawableCompat.create(context.get().getResources(), R.drawable.ic_file, null));
                myViewHolder.progress.setFinishIconWidth((int) context.get().getResources().getDimension(R.dimen._22sdp));
                myViewHolder.progress.setFinishIconHeight((int) context.get().getResources().getDimension(R.dimen._22sdp));
                myViewHolder.progress.setProgressMargin((int) context.get().getResources().getDimension(R.dimen._4sdp));
            }

            // A new listener is set on each bind, so a recycled holder reports the position it was
            // bound to most recently.
            myViewHolder.progress.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {

                    if (downloadListener != null) {

                        downloadListener.onClick(position);
                    }
                }
            });

            // Status values map to progress view states: 1 idle; 2 and 6 determinate with the
            // stored progress; 3, 9 and 4 indeterminate; 5 and 8 finished. Any other value changes
            // nothing and leaves the state from the holder's previous bind.
            switch (messages.get(position).status) {
                case 1:
                    myViewHolder.progress.setIdle();
                    break;
                case 2:
                case 6:
                    myViewHolder.progress.setDeterminate();
                    // The message's progress value is copied onto the view on each bind, so the
                    // display only moves when the list entry is updated and rebound.
                    myViewHolder.progress.setCurrentProgress(messages.get(position).progress);
                    break;
                case 3:
                case 9:
                case 4:
                    // 2 is the progress view's determinate state
                    if (myViewHolder.progress.getCurrState() != 2) {
                        myViewHolder.progress.setIndeterminate();
                    }
                    break;
                case 5:
                case 8:
                    myViewHolder.progress.setFinish();
                    break;
            }

            myViewHolder.title.setText(func.FarsiNum(messages.get(position).text));

            myViewHolder.extention.setText(messages.get(position).attachment_ext);

            // attachment_size is appended to "MB" as stored, with no unit conversion; a size of 3
            // shows as "3MB".
            myViewHolder.size.setText(messages.get(position).attachment_size + "MB");

            if (messages.get(position).from_user_id != AppController.getInstance().getSessionManager().getUserId()) {

                myViewHolder.container.setBackgroundResource(R.drawable.admin_chat_bg);

                // For the other party's messages the container sits left with a _40sdp right
                // margin; the else branch mirrors this. Both margins are set every time because
                // holders are reused between senders.
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) myViewHolder.container.getLayoutParams();

                layoutParams.rightMargin = (int) context.get().getResources().getDimension(R.dimen._40sdp);
                layoutParams.leftMargin = 0;

                layoutParams.gravity = Gravity.LEFT;

                myViewHolder.container.setLayoutParams(layoutParams);

                // All four background states of the progress view get the admin drawable, so the
                // control keeps that colour through idle, determinate, indeterminate and finish.
                myViewHolder.progress.setDeterminateBgDrawable(context.get().getResources().getDrawable(R.drawable.download_idle_drawable_admin));
                myViewHolder.progress.setFinishBgDrawable(context.get().getResources().getDrawable(R.drawable.download_idle_drawable_admin));
                myViewHolder.progress.setIdleBgDrawable(context.get().getResources().getDrawable(R.drawable.download_idle_drawable_admin));
                myViewHolder.progress.setIndeterminateBgDrawable(context.get().getResources().getDrawable(R.drawable.download_idle_drawable_admin));

                myViewHolder.size.setBackgroundResource(R.drawable.admin_chat_bg_contrast);
                myViewHolder.extention.setBackgroundResource(R.drawable.admin_chat_bg_contrast);

            } else {

                myViewHolder.container.setBackgroundResource(R.drawable.round_rect_primary);

                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) myViewHolder.container.getLayoutParams();

                layoutParams.gravity = Gravity.RIGHT;

                layoutParams.rightMargin = 0;

                layoutParams.leftMargin = (int) context.get().getResources().getDimension(R.dimen._40sdp);

                myViewHolder.container.setLayoutParams(layoutParams);

                // The session user's side uses download_idle_drawable for the same four states,
                // matching the primary bubble.
                myViewHolder.progress.setDeterminateBgDrawable(context.get().getResources().getDrawable(R.drawable.download_idle_drawable));
                myViewHolder.progress.setFinishBgDrawable(context.get().getResources().getDrawable(R.drawable.download_idle_drawable));
                myViewHolder.progress.setIdleBgDrawable(context.get().getResources().getDrawable(R.drawable.download_idle_drawable));
                myViewHolder.progress.setIndeterminateBgDrawable(context.get().getResources().getDrawable(R.drawable.download_idle_drawable));

                myViewHolder.size.setBackgroundResource(R.drawable.round_rect_primary_contrast);
                myViewHolder.extention.setBackgroundResource(R.drawable.round_rect_primary_contrast);
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {

        View view;

        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());

        // Type 1 from getItemViewType inflates a text bubble; any other value, in practice 2,
        // gives the attachment layout.
        if (i == 1) {

            view = inflater.inflate(R.layout.chat_list_item, viewGroup, false);

            return new ChatViewHolder(view);

        } else {

            view = inflater.inflate(R.layout.chat_attachment_list_item, viewGroup, false);

            return new AttachmentViewHolder(view);
        }
    }

    /**
     * Replaces any earlier listener; passing null turns click reporting off.
     */
    public void setOnDownloadButtonClicked(OnDownloadButtonClicked listener) {
        downloadListener = listener;
    }

    public interface OnDownloadButtonClicked {
        void onClick(int pos);
    }
}
