/*
 * Popup picker that lays out album folders in a three-column grid and reports the folder the user
 * taps. initViews creates the RecyclerView, the click listener and the AlbumFolderAdapter over the
 * inherited items. A click goes first to the registered ImageDirSelectedListener and then marks
 * that folder as selected in the adapter. setData updates the inherited list and pushes it to the
 * adapter.
 */
package unnamed;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.allwell.xzj.resident.R;
import com.cynonex.o2o.resident.event.resident.bean.AlbumFolder;

import java.util.List;

public class AlbumFolderPicker extends PopupPicker<AlbumFolder> {
    private RecyclerView recyclerView;
    private AlbumFolderAdapter adapter;
    private BaseRecyclerAdapter2.OnItemClickListener<AlbumFolder> itemClickListener;

    private ImageDirSelectedListener listener;

    public AlbumFolderPicker(int width, int height, List<AlbumFolder> data, View anchor) {
        super(anchor, width, height, true, data);
    }

    @Override
    public void initViews() {
        recyclerView = (RecyclerView) findViewById(R.id.recycleVeiw);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        itemClickListener = new BaseRecyclerAdapter2.OnItemClickListener<AlbumFolder>() {
            @Override
            public void onItemClick(int position, AlbumFolder data) {
                // With no listener registered the click is ignored entirely, and the adapter's
                // selected folder is not updated either.
                if (listener != null) {
                    listener.onSelected(data);
                    adapter.setSelectedFolder(data);
                }
            }
        };
        adapter = new AlbumFolderAdapter(context, items, itemClickListener);
        recyclerView.setAdapter(adapter);
    }

    /**
     * adapter is created only in initViews, so this must not run before initViews. It passes the
     * inherited items field to the adapter rather than the data argument.
     */
    @Override
    public void setData(List<AlbumFolder> data) {
        super.setData(data);
        adapter.setData(items);
    }

    @Override
    protected void beforeInit(Object... params) {

    }

    @Override
    public void initEvents() {

    }

    @Override
    public void init() {

    }

    public interface ImageDirSelectedListener {
        void onSelected(AlbumFolder dir);
    }

    /**
     * Replaces any earlier listener; passing null turns off both the callback and the selection
     * tracking in the click handler.
     */
    public void setOnImageDirSelectedListener(ImageDirSelectedListener listener) {
        this.listener = listener;
    }
}
