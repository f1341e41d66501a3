package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import java.util.List;

/**
 * Single-choice list adapter for the app's pick-one dialogs: each row shows getItemText of its item
 * and the row at the selected position is checked.
 */
public abstract class ItemAdapter<T> extends BaseAdapter {
    private final Context context;
    private final List<T> items;
    /**
     * -1 means no row is checked.
     */
    private int selectedPosition = -1;

    /**
     * The list is kept by reference.
     */
    public ItemAdapter(Context context, List<T> items) {
        this.context = context;
        this.items = items;
    }

    /**
     * The text shown for one item.
     */
    public abstract String getItemText(T data);

    @Override
    public int getCount() {
        // A null list shows no rows. getItem would throw on it, but with a count of 0 no row asks.
        return items == null ? 0 : items.size();
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they shift whenever the list changes.
        return position;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * Marks one row as chosen; call notifyDataSetChanged to redraw.
     */
    public void setSelectedPosition(int selectedPosition) {
        // There is no range check; a position outside the list checks no row.
        this.selectedPosition = selectedPosition;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are recycled, so text and check are set on every call to keep a reused row from
        // showing old state.
        if (convertView == null) {
            convertView = LayoutInflater.from(context)
                    .inflate(android.R.layout.simple_list_item_single_choice, parent, false);
        }
        CheckedTextView textView = (CheckedTextView) convertView.findViewById(android.R.id.text1);
        textView.setText(getItemText(getItem(position)));
        textView.setChecked(position == selectedPosition);
        return convertView;
    }
}
