package unnamed;

import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cynonex.o2o.resident.event.resident.DiscountCouponListEvent;
import com.cynonex.o2o.resident.event.resident.bean.DiscountCouponBean;
import com.fenvinex.ezhan.resident.R;
import com.fenvinex.ezhan.resident.ui.base.BaseListFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * One tab of the coupon list: asks for the first page when created, the next one on pulling up,
 * and shows each coupon of its kind as a row (the coupon's state, id, claim time and use time).
 * All three tabs post their requests under the same event id, so a page takes only the answers
 * whose request filters are those of its own kind (getCouponType): 4161 can use (not expired,
 * state 0), 4162 expired, 4163 used (state 1).
 */
public abstract class CouponListPage extends BaseListFragment<DiscountCouponBean> {

    private final CouponAdapter adapter = new CouponAdapter();

    /** Posts the request for one page (from 0) of this kind of coupon. */
    public abstract void requestPage(int page);

    /** The kind of coupon this page lists: 4161, 4162 or 4163. */
    public abstract int getCouponType();

    @Override
    public void afterInit(Bundle savedInstanceState) {
        super.afterInit(savedInstanceState);
        setAdapter(adapter);
        showLoading();
        requestPage(0);
    }

    @Override
    public void onRefresh() {
        requestPage(0);
    }

    @Override
    public void onLoadMore() {
        // Asks for the page numbered one past the base list's page count.
        requestPage(getPageCount() + 1);
    }

    @Override
    protected void refresh() {
        adapter.notifyDataSetChanged();
    }

    /** The kind of coupon the event's request asks for, as getCouponType numbers it. */
    private static int typeOf(DiscountCouponListEvent event) {
        // Both filters set means the can-use tab (4161); only expired set means the expired tab
        // (4162); anything else means the used tab (4163). Keep this in step with each subclass's
        // requestPage.
        DiscountCouponListEvent.Request request = event.request();
        if (request.getExpired() != null && request.getState() != null) {
            return 4161;
        }
        return request.getExpired() != null ? 4162 : 4163;
    }

    public void discountCouponListFragment(DiscountCouponListEvent event) {
        // Answers meant for the other tabs arrive here too, under the same event id. They are
        // dropped before they touch the loading or refresh state.
        if (typeOf(event) != getCouponType()) {
            return;
        }
        hideLoading();
        // The pull animation ends whether the answer succeeded or failed.
        getRefreshView().finishRefresh();
        if (event.isSuccess() && event.response() != null && event.response().isSuccess()) {
            PagedResult<DiscountCouponBean> result = event.response().getResult();
            // A missing list counts as an empty page, so a first page with no coupons still clears
            // the old rows.
            List<DiscountCouponBean> coupons = result.getDataList() == null
                    ? new ArrayList<DiscountCouponBean>() : result.getDataList();
            // Page 0, or no data yet, replaces the rows with a copy of the list. Later pages are
            // appended to the list already held.
            if (event.request().getCurPage() == 0 || getData() == null) {
                setData(new ArrayList<>(coupons));
            } else {
                getData().addAll(coupons);
            }
            onPageInfoLoaded(result.getPageInfo());
            refresh();
        } else {
            ErrorCodeHelper.showResultError(getActivity(), event, R.string.discountCouponListAct_error);
        }
    }

    /**
     * Rows read the fragment's data list directly; there are no rows until data is set.
     */
    private class CouponAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return getData() == null ? 0 : getData().size();
        }

        @Override
        public Object getItem(int position) {
            return getData().get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are built in code as three text lines, the first larger and darker. A recycled
            // row keeps this layout and only gets new text.
            LinearLayout row = (LinearLayout) convertView;
            if (row == null) {
                row = new LinearLayout(parent.getContext());
                row.setOrientation(LinearLayout.VERTICAL);
                // 12dp in pixels, truncated; for example 36 at density 3, or 18 at density 1.5.
                int padding = (int) (12 * parent.getResources().getDisplayMetrics().density);
                row.setPadding(padding, padding, padding, padding);
                for (int i = 0; i < 3; i++) {
                    TextView text = new TextView(parent.getContext());
                    text.setTextSize(TypedValue.COMPLEX_UNIT_SP, i == 0 ? 16 : 13);
                    text.setTextColor(i == 0 ? Color.rgb(0x33, 0x33, 0x33) : Color.GRAY);
                    row.addView(text);
                }
            }
            DiscountCouponBean coupon = getData().get(position);
            // The state name is blank when the coupon has no state, and the " · " separator is
            // then left out.
            String state = coupon.getState() == null ? "" : coupon.getState().getName();
            ((TextView) row.getChildAt(0)).setText(coupon.getId() + (state == null || state.isEmpty() ? "" : " · " + state));
            ((TextView) row.getChildAt(1)).setText(coupon.getClaimTime() == null ? "" : coupon.getClaimTime());
            TextView used = (TextView) row.getChildAt(2);
            used.setText(coupon.getUsedTime() == null ? "" : coupon.getUsedTime());
            // The use-time line takes no space for a coupon that was never used.
            used.setVisibility(coupon.getUsedTime() == null ? View.GONE : View.VISIBLE);
            return row;
        }
    }
}
