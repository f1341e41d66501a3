/*
 * Loads property bills page by page through events posted via ResidentManager and lists them
 * grouped by year. lazyLoad, onRefresh and onLoadMore each post a list request tagged 4114L with a
 * page number. propertyCostsListEvent handles only replies with that tag and passes the page info
 * and data list to the base class to merge. After each merge, onDataMerged inserts year header
 * beans into the list, and refresh hands the merged data to the adapter. Tapping a plain bill
 * opens its monthly detail screen.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.allwell.xzj.resident.R;
import com.cynonex.o2o.resident.event.resident.PropertyCostsListEvent;
import com.cynonex.o2o.resident.event.resident.bean.PropertyCostsBean;
import com.fenvinex.ezhan.resident.ui.base.BaseListFragment;
import com.fenvinex.ezhan.resident.ui.butler.propertycosts.PropertyCostsMothDetialActivity;

import java.util.Date;
import java.util.List;

public class PropertyCostsListFragment extends BaseListFragment<PropertyCostsBean> {

    private PropertyCostsAdapter adapter;

    @Override
    public void afterInit(Bundle savedInstanceState) {
        super.afterInit(savedInstanceState);
        setEmptyImage(R.mipmap.ic_proprety_costs_empty);
        setEmptyText(R.string.propertyCostsAct_sub_title_4);

        getRefreshView().getRefreshableView().setFooterDividersEnabled(false);
        adapter = new PropertyCostsAdapter(getActivity(), true);
        setAdapter(adapter);
    }

    @Override
    public boolean isDividerVisible() {
        return true;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try {
            // List positions run one ahead of the adapter's beans, so position 0 is skipped and
            // the bean is read at position - 1; count and group rows are not opened.
            if (position > 0 && position <= adapter.getCount()) {
                PropertyCostsBean propertyCostsBean = adapter.getBean(position - 1);
                if (!propertyCostsBean.isCount() && !propertyCostsBean.isGroup()) {
                    Intent intent = new Intent(getContext(), PropertyCostsMothDetialActivity.class);
                    // The whole bean is passed under the extra key propertyCostsInfo.
                    intent.putExtra("propertyCostsInfo", propertyCostsBean);
                    startActivity(intent);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void lazyLoad() {
        super.lazyLoad();
        showLoading();
        // Requests the page at the current page count; onRefresh asks for page 0 and onLoadMore
        // for the next page.
        ResidentManager.getInstance().postEvent(PropertyCostsListEvent.createSettlementListEvent(4114L, getPageCount()));
    }

    @Subscribe
    public void propertyCostsListEvent(PropertyCostsListEvent event) {
        if (event.getEventId() == 4114L) {
            // The footer and loading state are reset for every reply with this id, whether it
            // succeeded or failed.
            getRefreshView().resetFooter();
            hideLoading();

            // Success needs the event's flag, a non-null response and the response's own flag;
            // page info is recorded before the rows are merged.
            if (event.isSuccess() && event.response() != null && event.response().isSuccess()) {
                onPageInfoLoaded(event.response().getResult().getPageInfo());
                mergeData(event.response().getResult().getDataList());
            } else {
                ErrorCodeHelper.showResultError(getActivity(), event, R.string.general_load_failed);
            }
        }
    }

    @Override
    public void onRefresh() {
        ResidentManager.getInstance().postEvent(PropertyCostsListEvent.createSettlementListEvent(4114L, 0));
    }

    @Override
    protected void refresh() {
        if (adapter != null) {
            // Passes the base class's merged data to the adapter and then redraws.
            adapter.setBeans(getData());
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDataMerged(List<PropertyCostsBean> list) {
        super.onDataMerged(list);
        if (list != null && list.size() != 0) {
            PropertyCostsBean groupTitle = null;
            Date date = new Date();
            for (int i = 0; i < list.size(); i++) {
                PropertyCostsBean bean = list.get(i);
                if (bean.isCount()) {
                    continue;
                }
                if (bean.isGroup()) {
                    groupTitle = bean;
                } else {
                    if (groupTitle == null) {
                        groupTitle = new PropertyCostsBean();
                        groupTitle.setGroupType();
                        groupTitle.setDate(bean.getDate());
                        list.add(i, groupTitle);
                        // After the insert at i the current bill sits at i + 1; skipping past it
                        // keeps it from being handled twice.
                        i += 1;
                    } else {
                        date.setTime(TimeUtils.toMillis(groupTitle.getDate()));
                        // Years are compared as four-digit strings, each formatted from one reused
                        // Date.
                        String groupString = TimeUtils.formatDate(date, "yyyy");
                        date.setTime(TimeUtils.toMillis(bean.getDate()));
                        String beanString = TimeUtils.formatDate(date, "yyyy");
                        if (!groupString.equals(beanString)) {//两个年份不同
                            groupTitle = new PropertyCostsBean();
                            groupTitle.setGroupType();
                            groupTitle.setDate(bean.getDate());
                            list.add(i, groupTitle);
                            i += 1;
                        }
                    }

                }
            }
        }
    }

    @Override
    public void onLoadMore() {
        super.onLoadMore();
        ResidentManager.getInstance().postEvent(PropertyCostsListEvent.createSettlementListEvent(4114L, getPageCount() + 1));
    }
}
