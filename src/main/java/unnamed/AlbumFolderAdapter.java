/*
 * Binds album folders into list rows that show the name, the photo count and a first-photo cover,
 * and highlights one selected folder. The base adapter calls onCreateItemHolder and onBindItem,
 * which cast to this adapter's ViewHolder and AlbumFolder. setSelectedFolder moves the highlight
 * and rebinds every row.
 */
package unnamed;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.allwell.xzj.resident.R;
import com.cynonex.o2o.resident.event.resident.bean.AlbumFolder;

import java.util.List;

public class AlbumFolderAdapter extends BaseRecyclerAdapter2 {
    /**
     * While this is null, the first folder bound becomes selected, so the first row drawn is
     * highlighted by default.
     */
    private AlbumFolder selectedFolder = null;

    @Override
    public void onBindItem(RecyclerView.ViewHolder holder, Object item, int position) {
        bindHolder((ViewHolder) holder, (AlbumFolder) item, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public AlbumFolderAdapter(Context context, List dataList, BaseRecyclerAdapter2.OnItemClickListener itemClickListener) {
        super(context, dataList, itemClickListener);
    }

    public ViewHolder createHolder(ViewGroup parent, int viewType){
        View view = inflateItemView(R.layout.album_folder_listitem, parent);
        return new ViewHolder(view);
    }

    public void bindHolder(ViewHolder holder, final AlbumFolder bean, int position){
        holder.nameText.setText(bean.getName());
        // Counts above 999 are capped in the label, e.g. 1200 shows as 999+.
        if(bean.count()>999){
            holder.countText.setText("999+");
        }else {
            holder.countText.setText(""+bean.count());
        }
        // Storing the folder here makes later binds of other rows compare against it.
        if (selectedFolder==null || selectedFolder.equals(bean)){
            selectedFolder=bean;
            holder.countText.setBackgroundResource(R.drawable.bg_local_album_count_h);
        }else{
            holder.countText.setBackgroundResource(R.drawable.bg_local_album_count_nor);
        }
        // Cleared first so a recycled row does not keep the previous folder's cover while the new
        // one loads, or when there is none.
        holder.cover.setImageResource(R.drawable.bg_transparent);
        if (bean.getFirstPhoto() != null){
            ImageLoadUtils.displayImage(holder.cover, bean.getFirstPhoto(), 7);
        }
    }





    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView cover;
        TextView nameText;
        TextView countText;
        public ViewHolder(View itemView) {
            super(itemView);
            cover = itemView.findViewById(R.id.iconImageView);
            nameText = itemView.findViewById(com.pelvetra.R.id.titleTextView);
            countText = itemView.findViewById(R.id.targetTextView);
        }
    }


    public void setSelectedFolder(AlbumFolder selectFolder) {
        selectedFolder = selectFolder;
        // Rebinds all rows so both the old and the new selection redraw; passing null lets the
        // next bound folder take the selection.
        notifyDataSetChanged();
    }
}
