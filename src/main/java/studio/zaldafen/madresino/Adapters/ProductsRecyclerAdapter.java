/*
 * Shows products as cards with a name, a price followed by " تومان", and an image loaded by Glide.
 * The card width is computed once in the constructor from the screen width and the layout mode.
 * That same width is applied to every bound card, so all cards match.
 */
package studio.zaldafen.madresino.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.lang.ref.WeakReference;
import java.util.List;

import studio.zaldafen.madresino.Entities.ProductTable;
import studio.zaldafen.madresino.R;
import studio.zaldafen.madresino.Utils.func;
import studio.zaldafen.madresino.ViewHolders.ProductViewHolder;

public class ProductsRecyclerAdapter extends RecyclerView.Adapter<ProductViewHolder> {
    public WeakReference<Context> contextRef;
    public List<ProductTable> items;
    public int cardWidth;

    /**
     * A grid gets half the screen per card, and a linear list gets half minus the _12sdp
     * dimension. For example, with a 1080-pixel screen the grid width is 540; in linear mode, if
     * the dimension is 36 px, the width is 540 - 36.0, truncated to 504. The integer division
     * happens before the subtraction.
     */
    public ProductsRecyclerAdapter(WeakReference<Context> contextRef, List<ProductTable> items, int screenWidth, boolean isLinear){
        this.contextRef = contextRef;
        this.items = items;
        if(!isLinear){
            cardWidth = screenWidth/2;
        }else{
            // The context must still be reachable at this point, because get() is dereferenced to
            // read the resources.
            cardWidth = (int)(screenWidth/2  - contextRef.get().getResources().getDimension(R.dimen._12sdp));
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ProductViewHolder holder, int position) {
        holder.title.setText(func.FarsiNum(items.get(position).name));
        holder.price.setText(func.FarsiNum(items.get(position).price+" تومان"));
        //Set width
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams)holder.card.getLayoutParams();
        layoutParams.width = cardWidth;
        holder.card.setLayoutParams(layoutParams);
        //Set image
        Glide.with(contextRef.get()).load(items.get(position).image_url)
                .into(holder.image);
    }

    @NonNull
    @Override
    public ProductViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view  = LayoutInflater.from(parent.getContext()).inflate(R.layout.product_list_item, parent, false);
        return new ProductViewHolder(view);
    }
}
