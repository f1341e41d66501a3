/*
 * Shows the current month's overall estate evaluation above a paged list of employees, with both
 * held by one adapter. Each request is posted as an event through ResidentManager, and each reply
 * comes back to a @Subscribe handler. Employee pages are merged into the base list, and
 * onDataChanged then passes that list to the adapter. The overall evaluation is requested again on
 * every resume and on refresh. Replies about a single employee update that employee's like and
 * dislike counts in place. Item taps are routed by adapter view type to the overall form or to the
 * form for one employee.
 */
package com.fenvinex.ezhan.resident.ui.community.estateevaluation;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.cynonex.o2o.resident.event.resident.EstateEvaluationEmployeeListEvent;
import com.cynonex.o2o.resident.event.resident.EstateEvaluationEvent;
import com.cynonex.o2o.resident.event.resident.EstateEvaluationPersonEvent;
import com.cynonex.o2o.resident.event.resident.bean.EmployeeBean;
import com.cynonex.o2o.resident.event.resident.bean.EstateEvaluationBean;
import com.fenvinex.ezhan.resident.R;
import com.fenvinex.ezhan.resident.ui.base.BaseTopBarListActivity;

import java.util.Date;
import java.util.List;

import unnamed.EstateEvaluationAdapter;
import unnamed.ErrorCodeHelper;
import unnamed.RefreshLayout;
import unnamed.ResidentManager;
import unnamed.Subscribe;
import unnamed.TimeUtils;

/**
 * 物业评价
 *
 */
public class EstateEvaluationActivity extends BaseTopBarListActivity<EmployeeBean> implements View.OnClickListener {

    /**
     * Holds both the employee rows and the single overall evaluation. It is created in afterInit,
     * and every handler and click path below reads from it.
     */
    EstateEvaluationAdapter adapter9;

    @Override
    public void afterInit(Bundle savedInstanceState) {
        super.afterInit(savedInstanceState);
        setTitle(R.string.estateEvaluationAct_title);
        setShowFooter(false);

        adapter9 = new EstateEvaluationAdapter(this, this);
        setAdapter(adapter9);

        // Page index 0 asks for the first page. onRefresh uses the same index, and onLoadMore asks
        // for the page after getPageCount().
        requestEmployeeList(0);
    }

    @Override
    public RefreshLayout.Mode getRefreshMode() {
        // BOTH turns on pull-to-refresh, which calls onRefresh, and load-more, which calls
        // onLoadMore.
        return RefreshLayout.Mode.BOTH;
    }

    /**
     * 请求物业评价详情 4129
     */
    private void requestEvaluationDetail() {
        // The month key is a four-digit year, a slash and a two-digit month. Both send screens
        // build their month with the same pattern.
        String month = TimeUtils.formatTime(new Date().getTime(), "yyyy/MM");
        ResidentManager.getInstance().postEvent(EstateEvaluationEvent.create(4129L, month));
    }

    /**
     * 请求员工列表
     *
     * @param index
     */
    private void requestEmployeeList(int index) {
        ResidentManager.getInstance().postEvent(EstateEvaluationEmployeeListEvent.create(4131L, index));
    }

    /**
     * 员工列表
     *
     * @param event
     */
    @Subscribe
    public void estateEvaluationEmployeeListEvent(EstateEvaluationEmployeeListEvent event) {
        // The loading and refresh indicators are stopped before the success check, so they also
        // stop when the request fails.
        hideLoading();
        getRefreshView().finishRefresh();
    
        // Called on every reply. Only the check below decides whether the data is used.
        ErrorCodeHelper.showResultError(EstateEvaluationActivity.this, event, R.string.estate_evaluation_error);

        if (event != null && event.isSuccess() && event.response() != null && event.response().isSuccess()) {
            if (event.response().getResult() != null) {
                // Page info goes to the base class before the rows are merged. A result with no
                // body changes neither.
                onPageInfoLoaded(event.response().getResult().getPageInfo());
                mergeData(event.response().getResult().getDataList());
            }

        }
    }

    @Override
    protected void onDataChanged() {
        super.onDataChanged();
        // The adapter always gets the base class's whole list, not just the newest page.
        adapter9.setEmployees(getData());
        adapter9.notifyDataSetChanged();
    }

