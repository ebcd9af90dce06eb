/*
 * Caches one product card: a SelectableRoundedImageView, the CardView itself, and the price and
 * title text, each found once by id in the constructor.
 */
package studio.zaldafen.madresino.ViewHolders;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.joooonho.SelectableRoundedImageView;

import studio.zaldafen.madresino.R;

public class ProductViewHolder extends RecyclerView.ViewHolder {

    public SelectableRoundedImageView image;
    public TextView price, title;
    public CardView card;

    public ProductViewHolder(@NonNull View itemView) {
        super(itemView);
        // The image field reads the view with id cover, not one named image.
        image = itemView.findViewById(R.id.cover);
        card = itemView.findViewById(R.id.card);
        price = itemView.findViewById(R.id.price);
        title = itemView.findViewById(R.id.title);
    }
}
