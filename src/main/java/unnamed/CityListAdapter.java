/*
 * Flattens the server's city groups into a single row list, once when built and again on each
 * setData. Each row's view type comes from its class: a String is a header and a CityInfo is a
 * city. onCreateViewHolder styles header rows and gives click listeners only to city rows.
 * onBindViewHolder fills each row's text and tag from the same list.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.cynonex.o2o.resident.event.resident.OpenedCityListEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * City picker list: for each group (its name as a header row) the group's cities follow. A city
 * row's tag is its CityInfo, and a tap on it goes to the item click listener with the row's
 * position; header rows do not react.
 */
public class CityListAdapter extends RecyclerView.Adapter<CityListAdapter.RowHolder> {
    /**
     * The two view types; RecyclerView keeps a separate pool for each, so a recycled holder always
     * keeps the styling of its own type.
     */
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_CITY = 1;

    private final Context context;
    private final AdapterView.OnItemClickListener itemClickListener;
    /**
     * Flattened rows: a String is a group header, a CityInfo a city.
     */
    private final List<Object> rows = new ArrayList<Object>();

    public CityListAdapter(Context context, List<OpenedCityListEvent.GetOpenedCityRespone> data,
                           AdapterView.OnItemClickListener itemClickListener) {
        this.context = context;
        this.itemClickListener = itemClickListener;
        buildRows(data);
    }

    /**
     * Replaces all groups and redraws; a null list clears the list.
     */
    public void setData(List<OpenedCityListEvent.GetOpenedCityRespone> data) {
        buildRows(data);
        notifyDataSetChanged();
    }

    private void buildRows(List<OpenedCityListEvent.GetOpenedCityRespone> data) {
        rows.clear();
        if (data == null) {
            return;
        }
        for (OpenedCityListEvent.GetOpenedCityRespone group : data) {
            // A group without a name still gets an empty header row, so every group, even one with
            // no cities, adds exactly one String row, which onBindViewHolder casts back.
            rows.add(group.getName() == null ? "" : group.getName());
            if (group.getCityList() != null) {
                rows.addAll(group.getCityList());
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // For example, group A with two cities and group B with one give the rows "A", c1, c2,
        // "B", c3: positions 0 and 3 are headers and 1, 2 and 4 are cities.
        return rows.get(position) instanceof OpenedCityListEvent.CityInfo ? TYPE_CITY : TYPE_HEADER;
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }

    @Override
    public RowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Both row types inflate the same one-line platform layout; only the styling that follows
        // differs.
        View view = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
        final RowHolder holder = new RowHolder(view);
        if (viewType == TYPE_HEADER) {
            holder.textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            holder.textView.setTextColor(Color.GRAY);
            view.setBackgroundColor(Color.rgb(0xF2, 0xF2, 0xF2));
        } else {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at tap time, not when the holder is made, because
                    // holders are reused for other rows after setData.
                    int position = holder.getAdapterPosition();
                    if (itemClickListener != null && position != RecyclerView.NO_POSITION) {
                        // No AdapterView exists here, so the parent is null and the id equals the
                        // position. The position counts header rows too, so c3 in the example
                        // above reports 4.
                        itemClickListener.onItemClick(null, v, position, position);
                    }
                }
            });
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RowHolder holder, int position) {
        Object row = rows.get(position);
        if (row instanceof OpenedCityListEvent.CityInfo) {
            OpenedCityListEvent.CityInfo city = (OpenedCityListEvent.CityInfo) row;
            holder.textView.setText(city.getName());
            holder.itemView.setTag(city);
        } else {
            holder.textView.setText((String) row);
            holder.itemView.setTag(null);
        }
    }

    static class RowHolder extends RecyclerView.ViewHolder {
        final TextView textView;

        RowHolder(View itemView) {
            super(itemView);
            // text1 is the only TextView in simple_list_item_1.
            textView = (TextView) itemView.findViewById(android.R.id.text1);
        }
    }
}
