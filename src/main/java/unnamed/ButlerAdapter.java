/*
 * Supplies a fixed list of butler service rows, separated by spacer rows, to a ListView. The
 * constructor calls initItems once, which builds ten ButlerItems. Service items take their title,
 * description and icon from resources, and items with tag 1 are spacers. getItemViewType maps tag
 * 1 to view type 1 and every other tag to type 0. getView inflates the matching layout and caches
 * a ButlerViewHolder on it, then bindItem fills the holder only for service tags.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.allwell.xzj.resident.R;

import java.util.ArrayList;
import java.util.List;

public class ButlerAdapter extends BaseAdapter {
    private Context context;
    private List<ButlerItem> items;

    @Override
    public Object getItem(int i) {
        // Returns the same item as getItemAt, typed as Object for BaseAdapter. An index outside
        // 0..9 throws from List.get.
        return getItemAt(i);
    }

    public ButlerAdapter(Context context) {
        this.context = context;
        // The items read their strings from context, so context has to be assigned before this
        // call.
        initItems();
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    public ButlerItem getItemAt(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Positions serve as ids because the list never changes after construction.
        return i;
    }

    /**
     * Tags do not follow list order. Position 0 is a spacer, position 1 is property costs (tag 6),
     * position 3 is repair (2), position 5 is warming setting (3), position 7 is consult (5) and
     * position 9 is complaint (4).
     */
    private void initItems() {
        ButlerItem padding_1 = new ButlerItem(1);
        ButlerItem repair = new ButlerItem(2, context.getString(R.string.butlerFrg_item_title_1), context.getString(R.string.butlerFrg_item_describe_1), R.mipmap.ic_butler_1);
        ButlerItem padding_2 = new ButlerItem(1);
        ButlerItem warming_setting = new ButlerItem(3, context.getString(R.string.butlerFrg_item_title_2), context.getString(R.string.butlerFrg_item_describe_2), R.mipmap.ic_butler_2);
        ButlerItem padding_3 = new ButlerItem(1);
        ButlerItem consult = new ButlerItem(5, context.getString(R.string.butlerFrg_item_title_3),context.getString(R.string.butlerFrg_item_describe_3), R.mipmap.ic_butler_3);
        ButlerItem padding_4 = new ButlerItem(1);
        ButlerItem complaint = new ButlerItem(4, context.getString(R.string.butlerFrg_item_title_4), context.getString(R.string.butlerFrg_item_describe_4), R.mipmap.ic_butler_4);
        ButlerItem propertyCosts = new ButlerItem(6, context.getString(R.string.butlerFrg_item_title_5), context.getString(R.string.butlerFrg_item_describe_5), R.mipmap.ic_butler_5);
        ButlerItem padding_5 = new ButlerItem(1);
        List<ButlerItem> datas = new ArrayList<>();
        datas.add(padding_5);
        datas.add(propertyCosts);
        datas.add(padding_1);
        datas.add(repair);
        datas.add(padding_2);
        datas.add(warming_setting);
        datas.add(padding_3);
        datas.add(consult);
        datas.add(padding_4);
        datas.add(complaint);
        this.items = datas;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ButlerViewHolder viewHolder = null;
        // Position 0 has tag 1, which gives view type 1 and the padding layout. Position 1 has tag
        // 6, which gives type 0 and the service item layout.
        int viewType = getItemViewType(i);
        // the view holder is stored under a tag key that depends on the view type
        if (view == null || view.getTag(R.id.butlerFrgTViewTitle + viewType) == null) {
            // A recycled view of the other type has no holder under this type's key, so a fresh
            // layout is inflated instead of reusing a row with the wrong layout.
            switch (viewType) {
                case 0:
                    view = LayoutInflater.from(context).inflate(R.layout.bultler_fragment_item, viewGroup, false);
                    break;
                case 1:
                    view = LayoutInflater.from(context).inflate(R.layout.general_item_padding, viewGroup, false);
                    break;
                default:
                    view = LayoutInflater.from(context).inflate(R.layout.bultler_fragment_item, viewGroup, false);
                    break;
            }
            // Spacer rows get a holder too, but bindItem never reads its fields because tag 1
            // falls outside its switch.
            viewHolder = new ButlerViewHolder(view);
            view.setTag(R.id.butlerFrgTViewTitle+viewType,viewHolder);
        }else {
            viewHolder = (ButlerViewHolder) view.getTag(R.id.butlerFrgTViewTitle+viewType);
        }
        ButlerItem item = getItemAt(i);
        bindItem(viewHolder, item);
        return view;
    }

    public void bindItem(ButlerViewHolder viewHolder, ButlerItem item) {
        // Only tags 2 to 6 are filled in. Tag 1 and any other tag leave the views as inflated or
        // as they were last bound.
        switch (item.getTag()) {
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
                viewHolder.icon.setImageResource(item.getIcon());
                viewHolder.title.setText(item.getTitle());
                viewHolder.describe.setText(item.getDescribe());
                break;
        }

    }

    @Override
    public int getViewTypeCount() {
        // Must cover every value getItemViewType returns, here 0 and 1, since ListView keeps one
        // recycle pool per type.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        int type = 0;
        ButlerItem butlerItem = getItemAt(position);
        switch (butlerItem.getTag()) {
            case 1:
                type = 1;
                break;
        }
        return type;
    }

    /**
     * Caches the three views looked up by id, so a reused row needs no new findViewById calls.
     */
    public class ButlerViewHolder {
        ImageView icon;
        TextView title;
        TextView describe;

        public ButlerViewHolder(View root) {
            icon = (ImageView) root.findViewById(R.id.butlerFrgIViewIcon);
            title = (TextView) root.findViewById(R.id.butlerFrgTViewTitle);
            describe = (TextView) root.findViewById(R.id.butlerFrgTViewDescribe);
        }
    }
}
