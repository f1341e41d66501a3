/*
 * Feeds an ExpandableListView with communities grouped by list response. Each group row shows a
 * response's title on a small grey header, and each child row shows one community's name from that
 * response's paged result. Until setData is called, getGroupCount reports zero groups. Every child
 * lookup goes through children(), and getChildrenCount turns its missing list into zero rows.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.cynonex.o2o.resident.event.resident.CommunityListEvent;

import java.util.List;

/**
 * Community picker: one group per community list response, titled with the response's title, whose
 * children are the communities of its paged result.
 */
public class CommunityListAdapter extends BaseExpandableListAdapter {
    private final Context context;
    private List<CommunityListEvent.Response> groups;

    public CommunityListAdapter(Context context) {
        this.context = context;
    }

    /**
     * Replaces the groups and redraws; the list is kept by reference.
     */
    public void setData(List<CommunityListEvent.Response> groups) {
        this.groups = groups;
        // Makes the list view ask for the group and child counts again and rebind the visible
        // rows.
        notifyDataSetChanged();
    }

    /**
     * Returns null, not an empty list, when the response has no result or the result has no data
     * list, so callers must check for null as getChildrenCount does.
     */
    private List<CommunityListEvent.Communitity> children(int groupPosition) {
        PagedResult<CommunityListEvent.Communitity> result = groups.get(groupPosition).getResult();
        return result == null ? null : result.getDataList();
    }

    @Override
    public int getGroupCount() {
        // Stays null until the first setData, so the view shows nothing rather than failing.
        return groups == null ? 0 : groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        List<CommunityListEvent.Communitity> children = children(groupPosition);
        return children == null ? 0 : children.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return children(groupPosition).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions, which is why hasStableIds returns false: they change whenever
        // setData replaces the groups.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids repeat across groups; for example, child 2 of group 0 and child 2 of group 1
        // both give 2.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // The 13sp grey text and light grey background are set only when a view is inflated;
        // recycled views keep that styling, so only the title is set on every call.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
            TextView textView = (TextView) convertView.findViewById(android.R.id.text1);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            textView.setTextColor(Color.GRAY);
            convertView.setBackgroundColor(Color.rgb(0xF2, 0xF2, 0xF2));
        }
        TextViewHelper.setText((TextView) convertView.findViewById(android.R.id.text1),
                groups.get(groupPosition).getTitle());
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
                             ViewGroup parent) {
        if (convertView == null) {
            // Child rows use the plain system row with no extra styling.
            convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        CommunityListEvent.Communitity community = children(groupPosition).get(childPosition);
        TextViewHelper.setText((TextView) convertView.findViewById(android.R.id.text1), community.getName());
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Every community row can be tapped.
        return true;
    }
}
