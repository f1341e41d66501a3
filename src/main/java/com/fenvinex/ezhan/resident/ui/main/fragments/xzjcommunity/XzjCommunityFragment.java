/*
 * Community tab screen: a pull-to-refresh list headed by a rotating banner of community
 * activities, followed by sections of module shortcuts. afterInit fills the list from a fixed
 * local menu, and later responses on the event bus replace parts of it. An activity list response
 * refills the banner's backing list, and a module list response is regrouped by feature class into
 * new sections. Refresh and a successful house addition both post the activity and module requests
 * for the current house's community id, and lazy load posts the module request. A scan button in
 * the top bar opens the capture screen once camera permission is held.
 */
package com.fenvinex.ezhan.resident.ui.main.fragments.xzjcommunity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.cynonex.o2o.resident.event.resident.ActivityListEvent;
import com.cynonex.o2o.resident.event.resident.BulterModuleEvent;
import com.cynonex.o2o.resident.event.resident.HouseAddEvent;
import com.cynonex.o2o.resident.event.resident.bean.ActivityBean;
import com.cynonex.o2o.resident.event.resident.bean.ModuleGroupBean;
import com.fenvinex.ezhan.resident.R;
import com.fenvinex.ezhan.resident.ui.album.CustomCaptureActivity;
import com.fenvinex.ezhan.resident.ui.base.BaseTopbarFragment;
import com.fenvinex.ezhan.resident.ui.widget.lib.pulltorefresh.PullToRefreshRecyclerView;
import com.fenvinex.ezhan.resident.utils.CordovaUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.ActivityClickListener;
import unnamed.BaseViewHolder2;
import unnamed.ButlerIconHelper;
import unnamed.DensityUtils;
import unnamed.ErrorCodeHelper;
import unnamed.ImageLoadUtils;
import unnamed.MenuItem2;
import unnamed.Navigator;
import unnamed.PagedResult;
import unnamed.PermissionRequest;
import unnamed.PermissionUtils;
import unnamed.RefreshLayout;
import unnamed.ResidentManager;
import unnamed.Section;
import unnamed.Subscribe;
import unnamed.UserSession;
import unnamed.ViewHolderFactory;

