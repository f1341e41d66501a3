/*
 * Lists untreated repair requests in pages, on a base list fragment that holds the data, paging
 * state and refresh view. lazyLoad and onRefresh post a page 0 list request with event id 17, and
 * onLoadMore posts the next page; the matching reply stops the refresh, hides loading, records
 * page info and merges rows. A successful RepairCreateEvent puts the new repair at the top, and a
 * RepairUrgeEvent with id 20 closes its loading dialog and shows a success toast or an error.
 * Tapping a row opens RepairDetailActivity with that repair.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.allwell.xzj.resident.R;
import com.cynonex.o2o.resident.event.resident.RepairCreateEvent;
import com.cynonex.o2o.resident.event.resident.RepairListEvent;
import com.cynonex.o2o.resident.event.resident.RepairUrgeEvent;
import com.cynonex.o2o.resident.event.resident.bean.RepairBean;
import com.fenvinex.ezhan.resident.ui.base.BaseListFragment;
import com.fenvinex.ezhan.resident.ui.butler.repair.RepairDetailActivity;
import com.fenvinex.ezhan.resident.ui.butler.repair.fragment.RepairUntreatedAdapter;

import java.util.ArrayList;

public class RepairUntreatedFragment extends BaseListFragment<RepairBean> {

  private RepairUntreatedAdapter adapter;

  /**
   * This override has an empty body and does not call super.beforeInit.
   */
  @Override
  public void beforeInit(Bundle savedInstanceState) {
  }

  @Override
  public void afterInit(Bundle savedInstanceState) {
    super.afterInit(savedInstanceState);
    resetFooter();
    setEmptyImage(R.mipmap.ic_repair_empty);
    setEmptyText(R.string.reapirAct_empty);
    initAdapter();
  }

  /**
   * 初始化数据
   */
  public void initAdapter() {
    adapter = new RepairUntreatedAdapter(getContext(), getData());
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
   * 催单事件
   */
  @Subscribe
  public void urgeEvent(RepairUrgeEvent event) {
    if (event.getEventId() == 20L) {
      // The loading dialog registered under key 20 is closed before either message is shown.
      LoadingDialogUtils.dismissDialogByKey(20);

      // Like the other handlers, the response is checked before it is read.
      if (event.isSuccess() && event.response() != null && event.response().isSuccess()) {
        ToastHelper.showToast(getContext(), R.string.repairDetailAct_urge);
      } else {
        ErrorCodeHelper.showResultError(getContext(), event, R.string.repairDetailAct_urge_error);
      }
    }
  }

  /**
   * 监听list网络事件
   * 
   * @param event
   */
  @Subscribe
  public void repairListEvent(RepairListEvent event) {
    // Id 17 marks this fragment's own list replies; the finished list uses id 18 for the same
    // event type, so without this check each list would merge the other's pages.
    if (event.getEventId() == 17L) {
      getRefreshView().finishRefresh();
      hideLoading();
      if (event.response() != null && event.response().getResult() != null) {
        onPageInfoLoaded(event.response().getResult().getPageInfo());
        mergeData(event.response().getResult().getDataList());
      }
      // This runs for every reply with id 17, whether or not a result was read, with the
      // list-upload failure text as its message.
      ErrorCodeHelper.showResultError(getActivity(), event, R.string.repair_list_upload_failed);
    }
  }

  /**
   * 去创建一个报修
   * 
   * @param event
   */
  @Subscribe
  public void repairCreateEvent(RepairCreateEvent event) {
    // The create dialog under key 24 is closed for every create event, but only a successful
    // response adds the repair.
    LoadingDialogUtils.dismissDialogByKey(24);
    if (event.isSuccess() && event.response() != null && event.response().isSuccess()) {
      addRepair(event.response().getResult());
    }
  }

  /**
   * 新增当前数据
   * 
   * @param repair
   */
  public void addRepair(RepairBean repair) {
    if (null == repair) {
      return;
    }
    if (null == getData()) {
      // The new list is also handed to the adapter, so both hold the same list and the insert
      // below shows up after the notify.
      setData(new ArrayList<RepairBean>());
      adapter.setData(getData());
    }
    // Inserting at index 0 puts the newest repair at the top.
    getData().add(0, repair);
    adapter.notifyDataSetChanged();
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
    // Only a RepairBean item opens the detail screen, which receives the repair id and the whole
    // bean as extras.
    if (tag instanceof RepairBean) {
      RepairBean bean = (RepairBean)tag;
      Intent intent = new Intent(getContext(), RepairDetailActivity.class);
      intent.putExtra("repairId", bean.getRepairBase().getRepairId());
      intent.putExtra("repairInfo", bean);
      startActivity(intent);
    }
  }

  @Override
  public void onRefresh() {
    // 加载下拉刷新事件
    ResidentManager.getInstance()
        .postEvent(RepairListEvent.createUntreatedListEvent(17L, 0));
  }

  /**
   * Asks for the page after getPageCount(): if it returns 2, page 3 is requested, while refresh
   * and the first load both request page 0.
   */
  @Override
  public void onLoadMore() {
    // 加载更多事件

    ResidentManager.getInstance().postEvent(RepairListEvent.createUntreatedListEvent(17L,
        getPageCount() + 1));
  }

  @Override
  public void lazyLoad() {
    // The loading indicator stays until the first id 17 reply calls hideLoading.
    showLoading();
    // 页面初始化时显示
    ResidentManager.getInstance()
        .postEvent(RepairListEvent.createUntreatedListEvent(17L, 0));
  }
}
