/*
 * Keeps the title, extention and size text views, a DownloadButtonProgress widget and the
 * container layout of one attachment row, each found once when the holder is built.
 */
package studio.zaldafen.madresino.ViewHolders;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.github.abdularis.buttonprogress.DownloadButtonProgress;

import studio.zaldafen.madresino.R;

public class AttachmentViewHolder extends RecyclerView.ViewHolder {

    public TextView title, extention, size;
    /**
     * Progress widget taken from the downloadprogress id; this class only stores it and sets no
     * state on it.
     */
    public DownloadButtonProgress progress;
    public RelativeLayout container;

    public AttachmentViewHolder(@NonNull View itemView) {
        super(itemView);
        title = itemView.findViewById(R.id.title);
        container = itemView.findViewById(R.id.container);
        extention=itemView.findViewById(R.id.extention);
        size = itemView.findViewById(R.id.size);
        progress=itemView.findViewById(R.id.downloadprogress);


    }
}
