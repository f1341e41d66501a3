package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.allwell.xzj.resident.R;

import java.util.List;

/**
 * List adapter (for ListView and GridView) that recycles rows through view holders: a new row gets
 * its holder from the subclass, kept as the row's view_holder tag, and each row is bound to the
 * item at its position.
 * <p>
 * The subclasses name the two hooks in several ways; each pair below is one hook, and a subclass
 * overrides one name of each: createViewHolder, onCreateHolder or onCreateItemHolder to make a
 * holder, and bindViewHolder, onBindHolder or onBindItemHolder to fill it.
 */
public class BaseRecyclerAdapter<T> extends BaseAdapter {
    private List<T> data;

    /**
     * The list is kept by reference, so later changes show after notifyDataSetChanged.
     */
    public void setData(List<T> data) {
        this.data = data;
    }

    public List<T> getData() {
        return data;
    }

    @Override
    public int getCount() {
        // A null list shows as empty.
        return data == null ? 0 : data.size();
    }

    @Override
    public T getItem(int position) {
        // ListView asks only for positions below getCount, so the list is set whenever this runs.
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is the id, so ids shift when items are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The holder sits under the view_holder key because the plain tag is taken by the item; a
        // recycled row without a holder is discarded.
        BaseViewHolder holder = convertView == null ? null : (BaseViewHolder) convertView.getTag(R.id.view_holder);
        if (holder == null) {
            holder = createViewHolder(parent);
            // The holder's itemView replaces convertView as the row that is returned.
            convertView = holder.itemView;
            convertView.setTag(R.id.view_holder, holder);
        }
        bindViewHolder(holder, getItem(position));
        // The row's tag is its item, which a screen's item click reads.
        convertView.setTag(getItem(position));
        return convertView;
    }

    /**
     * Inflates a row layout without a parent.
     */
    public View inflateView(Context context, int layoutResId) {
        // Without a parent, the root's layout parameters from the XML are dropped.
        return LayoutInflater.from(context).inflate(layoutResId, null);
    }

    /**
     * Same as inflateView.
     */
    public View inflate(Context context, int layoutResId) {
        return inflateView(context, layoutResId);
    }

    public BaseViewHolder createViewHolder(ViewGroup parent) {
        return onCreateHolder(parent);
    }

    public BaseViewHolder2 onCreateHolder(ViewGroup parent) {
        return onCreateItemHolder(parent);
    }

    public BaseViewHolder2 onCreateItemHolder(ViewGroup parent) {
        // A subclass that overrides none of the three create hooks fails on its first row.
        throw new UnsupportedOperationException(getClass().getName() + " makes no view holder");
    }

    public void bindViewHolder(BaseViewHolder holder, Object data) {
        // A plain BaseViewHolder is never bound; only BaseViewHolder2 reaches the bind hooks.
        if (holder instanceof BaseViewHolder2) {
            bindViewHolder((BaseViewHolder2) holder, data);
        }
    }

    public void bindViewHolder(BaseViewHolder2 holder, Object data) {
        onBindHolder(holder, data);
    }

    public void onBindHolder(BaseViewHolder2 holder, Object data) {
        onBindItemHolder(holder, data);
    }

    public void onBindItemHolder(BaseViewHolder2 holder, Object data) {
    }

    /**
     * Holds a row view and the child views a subclass looks up in it.
     */
    public static class BaseViewHolder {
        public final View itemView;

        public BaseViewHolder(View itemView) {
            this.itemView = itemView;
        }
    }

    /**
     * The holder most subclasses extend; bound through bindViewHolder(BaseViewHolder2, Object).
     */
    public static class BaseViewHolder2 extends BaseViewHolder {
        public BaseViewHolder2(View itemView) {
            super(itemView);
        }
    }
}
