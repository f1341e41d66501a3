package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Banner page adapter. With looping on it repeats the real items three times, so
 * LoopPageController can keep the position in the middle copy and scroll both ways.
 */
public class PageAdapter<T> extends RecyclerView.Adapter<BaseViewHolder2> {
    private final ViewHolderFactory factory;
    private final List<T> datas;
    private boolean loopEnabled;

    /**
     * The list is kept by reference, so later changes show after notifyDataSetChanged.
     */
    public PageAdapter(ViewHolderFactory factory, List<T> datas, boolean loopEnabled) {
        this.factory = factory;
        this.datas = datas;
        this.loopEnabled = loopEnabled;
    }

    /**
     * The factory's getLayoutId gives the page layout, which is inflated for every holder.
     */
    @Override
    public BaseViewHolder2 onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(factory.getLayoutId(), parent, false);
        return factory.createHolder(itemView);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(BaseViewHolder2 holder, int position) {
        // The modulo maps every copy back to its item, so with 3 items positions 0, 3 and 6 all
        // show item 0. An empty or null list has a count of 0 and is never bound.
        holder.bindData(datas.get(position % datas.size()));
    }

    @Override
    public int getItemCount() {
        int count = getRealItemCount();
        // For example, 4 items with looping on give 12 positions.
        return loopEnabled ? count * 3 : count;
    }

    public int getRealItemCount() {
        return datas == null ? 0 : datas.size();
    }

    public boolean isLoopEnabled() {
        return loopEnabled;
    }

    public void setLoopEnabled(boolean loopEnabled) {
        // This changes getItemCount, so the adapter must be notified afterwards.
        this.loopEnabled = loopEnabled;
    }
}
