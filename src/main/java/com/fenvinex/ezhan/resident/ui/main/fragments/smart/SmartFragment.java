/*
 * Runs the smart-butler screen: a pull-to-refresh list of module groups plus a camera scan button
 * in the top bar. Both the first load and a pull-down post the same BulterModuleEvent through
 * ResidentManager. The reply arrives in bulterModuleEvent, which sorts and filters the groups or
 * falls back to a fixed default list, then feeds the shared adapter and ends the refresh. Tapping
 * a row opens that module through Navigator. Tapping scan checks the camera permission before
 * launching CustomCaptureActivity.
 */
package com.fenvinex.ezhan.resident.ui.main.fragments.smart;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cynonex.o2o.resident.event.resident.BulterModuleEvent;
import com.cynonex.o2o.resident.event.resident.bean.ModuleGroupBean;
import com.fenvinex.ezhan.resident.R;
import com.fenvinex.ezhan.resident.ui.album.CustomCaptureActivity;
import com.fenvinex.ezhan.resident.ui.base.BaseTopbarFragment;
import com.fenvinex.ezhan.resident.ui.widget.lib.pulltorefresh.PullToRefreshRecyclerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import unnamed.ButlerIconHelper;
import unnamed.DividerDecoration;
import unnamed.Navigator;
import unnamed.PermissionRequest;
import unnamed.PermissionUtils;
import unnamed.RefreshLayout;
import unnamed.ResidentManager;
import unnamed.Subscribe;
import unnamed.UserSession;
import unnamed.DensityUtils;

public class SmartFragment extends BaseTopbarFragment implements PermissionUtils.PermissionCallbacks, RefreshLayout.OnRefreshListener {

    @BindView(R.id.smartRView)
    PullToRefreshRecyclerView mRView;

    /**
     * One adapter instance lives as long as the fragment, and each reply replaces its whole data
     * set through setNewData.
     */
    SmartBulterAdapter bulterAdapter = new SmartBulterAdapter();

    @Override
    public void beforeInit(Bundle savedInstanceState) {
    }

    @Override
    public void initView(LayoutInflater inflater) {
        super.initView(inflater);
        ImageView mIViewScan = new ImageView(getContext());
        mIViewScan.setImageResource(R.mipmap.ic_scan_xzj);
        // Gives the button the id R.id.mIViewScan so the generated view binding can find it and
        // attach the click handler; that lookup is required, so without the id binding would fail.
        mIViewScan.setId(R.id.mIViewScan);
        int padding = getResources().getDimensionPixelSize(R.dimen.topbar_button_padding);
        mIViewScan.setPadding(padding, padding, padding, padding);
        addBaseView(mIViewScan);

        addContent(inflater.inflate(R.layout.smart_fragment, null));
    }