    /**
     * 获取评价详情
     *
     * @param event
     */
    @Subscribe
    public void estateEvaluationDetial(EstateEvaluationEvent event) {

        ErrorCodeHelper.showResultError(EstateEvaluationActivity.this, event, R.string.estate_evaluation_error);
        if (event != null && event.isSuccess() && event.response() != null && event.response().isSuccess()) {

            // An empty or missing result leaves detial null, so setEvaluation(null) clears any
            // evaluation shown before. openSendEvaluation then sends no extra.
            EstateEvaluationBean detial = null;
            List<EstateEvaluationBean> dataList = null;

            if (event.response().getResult() != null) {
                dataList = event.response().getResult().getDataList();
                if (dataList != null && dataList.size() > 0) {
                    detial = dataList.get(0);
                }
            }
            adapter9.setEvaluation(detial);
            adapter9.notifyDataSetChanged();

        }
    }

    /**
     * 获取员工评价
     */
    @Subscribe
    public void estateEvaluationDetial(EstateEvaluationPersonEvent event) {

        // This handler shows no error, so a failed reply changes nothing. The activity never posts
        // this event itself. EstateEvaluationPersonnelSendActivity posts one in afterInit and
        // another after a successful submit.
        if (event != null && event.isSuccess() && event.response() != null && event.response().isSuccess()) {

            EstateEvaluationBean detial = null;
            List<EstateEvaluationBean> dataList = null;

            if (event.response().getResult() != null) {
                dataList = event.response().getResult().getDataList();
                if (dataList != null && dataList.size() > 0) {
                    detial = dataList.get(0);
                }
                // Only the employee on the first returned row is applied.
                if (detial != null) {
                    updateEmployeeThumbs(detial.getEmployee());
                }
            }

        }
    }

    /**
     * 更新赞和踩
     *
     * @param info
     */
    private void updateEmployeeThumbs(EmployeeBean info) {
        // Does nothing when there is no employee to match or the list is not set yet.
        if (info == null || adapter9 == null || adapter9.getEmployees() == null) {
            return;
        }
        for (int i = 0; i < adapter9.getEmployees().size(); i++) {
            EmployeeBean item = adapter9.getEmployees().get(i);
            // Employees are matched by id. Only the first match is updated, because the loop stops
            // there.
            if (item.getId().equals(info.getId())) {
                final int thumbUps = info.getThumbUps();
                final int thumbDowns = info.getThumbDowns();

                // Only the two counts are copied. The list item keeps all its other fields.
                item.setThumbUps(thumbUps);
                item.setThumbDowns(thumbDowns);
                adapter9.notifyDataSetChanged();
                break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Only btnSubmit is handled. Clicks on any other id are ignored.
        switch (v.getId()) {
            case R.id.btnSubmit: {
                openSendEvaluation();
            }
            break;

            default: {

            }
            break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on the first start and on every return. After EstateEvaluationSendActivity
        // finishes, the updated overall evaluation is loaded again.
        requestEvaluationDetail();
    }

    /**
     * 打开评价
     */
    private void openSendEvaluation() {
        Intent intent = new Intent(this, EstateEvaluationSendActivity.class);
        // If no evaluation has loaded, the extra is left out and the send screen opens with an
        // empty form.
        if (adapter9.getEvaluation() != null) {
            intent.putExtra("evaluationDetail", adapter9.getEvaluation());
        }
        startActivity(intent);
    }

    // ---------------------------------------

    @Override
    public void onRefresh() {
        // A refresh reloads the first employee page and also the overall evaluation.
        super.onRefresh();

        //刷新员工列表
        requestEmployeeList(0);
        requestEvaluationDetail();
    }

    @Override
    public void onLoadMore() {
        super.onLoadMore();
        //加载员工更多
        requestEmployeeList(getPageCount() + 1);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        super.onItemClick(parent, view, position, id);
        // List positions count the list's header rows ahead of the adapter items, so the position
        // is shifted down by them before lookup.
        final int index = position - ((ListView) parent).getHeaderViewsCount();
        // Type 0 opens the overall evaluation form. Type 1 opens the form for the employee at that
        // index. Any other type does nothing.
        int type = adapter9.getItemViewType(index);

        switch (type) {
            case 0: {
                openSendEvaluation();
            }
            break;

            case 1: {
                EmployeeBean info = adapter9.getEmployee(index);
                Intent intent = new Intent(this, EstateEvaluationPersonnelSendActivity.class);
                // Passed under "account", the key that EstateEvaluationPersonnelSendActivity reads
                // in beforeInit.
                intent.putExtra("account", info);
                startActivity(intent);
            }
            break;

            default:
                break;
        }
    }
}
