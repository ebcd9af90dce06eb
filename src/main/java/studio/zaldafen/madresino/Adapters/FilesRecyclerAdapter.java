/*
 * Lists files in file_list_item rows, labelling each one by its title or, when the title is empty,
 * by its file name.
 */
package studio.zaldafen.madresino.Adapters;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import studio.zaldafen.madresino.Entities.FilesTable;
import studio.zaldafen.madresino.R;
import studio.zaldafen.madresino.Utils.func;
import studio.zaldafen.madresino.ViewHolders.FileViewHolder;

public class FilesRecyclerAdapter extends RecyclerView.Adapter<FileViewHolder> {
    public List<FilesTable> items;

    public FilesRecyclerAdapter(List<FilesTable> items){
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull FileViewHolder holder, int position) {
        // An empty title falls back to file_name. The title itself must be non-null, since equals
        // is called on it.
        if(!items.get(position).title.equals("")){
            holder.title.setText(func.FarsiNum(items.get(position).title));
        }else{
            holder.title.setText(func.FarsiNum(items.get(position).file_name));
        }
    }

    @NonNull
    @Override
    public FileViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new FileViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.file_list_item, parent, false));
    }
}