    @Override
    public void afterInit(Bundle savedInstanceState) {
        setTitle(R.string.mainAct_buttomBar_text_smart);
        hideBackBtn();

        bulterAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // getItem is checked for null before navigating, so a click at a position with no
                // item does nothing.
                ModuleGroupBean item = bulterAdapter.getItem(position);
                if (item != null) {
                    Navigator.openModule(getActivity(), item.getSn(), item.getName());
                }
            }
        });

        mRView.getRefreshableView().setLayoutManager(new LinearLayoutManager(getActivity()));
        // Draws a 1 dp light-gray divider between rows, inset by a 30 dp margin.
        mRView.getRefreshableView().addItemDecoration(
                new DividerDecoration.ItemDecorationBuilder(getContext()).setColor(getResources().getColor(R.color.lightgray))
                        .setHeight(DensityUtils.dpToPx(1)).setMargin(DensityUtils.dpToPx(30)).build());
        mRView.getRefreshableView().setAdapter(bulterAdapter);

        mRView.setOnRefreshListener(this);
    }

    @Override
    public void lazyLoad() {
        super.lazyLoad();
        // Sends the same request as a pull-down refresh, scoped to the house community id held in
        // the current session.
        ResidentManager.getInstance().postEvent(
                BulterModuleEvent.createEvent(263, UserSession.getInstance().getHouseCommunityId(), null, 6L));
    }

    @Override
    public void onPullDownToRefresh(RefreshLayout refreshView) {
        ResidentManager.getInstance().postEvent(
                BulterModuleEvent.createEvent(263, UserSession.getInstance().getHouseCommunityId(), null,
                        6L));
    }

    /**
     * Only a pull-down reloads the list; pulling up does nothing.
     */
    @Override
    public void onPullUpToRefresh(RefreshLayout refreshView) {

    }

    /**
     * Builds a new list on every call, so the adapter can own it. Each entry passes 1 as its last
     * constructor argument.
     */
    public List<ModuleGroupBean> getDefaultModules() {
        List<ModuleGroupBean> datas = new ArrayList<>();
        datas.add(new ModuleGroupBean("7", "报警记录", "2003", null, 1));
        datas.add(new ModuleGroupBean("9", "防区设置", "2005", null, 1));
        datas.add(new ModuleGroupBean("11", "声波邀请", "3001", null, 1));
        datas.add(new ModuleGroupBean("10", "亲情相册", "2006", null, 1));
        datas.add(new ModuleGroupBean("23", "智能家居", "3004", null, 1));
        datas.add(new ModuleGroupBean("32", "停车道闸", "6009", null, 1));
        datas.add(new ModuleGroupBean("34", "智能收件箱", "6011", null, 1));
        return datas;
    }

    @Subscribe
    public void bulterModuleEvent(BulterModuleEvent event) {
        // Only events with id 263 are handled, which matches what lazyLoad and onPullDownToRefresh
        // post; other BulterModuleEvent instances are ignored here.
        if (event.getEventId() == 263) {
            // A failed event, a missing response or a null result all fall back to
            // getDefaultModules.
            if (event.isSuccess() && event.response() != null && event.response().getResult() != null) {
                ModuleGroupBean[] beans = event.response().getResult().toArray(new ModuleGroupBean[event.response().getResult().size()]);
                // Sorts ascending by getSort; for example, sorts 3, 1, 2 become 1, 2, 3.
                Arrays.sort(beans, new Comparator<ModuleGroupBean>() {
                    @Override
                    public int compare(ModuleGroupBean o1, ModuleGroupBean o2) {
                        return o1.getSort() - o2.getSort();
                    }
                });
                List<ModuleGroupBean> moduleGroupBeens = new ArrayList<>();
                for (ModuleGroupBean bean : beans) {
                    // Drops groups whose sn has no icon (the lookup returns -1). An empty reply,
                    // or one with no known sns, therefore leaves the list empty instead of showing
                    // the defaults.
                    if (ButlerIconHelper.getSmartButlerIcon(bean.getSn()) != -1) {
                        moduleGroupBeens.add(bean);
                    }
                }
                bulterAdapter.setNewData(moduleGroupBeens);
            } else {
                bulterAdapter.setNewData(getDefaultModules());
            }
            // Runs on both branches, so the pull-to-refresh indicator always stops after a 263
            // reply.
            mRView.onRefreshComplete();
        }
    }

    @PermissionRequest(1)
    @OnClick(R.id.mIViewScan)
    public void startCustomCaptureAcitivty() {
        // With camera permission, the capture screen starts from the hosting activity with request
        // code 2, so its result goes to the activity's onActivityResult rather than this
        // fragment's. Without permission, the request uses code 1, matching @PermissionRequest(1).
        if (PermissionUtils.hasPermissions(getContext(), Manifest.permission.CAMERA)) {
            Intent intent = new Intent(getContext(), CustomCaptureActivity.class);
            getActivity().startActivityForResult(intent, 2);
        } else {
            PermissionUtils.requestPermissions(this, getString(R.string.permission_error_camera),
                    1, Manifest.permission.CAMERA);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the system result to PermissionUtils, which reports back through the two callbacks
        // below; both are empty here.
        PermissionUtils.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
    }
}
