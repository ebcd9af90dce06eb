/*
 * Keeps the RoundedImageView with id slide_image for one slide; unlike most holders here, its
 * constructor parameter carries no NonNull annotation.
 */
package studio.zaldafen.madresino.ViewHolders;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.github.siyamed.shapeimageview.RoundedImageView;

import studio.zaldafen.madresino.R;

public class SlideShowViewHodler extends RecyclerView.ViewHolder {

    public RoundedImageView image;

    public SlideShowViewHodler(View itemView) {
        super(itemView);
        image = itemView.findViewById(R.id.slide_image);
    }
}
