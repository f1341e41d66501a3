/*
 * ListView adapter that shows each CommunityItem as a row with its name and icon. It inflates the
 * row layout only when no view is offered for reuse, and getCount treats a null list as empty.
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

import java.util.List;

public class CommunityAdapter extends BaseAdapter {
    private Context context;
    private List<CommunityItem> items;

    public CommunityAdapter(Context context, List<CommunityItem> dataList) {
        this.context = context;
        this.items = dataList;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int i) {
        // Has no null check, unlike getCount, so call it only while getCount is above zero.
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            // Inflated with a null parent, so the layout root's own layout parameters are not
            // applied.
            view = LayoutInflater.from(context).inflate(R.layout.xzj_community_item, null);
        }
        TextView mTViewCity = (TextView) view.findViewById(R.id.mTViewCity);
        ImageView mIView = (ImageView) view.findViewById(R.id.mIViewIcon);

        mTViewCity.setText(items.get(i).getName());
        mIView.setImageResource(items.get(i).getIcon());
        // The tag is reset to the bound item on every call, so a reused view never keeps an
        // earlier item.
        view.setTag(items.get(i));
        return view;
    }
}
