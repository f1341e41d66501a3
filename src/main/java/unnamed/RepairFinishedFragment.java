/*
 * Lists finished repair requests in pages, on a base list fragment that holds the data, paging
 * state and refresh view. lazyLoad and onRefresh post a page 0 list request with event id 18, and
 * onLoadMore posts the next page. The matching RepairListEvent reply stops the refresh, hides
 * loading, records page info and merges the rows. A successful RepairCommentEvent replaces the
 * commented repair in place, and tapping a row opens RepairDetailActivity with that repair.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.allwell.xzj.resident.R;
import com.cynonex.o2o.resident.event.resident.RepairCommentEvent;
import com.cynonex.o2o.resident.event.resident.RepairListEvent;
import com.cynonex.o2o.resident.event.resident.bean.RepairBean;
import com.fenvinex.ezhan.resident.ui.base.BaseListFragment;
import com.fenvinex.ezhan.resident.ui.butler.repair.RepairDetailActivity;

public class RepairFinishedFragment extends BaseListFragment<RepairBean> {

  private RepairDoneAdapter adapter;

  @Override
  public void afterInit(Bundle savedInstanceState) {
    super.afterInit(savedInstanceState);
    resetFooter();
    setEmptyImage(R.mipmap.ic_repair_empty);
    setEmptyText(R.string.reapirAct_empty);

    // The adapter is built last, after the base setup and empty-state settings, using the
    // fragment's current data list.
    initAdapter();
  }

  /**
   * 初始化数据
   */
  public void initAdapter() {
    adapter = new RepairDoneAdapter(getContext(), getData());
    setAdapter(adapter);
  }

  @Override
  protected void refresh() {
    // Before initAdapter has run, there is no adapter, and a refresh does nothing.
    if (adapter != null) {
      adapter.setData(getData());
      adapter.notifyDataSetChanged();
    }
  }

  /**
   * 监听list网络事件
   * 
   * @param event
   */
  @Subscribe
  public void repairListEvent(RepairListEvent event) {
    // Id 18 marks replies to this fragment's own requests; the untreated list uses id 17 for the
    // same event type, so without this check each list would merge the other's pages.
    if (event.getEventId() == 18L) {
      getRefreshView().finishRefresh();
      hideLoading();
      if (event.response() != null && event.response().getResult() != null) {
        onPageInfoLoaded(event.response().getResult().getPageInfo());
        mergeData(event.response().getResult().getDataList());
      }
      // This runs for every reply with id 18, whether or not a result was read, with the
      // list-upload failure text as its message.
      ErrorCodeHelper.showResultError(getActivity(), event, R.string.repair_list_upload_failed);
    }
  }

  /**
   * item 点击事件 当列表的item被点击时回调该方法
   * 
   * @param view
   *          当前被点击的view
   * @param position
   *          当前被点击的view所在的位置
   */
  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    // The row view's tag is its view holder; the row's repair is the list's item at the position.
    Object tag = parent.getItemAtPosition(position);
    // Only rows whose item is a RepairBean open the detail screen; the footer is ignored.
    if (tag instanceof RepairBean) {
      RepairBean bean = (RepairBean)tag;
      // The detail screen gets the repair id and the whole bean as extras.
      Intent intent = new Intent(getContext(), RepairDetailActivity.class);
      intent.putExtra("repairId", bean.getRepairBase().getRepairId());
      intent.putExtra("repairInfo", bean);
      startActivity(intent);
    }
  }

  /**
   * 处理评价事件
   * 
   * @param event
   */
  @Subscribe
  public void submitCommentEvent(RepairCommentEvent event) {
    // Only a successful event whose response also reports success replaces a row.
    if (event.isSuccess() && event.response() != null && event.response().isSuccess()) {
      replaceRepair(event.response().getResult());

    }
  }

  /**
   * 替换
   * 
   * @param repair
   */
  public void replaceRepair(RepairBean repair) {
    if (null == getData() || null == repair) {
      return;
    }
    // The loop replaces each entry whose repair id matches, at the same index. For example, ids
    // [A, B, C] with an updated B give [A, B', C], so the size never changes and the cached size
    // stays valid. Each stored repair must have a non-null id for the comparison.
    int size = getData().size();
    String id = repair.getRepairBase().getRepairId();
    for (int i = 0; i < size; i++) {
      RepairBean repairBean = getData().get(i);
      if (repairBean.getRepairBase().getRepairId().equals(id)) {
        getData().remove(repairBean);
        getData().add(i, repair);
        adapter.notifyDataSetChanged();
      }
    }
  }

  @Override
  public void onRefresh() {
    // 加载下拉刷新事件
    ResidentManager.getInstance().postEvent(
        RepairListEvent.createFinishListEvent(18L, 0));
  }

  @Override
  public void lazyLoad() {
    // The loading indicator stays until the first id 18 reply calls hideLoading.
    showLoading();
    // 页面初始化时显示
    ResidentManager.getInstance().postEvent(
        RepairListEvent.createFinishListEvent(18L, 0));
  }

  @Override
  public void onLoadMore() {
    // 加载更多事件
    ResidentManager.getInstance().postEvent(
        RepairListEvent.createFinishListEvent(18L, getPageCount() + 1));
  }

}