public class XzjCommunityFragment extends BaseTopbarFragment implements AdapterView.OnItemClickListener,
        PermissionUtils.PermissionCallbacks,
        RefreshLayout.OnRefreshListener {
    /**
     * Created in afterInit; bulterModuleEvent calls setNewData on it, so it must exist before a
     * module response is handled.
     */
    private XzjCommunityAdapter adapter;


    @BindView(R.id.xzjCommunityRViewCity)
    PullToRefreshRecyclerView mRViewCitySelect;

    /**
     * Backing list handed to the banner. It is cleared and refilled in place, so the banner keeps
     * reading the same list object.
     */
    private List<ActivityBean> activities = new ArrayList<>();

    ConvenientBanner banner;

    /**
     * Returns a freshly built fixed menu, not whatever the adapter shows after a module response.
     */
    @Override
    public Object getData() {
        return this.buildMenus();
    }

    @Override
    public void beforeInit(Bundle savedInstanceState) {

    }

    @Override
    public void initView(LayoutInflater inflater) {
        super.initView(inflater);

        //添加的title右侧图片
        ImageView mIViewScan = new ImageView(getContext());
        mIViewScan.setImageResource(R.mipmap.ic_scan_xzj);
        // The view binding looks this view up by R.id.mIViewScan and throws if it is absent, so
        // the id must be set here.
        mIViewScan.setId(R.id.mIViewScan);
        // The same padding on all four sides enlarges the touch area around the icon without
        // changing its drawable.
        int padding = getResources().getDimensionPixelSize(R.dimen.topbar_button_padding);
        mIViewScan.setPadding(padding, padding, padding, padding);


        addBaseView(mIViewScan);

        addContent(inflater.inflate(R.layout.xzj_community_fragment, null));
    }


    @Override
    public void afterInit(Bundle savedInstanceState) {

        setTitle(R.string.mainAct_buttomBar_text_4);

        hideBackBtn();

        requestActivities();
        // The list starts with the fixed local menu, so something is shown before a module
        // response replaces it.
        adapter = new XzjCommunityAdapter(buildMenus(), this);
        mRViewCitySelect.getRefreshableView().setLayoutManager(new LinearLayoutManager(getActivity()));
        mRViewCitySelect.getRefreshableView().setAdapter(adapter);
        mRViewCitySelect.setOnRefreshListener(this);

        //创建ConvenientBanner对象 添加头部banner数据
        banner = (ConvenientBanner) LayoutInflater.from(getContext())
                .inflate(R.layout.banner_parent_layout, null);

        // The banner fills the parent's width, and its height is 42.7% of the screen width,
        // truncated: on a 1080 px wide screen, 1080 × 0.427 = 461.16, giving 461 px.
        ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                Double.valueOf(DensityUtils.getScreenWidth(getContext()) * 0.427).intValue());
        // A 10 dp top margin sits above the banner.
        layoutParams.setMargins(0, DensityUtils.dip2px(10), 0, 0);
        banner.setLayoutParams(layoutParams);
        //设置广告轮播时间
        banner.startTurning(4000L);
        //设置广告栏视图
        banner.setPages(new ViewHolderFactory() {
            @Override
            public BaseViewHolder2 createHolder(View itemView) {
                return new BannerHolder(itemView);
            }

            @Override
            public int getLayoutId() {
                return R.layout.banner_layout;
            }
        }, activities)
                //设置页面指示符
                .setPageIndicator(new int[]{
                        R.drawable.invitation_point_normal,
                        R.drawable.invitation_point_enable,
                })
                //设置指示符展示位置
                .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);
        // As a header, the banner scrolls with the list and is kept apart from the section rows.
        adapter.addHeaderView(banner);//添加头部进入recyclerview

    }

    /**
     * Nothing is posted unless a house with a non-null vid is in the session. onHouseAddEvent and
     * onRefresh post the same request without this check.
     */
    private void requestActivities() {
        if (UserSession.getInstance().getHouse() != null && UserSession.getInstance().getHouse().getVid() != null) {
            ResidentManager.getInstance().postEvent(ActivityListEvent.create(4208L,
                    UserSession.getInstance().getHouseCommunityId()));
        }
    }

    @Subscribe
    public void onHouseAddEvent(HouseAddEvent event) {
        // Only event id 258 triggers the reload; both the banner and the module sections are
        // fetched again for the community of the house now in the session.
        if (event.getEventId() == 258L) {                                   //如果添加房屋成功，则重新请求活动列表
            ResidentManager.getInstance().postEvent(ActivityListEvent.create(4208L,
                    UserSession.getInstance().getHouseCommunityId()));                    //请求服务数据
            ResidentManager.getInstance().postEvent(BulterModuleEvent.createEvent(261L,
                    UserSession.getInstance().getHouseCommunityId(), null, null));    //请求模块数据
        }
    }

    @Subscribe
    public void onActivitiesEvent(ActivityListEvent event) {
        // Two failure levels are handled alike: the event itself failing, or the server response
        // reporting failure. Both show the same error message and leave the banner's pages
        // unchanged.
        if (event.isSuccess()) {
            if (event.response().isSuccess()) {
                activities.clear();
                // The result is cast to PagedResult, so the activity response must carry a paged
                // list.
                activities.addAll(((PagedResult) event.response().getResult()).getDataList());
                if (activities.isEmpty()) {//没有活动就隐藏活动的轮播图
                    banner.setVisibility(View.GONE);
                } else {
                    banner.setVisibility(View.VISIBLE);
                }
                // This runs in both branches, so a hidden banner also drops its stale pages.
                banner.notifyDataSetChanged();
            } else {
                ErrorCodeHelper.showResultError(getActivity(), event, R.string.device_master_info_error);
            }
        } else {
            ErrorCodeHelper.showResultError(getActivity(), event, R.string.device_master_info_error);
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshView) {
        // Both requests are posted and the pull indicator is dismissed at once; the data arrives
        // later through onActivitiesEvent and bulterModuleEvent.
        ResidentManager.getInstance().postEvent(ActivityListEvent.create(4208L,
                UserSession.getInstance().getHouseCommunityId()));    //请求活动数据
        ResidentManager.getInstance().postEvent(BulterModuleEvent.createEvent(261L,
                UserSession.getInstance().getHouseCommunityId(), null, null));    //请求模块数据
        mRViewCitySelect.onRefreshComplete();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshView) {

    }

    /**
     * Builds the default three sections: three items, six items and one item. The codes follow the
     * pattern 1001–1003, 2001–2006 and 3001, and every item gets the same sort value of 1.
     */
    public List<Section> buildMenus() {
        List<Section> data = new ArrayList<Section>();
        Section menu_1 = new Section(getString(R.string.communityFragment_menu_title_1));
        menu_1.addItem(new MenuItem2(
                getString(R.string.commnityFrg_menu_txt_1),
                R.mipmap.ic_bulter_announcement_xzj,
                "1001",
                1
        ));
        menu_1.addItem(new MenuItem2(
                getString(R.string.butlerFrg_item_title_5),
                R.mipmap.ic_bulter_estate_bill_xzj,
                "1002",
                1
        ));
        menu_1.addItem(new MenuItem2(
                getString(R.string.butlerFrg_item_title_1),
                R.mipmap.ic_bulter_repair_xzj,
                "1003",
                1
        ));
        data.add(menu_1);
        Section menu_2 = new Section(getString(R.string.communityFragment_menu_title_2));
        menu_2.addItem(new MenuItem2(
                getString(R.string.commnityFrg_menu_txt_2),
                R.mipmap.ic_bulter_arrived_record_xzj,
                "2001",
                1
        ));
        menu_2.addItem(new MenuItem2(
                getString(R.string.commnityFrg_menu_txt_3),
                R.mipmap.ic_bulter_visited_record_xzj,
                "2002",
                1
        ));
        menu_2.addItem(new MenuItem2(
                getString(R.string.commnityFrg_menu_txt_4),
                R.mipmap.ic_bulter_alarm_record_xzj,
                "2003",
                1
        ));

        menu_2.addItem(new MenuItem2(
                getString(R.string.commnityFrg_menu_txt_9),
                R.mipmap.ic_bulter_suppervision_xzj,
                "2004",
                1
        ));
        menu_2.addItem(new MenuItem2(
                getString(R.string.butlerFrg_item_title_2),
                R.mipmap.ic_bulter_alarm_setting_xzj,
                "2005",
                1
        ));
        menu_2.addItem(new MenuItem2(
                getString(R.string.commnityFrg_menu_txt_7),
                R.mipmap.ic_bulter_photo_xzj,
                "2006",
                1
        ));
        data.add(menu_2);
        Section menu_3 = new Section(getString(R.string.communityFragment_menu_title_3));
        menu_3.addItem(new MenuItem2(
                getString(R.string.commnityFrg_menu_txt_5),
                R.mipmap.ic_bulter_sound_xzj,
                "3001",
                1
        ));
        data.add(menu_3);
        return data;
    }

    /**
     * The module request is posted here, when the base class lazy loads; afterInit itself does not
     * request modules.
     */
    @Override
    public void lazyLoad() {
        super.lazyLoad();
        ResidentManager.getInstance().postEvent(BulterModuleEvent.createEvent(261L,
                UserSession.getInstance().getHouseCommunityId(), null, null));
    }

    @Subscribe
    public void bulterModuleEvent(BulterModuleEvent event) {
        // Event id 261 marks the module list response; BulterModuleEvents with other ids are
        // ignored.
        if (event.getEventId() == 261L) {
            if (event.isSuccess() && event.response() != null) {
                if (event.response().getResult() != null) {
                    List<ModuleGroupBean> result = event.response().getResult();
                    // An empty or missing result leaves the current sections, including the
                    // default menu, on screen.
                    if (result.size() > 0) {
                        List<Section> datas = new ArrayList<>();
                        // Sections are keyed by feature class name, so two classes with the same
                        // name merge into one section; datas keeps the order in which each name
                        // first appears.
                        Map<String, Section> temp = new HashMap<String, Section>();
                        for (ModuleGroupBean item : result) {
                            if (item.getFeaturesClass() != null) {
                                // Modules of feature class id 6 are left out, and so are modules
                                // whose sn has no icon, where the lookup returns -1.
                                if (item.getFeaturesClass().getId() != 6) {
                                    int iconId = ButlerIconHelper.getButlerIcon(item.getSn());
                                    if (iconId != -1) {
                                        Section group = temp.get(item.getFeaturesClass().getName());
                                        if (group == null) {
                                            group = new Section(item.getFeaturesClass().getName());
                                            temp.put(item.getFeaturesClass().getName(), group);
                                            datas.add(group);
                                        }
                                        group.addItem(new MenuItem2(
                                                item.getName(),
                                                iconId,
                                                item.getSn(),
                                                item.getSort()
                                        ));
                                    }
                                }
                            }
                        }
                        // Items within each section are ordered by ascending sort value, while
                        // sections keep their first-seen order; for example, sort values 3, 1, 2
                        // become 1, 2, 3. Arrays.sort on objects is stable, so equal sort values
                        // keep the order of the response.
                        for (Section bean : datas) { //按模块顺序排序
                            // toArray given an array of exactly the list's size fills and returns
                            // that same array, so the Arrays.sort call below sorts
                            // communityMenuBeans itself.
                            MenuItem2[] communityMenuBeans = bean.getItems().toArray(new MenuItem2[bean.getItems().size()]);
                            Arrays.sort(bean.getItems().toArray(communityMenuBeans), new Comparator() {

                                @Override
                                public int compare(Object o, Object t1) {
                                    return compareMenuItems((MenuItem2) o, (MenuItem2) t1);
                                }

                                public int compareMenuItems(MenuItem2 o1, MenuItem2 o2) {
                                    return o1.getSort() - o2.getSort();
                                }
                            });
                            // The section receives a fixed-size list view of the sorted array.
                            bean.setItems(Arrays.asList(communityMenuBeans));
                        }
                        // Replaces every section, including the default menu built in afterInit.
                        adapter.setNewData(datas);
                    }
                }
            }
        }
    }


    /**
     * Runs from the top-bar scan button. Without camera permission, it requests the permission
     * under code 1, matching the annotation. With permission, it starts the capture screen through
     * the activity with request code 2, so the result goes to the activity's onActivityResult.
     */
    @PermissionRequest(requestCode = 1)
    @OnClick(R.id.mIViewScan)
    public void startCustomCaptureAcitivty() {
        // 筛选权限
        if (PermissionUtils.hasPermissions(getContext(), Manifest.permission.CAMERA)) {
            Intent intent = new Intent(getContext(), CustomCaptureActivity.class);
            getActivity().startActivityForResult(intent, 2);
        } else {
            PermissionUtils.requestPermissions(this, getString(R.string.permission_error_camera), 1, Manifest.permission.CAMERA);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Each grid cell's tag must hold its MenuItem2; the sn and name taken from it decide which
        // module Navigator opens.
        Object obj = view.getTag();
        MenuItem2 info = (MenuItem2) obj;
        Navigator.openModule(getActivity(), info.getSn(), info.getName());
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the result to PermissionUtils, with this fragment as the callback.
        PermissionUtils.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {

    }

    /**
     * An inner class, so that openActivityDetail can reach the fragment's activity.
     */
    public class BannerHolder extends BaseViewHolder2<ActivityBean> {

        public BannerHolder(View itemView) {
            super(itemView);
        }

        private ImageView bannerImage;

        @Override
        protected void initView2(View itemView) {
            bannerImage = (ImageView) itemView.findViewById(R.id.banner);
        }

        @Override
        public void bindData(ActivityBean model) {
            ImageLoadUtils.displayImage(bannerImage, model.getBanner(), 17);
            // The tap listener receives both this holder and the model.
            bannerImage.setOnClickListener(ActivityClickListener.create(this, model));
        }

        /**
         * Opens the page at the path activityDetail/ followed by the activity id; for example, id
         * 42 gives activityDetail/42.
         */
        public void openActivityDetail(ActivityBean model, View view) {
            CordovaUtils.newPage(XzjCommunityFragment.this.getActivity(), "activityDetail/" + model.getId());
        }
    }

}
