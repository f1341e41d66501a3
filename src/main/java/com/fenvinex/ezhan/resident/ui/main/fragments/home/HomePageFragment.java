/*
 * Runs the resident home page: a top bar holding the community name and a scan button, an
 * advertisement banner, a four-column module grid, a bulletin view, an activity list and a
 * found-articles banner. Data arrives through event-bus round trips: requests are posted to
 * ResidentManager with an id, and each @Subscribe handler compares the response's id against the
 * literal used when posting. Start-up posts a last-visited-community request, and its handler
 * either loads the home data at once or first resolves the city and house. The two banners display
 * the fragment's own lists, so handlers refill those lists in place and then notify the banner.
 */
package com.fenvinex.ezhan.resident.ui.main.fragments.home;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cynonex.o2o.resident.event.resident.ActivityListEvent;
import com.cynonex.o2o.resident.event.resident.AdvertisementListEvent;
import com.cynonex.o2o.resident.event.resident.ArticlesFoundListEvent;
import com.cynonex.o2o.resident.event.resident.BulletinListEvent;
import com.cynonex.o2o.resident.event.resident.BulterModuleEvent;
import com.cynonex.o2o.resident.event.resident.CityAcceseEvent;
import com.cynonex.o2o.resident.event.resident.GetLastVisitedCommunityEvent;
import com.cynonex.o2o.resident.event.resident.HouseAddEvent;
import com.cynonex.o2o.resident.event.resident.HouseDetailEvent;
import com.cynonex.o2o.resident.event.resident.bean.ActivityBean;
import com.cynonex.o2o.resident.event.resident.bean.AdvertisementBean;
import com.cynonex.o2o.resident.event.resident.bean.ArticlesFoundBean;
import com.cynonex.o2o.resident.event.resident.bean.ModuleGroupBean;
import com.fenvinex.ezhan.resident.R;
import com.fenvinex.ezhan.resident.ui.album.CustomCaptureActivity;
import com.fenvinex.ezhan.resident.ui.community.bulletin.CommunityBulletinActivity;
import com.fenvinex.ezhan.resident.ui.life.area.SelectCityActivity;
import com.fenvinex.ezhan.resident.ui.widget.LinearLayoutManager;
import com.fenvinex.ezhan.resident.ui.widget.lib.pulltorefresh.PullToRefreshNestedScrollView;
import com.fenvinex.ezhan.resident.utils.CordovaUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import unnamed.AdvertisementViewHolder;
import unnamed.ArticlesFoundViewHolder;
import unnamed.BaseFragment;
import unnamed.BaseViewHolder2;
import unnamed.ButlerIconHelper;
import unnamed.DensityUtils;
import unnamed.DrawableTintHelper;
import unnamed.ItemDecoration;
import unnamed.Navigator;
import unnamed.PermissionRequest;
import unnamed.PermissionUtils;
import unnamed.RefreshLayout;
import unnamed.ResidentManager;
import unnamed.StringLists;
import unnamed.Subscribe;
import unnamed.UserSession;
import unnamed.ViewHolderFactory;

/**
 * Serves as the permission callback for the camera request made by onScanClick and as the refresh
 * listener of the pull-to-refresh scroll view.
 */
public class HomePageFragment extends BaseFragment implements PermissionUtils.PermissionCallbacks, RefreshLayout.OnRefreshListener {

    @BindView(R.id.refreshView)
    PullToRefreshNestedScrollView mRefreshView;
    @BindView(R.id.commentBulterRView)
    RecyclerView mCommentBulterRView;
    @BindView(R.id.activityRView)
    RecyclerView mActivityRView;
    @BindView(R.id.publish_message)
    HomePagePublishView mHomePagePublishView;
    @BindView(R.id.banner)
    ConvenientBanner<AdvertisementBean> mConvenientBannerBanner;
    @BindView(R.id.titleTextView)
    TextView mTitleTextView;
    @BindView(R.id.mIViewScan)
    ImageView mImageScan;
    @BindView(R.id.topbarView)
    View mTopbarView;
    @BindView(R.id.foundConvenientBanner)
    ConvenientBanner<ArticlesFoundBean> mFoundConvenientBanner;
    @BindView(R.id.articles_found_layout)
    View mArticlesFoundLayout;
    @BindView(R.id.img_activity_tip)
    ImageView mImageViewActivityTip;
    @BindView(R.id.topbarButtomLine)
    View mButtomLine;

    /**
     * Top bar height in pixels, read from its layout params in afterInit; the bar finishes fading
     * in after scrolling this far.
     */
    private int topbarHeight;
    /**
     * Current bar background alpha, 0 to 255. The past-threshold branch of the scroll listener
     * repaints only while this is below 255, so the opaque styling is applied once per crossing.
     */
    private int topbarAlpha;
    /**
     * Stays between 0 and 1 while scrollY is within topbarHeight.
     */
    private float scrollFraction = 0; //滚动系数

    /**
     * Created once with the fragment; the grid and the list keep these instances, and the event
     * handlers replace only their data.
     */
    private HomePageCommendAdapter commendAdapter = new HomePageCommendAdapter();
    private HomePageActivityAdapter activityAdapter = new HomePageActivityAdapter();

    /**
     * These exact list objects are handed to the banners in afterInit, so they must be cleared and
     * refilled, never reassigned, for notifyDataSetChanged to show new items.
     */
    private List<ArticlesFoundBean> articlesFoundList = new ArrayList<>();
    private List<AdvertisementBean> advertisementList = new ArrayList<>();

    @Override
    public void beforeInit(Bundle savedInstanceState) {

    }

    @Override
    public int getLayoutResID() {
        return R.layout.fragment_home_page;
    }

    @OnClick(R.id.publish_message)
    public void onPublishMessageClick(){
        Intent intent = new Intent(getContext(), CommunityBulletinActivity.class);
        startActivity(intent);
    }

    @Override
    public void afterInit(Bundle savedInstanceState) {
        // At scroll position 0 the bar is transparent, so the title arrow starts out tinted white.
        setTitleIcon(R.mipmap.ic_pull_down_gray, Color.rgb(255,255,255));
        // Four columns, so eight modules fill two rows.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(),4);

        // Advertisement pages are inflated from item_home_page_banner and bound by
        // AdvertisementViewHolder; the list is empty until onAdvertisementListEvent fills it.
        mConvenientBannerBanner.setPages(new ViewHolderFactory() {
            @Override
            public BaseViewHolder2 createHolder(View itemView) {
                return new AdvertisementViewHolder(itemView);
            }

            @Override
            public int getLayoutId() {
                return R.layout.item_home_page_banner;
            }
        }, advertisementList);

        mActivityRView.setLayoutManager(new LinearLayoutManager(getContext()));

        mActivityRView.setAdapter(activityAdapter);

        // Light-gray divider between activity rows, with equal insets on the left and right.
        ItemDecoration itemDecoration = new ItemDecoration.ItemDecorationBuilder(getContext())
                .setColor(getResources().getColor(R.color.lightgray))
                .setHeight(DensityUtils.dp(1))
                .setLeftPadding(DensityUtils.dp(20))
                .setRightPadding(DensityUtils.dp(20))
                .build();

        mActivityRView.addItemDecoration(itemDecoration);

        activityAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A null item from getItem is ignored; otherwise the detail route is the bean's id
                // appended to "activityDetail/".
                ActivityBean activityBean = ((ActivityBean)activityAdapter.getItem(position));
                if(activityBean != null){
                    CordovaUtils.newPage(getActivity(),"activityDetail/"+activityBean.getId());
                }
            }
        });

        mCommentBulterRView.setLayoutManager(gridLayoutManager);
        mCommentBulterRView.setAdapter(commendAdapter);
        commendAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                // Any cell, including the padded "more" entry, opens its module by sn and name.
                ModuleGroupBean item = (ModuleGroupBean) commendAdapter.getItem(position);

                if(item != null){
                    Navigator.openModule(getActivity(),item.getSn(),item.getName());
                }
            }
        });

        // White decoration that adds top padding between grid cells.
        ItemDecoration decoration = new ItemDecoration.ItemDecorationBuilder(getContext())
                .setColor(Color.rgb(255,255,255))
                .setTopPadding(DensityUtils.dp(14))
                .build();

        mCommentBulterRView.addItemDecoration(decoration);

        // Distance over which the bar fades from transparent to opaque.
        topbarHeight = mTopbarView.getLayoutParams().height;

        ((NestedScrollView)mRefreshView.getRefreshableView()).setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY){

                // Within the fade distance every colour follows scrollFraction. With topbarHeight
                // 100 and scrollY 50: the fraction is 0.5, the bar alpha is 127, the title, arrow
                // and scan icon are gray 127 (255 - 127.5, truncated), and the scan backing is
                // black at alpha 89.
                if(scrollY <= topbarHeight){
                    scrollFraction = (float)scrollY/topbarHeight;//透明系数
                    topbarAlpha = (int) (255 *scrollFraction);
                    mTopbarView.setBackgroundColor(Color.argb(topbarAlpha, 255, 255, 255));//顶部透明导航
                    setTitleIcon(R.mipmap.ic_pull_down_gray, Color.rgb((int) (255 - 255*scrollFraction), (int) (255 - 255*scrollFraction), (int) (255 - 255*scrollFraction)));
                    mTitleTextView.setTextColor(Color.rgb((int) (255 - 255*scrollFraction),(int) (255 - 255*scrollFraction),(int) (255 - 255*scrollFraction)));
                    mImageScan.setImageDrawable(DrawableTintHelper.tintDrawable(getResources().getDrawable(R.drawable.ic_scan),Color.rgb((int) (255 - 255*scrollFraction),(int) (255 - 255*scrollFraction),(int) (255 - 255*scrollFraction))));
                    // The scan button backing goes from black at alpha 178 to fully transparent as
                    // the bar turns opaque.
                    mImageScan.setBackground(DrawableTintHelper.tintDrawable(getResources().getDrawable(R.drawable.home_page_scan_bg),Color.argb((int) (178 - 178*scrollFraction), 0, 0, 0)));

                    // The bottom line stays hidden while the bar is still translucent.
                    if(mButtomLine.getVisibility() == View.VISIBLE  ){
                        mButtomLine.setVisibility(View.GONE);
                    }
                } else {
                    // Past the threshold the final state is set in one pass: an opaque white bar,
                    // black title, arrow and scan icon, a clear scan backing and a visible bottom
                    // line. Later scroll events skip this because topbarAlpha is already 255.
                    if(topbarAlpha < 255){
                        topbarAlpha = 255;
                        mTopbarView.setBackgroundColor(Color.argb(topbarAlpha, 255, 255, 255));//顶部透明导航
                        mTitleTextView.setTextColor(Color.rgb(0,0,0));
                        setTitleIcon(R.mipmap.ic_pull_down_gray,Color.rgb(0,0,0));
                        mImageScan.setImageDrawable(DrawableTintHelper.tintDrawable(getResources().getDrawable(R.drawable.ic_scan),Color.rgb(0,0,0)));
                        mImageScan.setBackground(DrawableTintHelper.tintDrawable(getResources().getDrawable(R.drawable.home_page_scan_bg),Color.argb(0, 0, 0, 0)));
                        mButtomLine.setVisibility(View.VISIBLE);
                    }

                }
            }
        });

        // A pull re-runs the whole start-up chain through onRefresh.
        mRefreshView.setOnRefreshListener(this);

        mFoundConvenientBanner.setPages(new ViewHolderFactory() {
            @Override
            public BaseViewHolder2 createHolder(View itemView) {
                return new ArticlesFoundViewHolder(itemView);
            }

            @Override
            public int getLayoutId() {
                return R.layout.item_found_banner;
            }
        },articlesFoundList);


        // Two drawables are given for the unselected and selected indicator dots, which are
        // centred horizontally.
        mFoundConvenientBanner.setPageIndicator(new int[]{R.drawable.invitation_point_off,R.drawable.invitation_point_on}).setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);
        mFoundConvenientBanner.setCanLoop(true);
        // The banner advances every 5000 ms and wraps from the last article back to the first.
        mFoundConvenientBanner.startTurning(5000L);

        // Starts the load chain; lastVistedCity handles the response.
        ResidentManager.getInstance().postEvent(GetLastVisitedCommunityEvent.create(133L));
    }

    @Override
    public void endInit() {
        super.endInit();
        // padTopbar adds to the bar's current height and padding, so this must run only once per
        // view.
        adjustForStatusBar();
    }

    /**
     * Adds the same amount to the bar's layout height and to its top padding, so the bar grows
     * under the status bar while its contents move down. For example, a 48-pixel bar with a
     * 24-pixel status bar becomes 72 pixels tall with 24 more pixels of top padding.
     */
    private void padTopbar(int height) {
        ViewGroup.LayoutParams layoutParams = mTopbarView.getLayoutParams();
        layoutParams.height += height;
        mTopbarView.setLayoutParams(layoutParams);
        mTopbarView.setPadding(mTopbarView.getPaddingLeft(), mTopbarView.getPaddingTop() + height, mTopbarView.getPaddingRight(), mTopbarView.getPaddingBottom());
    }

    private void adjustForStatusBar() {
        // Only on API 19 and above; on older versions the bar is left unpadded.
        if (Build.VERSION.SDK_INT >= 19) {
            int statusBarHeight = getStatusBarHeight();
            padTopbar(statusBarHeight);
        }
    }

    /**
     * Looks up the platform dimension status_bar_height by name. It returns 0 when the resource is
     * missing or the lookup throws, which turns padTopbar into a no-op.
     */
    private int getStatusBarHeight() {
        int result = 0;
        try {
            int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (resourceId > 0) {
                result = getResources().getDimensionPixelSize(resourceId);
            }
        } catch (Exception e) {

        }
        return result;
    }

    @Override
    public void onRefresh(RefreshLayout refreshView) {
        // Refreshing restarts from the last-visited community, so the title and every section
        // reload.
        ResidentManager.getInstance().postEvent(GetLastVisitedCommunityEvent.create(133L));
    }

    @Override
    public void onLoadMore(RefreshLayout refreshView) {

    }

    public void showCommunityName(String name) {
        mTitleTextView.setText(name);
    }

    @PermissionRequest(1)
    @OnClick(R.id.mIViewScan)
    public void onScanClick() {
        // With camera permission, the capture screen is started from the host activity with
        // request code 2, so the result goes to the activity. Without it, the request uses code 1,
        // the same code as the @PermissionRequest annotation.
        if (PermissionUtils.hasPermission(getContext(),Manifest.permission.CAMERA)){
            Intent intent = new Intent(getContext(), CustomCaptureActivity.class);
            getActivity().startActivityForResult(intent, 2);
        } else {
            PermissionUtils.requestPermissions(this,getString(R.string.permission_request_camera),1,Manifest.permission.CAMERA);
        }

    }

    @OnClick(R.id.titleTextView)
    public void titleClick() {
        Intent intent = new Intent(getContext(), SelectCityActivity.class);
        // Started from the host activity with request code 1, so the chosen city is delivered to
        // the activity.
        getActivity().startActivityForResult(intent, 1);
    }

    @OnClick({R.id.layout_park_car, R.id.layout_sound_invite, R.id.layout_monitor})
    public void onClick(View v){

        String sn = null;
        String name = null;

        // Each of the three shortcut layouts maps to a fixed module sn and a localised name
        // string.
        switch (v.getId()){
            case R.id.layout_park_car:
                sn = "6009";
                name = getString(R.string.home_page_fragment_bulter_park_car);
                break;
            case R.id.layout_sound_invite:
                sn = "3001";
                name = getString(R.string.home_page_fragment_bulter_sound);
                break;
            case R.id.layout_monitor:
                sn = "2004";
                name = getString(R.string.home_page_fragment_bulter_monitor);
                break;
        }

        // For any id outside the switch, sn and name stay null and nothing opens.
        if (!StringLists.isBlank(name) && !StringLists.isBlank(sn))
            Navigator.openModule(getActivity(), sn, name);
    }

    /**
     * 加载首页数据
     */
    public void loadHomeData() {

        // Modules, bulletins and advertisements are requested on every load.
        ResidentManager.getInstance().postEvent(BulterModuleEvent.createEvent(264L, UserSession.getInstance().getHouseCommunityId(), true, null));

        ResidentManager.getInstance().postEvent(BulletinListEvent.createRequst(2053L,0,3));

        ResidentManager.getInstance().postEvent(AdvertisementListEvent.createLifeEvent(148L));

        // Activities and found articles need a house with a vid; without one, those sections keep
        // whatever they last showed.
        if (UserSession.getInstance().getHouse() != null && UserSession.getInstance().getHouse().getVid() != null ){
            ResidentManager.getInstance().postEvent(ActivityListEvent.create(4208L,UserSession.getInstance().getHouseCommunityId()));
            ResidentManager.getInstance().postEvent(ArticlesFoundListEvent.create(4353L, 1, 0, 3));
        }

        // Stops the refresh indicator as soon as the requests are posted, without waiting for any
        // response.
        mRefreshView.onRefreshComplete();
    }

    @Subscribe
    public void onArticlesFoundListEvent(ArticlesFoundListEvent event){
        // Only a fully successful response with the matching id is used; otherwise the banner
        // keeps its previous articles.
        if(event.getEventId() == 4353L && event.isSuccess() && event.response() != null && event.response().isSuccess()){

            // Numbers the articles from 1 in list order, so three results get positions 1, 2 and
            // 3.
            for (int i = 0; i < event.response().getResult().getDataList().size(); i++) {

                event.response().getResult().getDataList().get(i).setPosition(i + 1);
            }

            articlesFoundList.clear();

            articlesFoundList.addAll(event.response().getResult().getDataList());

            mFoundConvenientBanner.notifyDataSetChanged();

            // The whole found-articles section is hidden when the result is empty.
            if(articlesFoundList.isEmpty()){
                mArticlesFoundLayout.setVisibility(View.GONE);
            }else{
                mArticlesFoundLayout.setVisibility(View.VISIBLE);
            }

        }
    }

    @Subscribe
    public void onAdvertisementListEvent(AdvertisementListEvent event){

        if(event.getEventId() == 148L){
            // A failed response leaves the previous advertisements in place.
            if (event.isSuccess() && event.response() != null && event.response().isSuccess()){
                advertisementList.clear();
                advertisementList.addAll(event.response().getResult().getDataList());
            }

            // If nothing has ever loaded, or the result was empty, one default image entry is
            // added so the banner always has a page.
            if(advertisementList.isEmpty()){
                advertisementList.add(new AdvertisementBean("https://images.example/agent_web/life-ads/default-user/default_lifeads.png"));
            }

            mConvenientBannerBanner.notifyDataSetChanged();
        }

    }

    @Subscribe
    public void onActivityListEvent(final ActivityListEvent event) {

        if (event.getEventId() == 4208L) {

            if(event.isSuccess() && event.response()!=null && event.response().isSuccess()){
                // Replaces the adapter's data with the new list. An empty result or a failed
                // response hides both the section's header image and the list.
                activityAdapter.setNewData(event.response().getResult().getDataList());

                if(activityAdapter.getData().isEmpty()){
                    mImageViewActivityTip.setVisibility(View.GONE);
                    mActivityRView.setVisibility(View.GONE);
                }else{
                    mImageViewActivityTip.setVisibility(View.VISIBLE);
                    mActivityRView.setVisibility(View.VISIBLE);
                }


            }else{
                mImageViewActivityTip.setVisibility(View.GONE);
                mActivityRView.setVisibility(View.GONE);
            }
        }
    }

    @Subscribe
    public void onBulterModuleEvent(BulterModuleEvent event) {
        if (event.getEventId() == 264L) {
            // A result without modules falls back to the fixed module set. The modules come from
            // the local module table, whose response carries no ret, so its isSuccess is not read.
            if (event.isSuccess() && event.response() != null && event.response().getResult() != null) {

                // Copies the result into an array and sorts it by ascending sort value; sorts 3,
                // 1, 2 become 1, 2, 3.
                ModuleGroupBean[] moduleBeanGroups = event.response().getResult().toArray(new ModuleGroupBean[event.response().getResult().size()]);

                Arrays.sort(moduleBeanGroups, new Comparator() {
                    @Override
                    public int compare(Object o1, Object o2) {
                        return compareBySort(((ModuleGroupBean) o1), ((ModuleGroupBean) o2));
                    }

                    public int compareBySort(ModuleGroupBean o1, ModuleGroupBean o2) {
                        return o1.getSort() - o2.getSort();
                    }

                });

                List<ModuleGroupBean> moduleGroupBeens = new ArrayList<>();

                for (ModuleGroupBean moduleGroupBean : moduleBeanGroups) {
                    // Keeps only modules whose sn ButlerIconHelper.getSmartButlerIcon maps to
                    // something other than -1. The adapter then appends the "more" entry when
                    // fewer than eight remain.
                    if(ButlerIconHelper.getSmartButlerIcon(moduleGroupBean.getSn()) != -1 ){
                        moduleGroupBeens.add(moduleGroupBean);
                    }
                 }

                commendAdapter.setNewData(moduleGroupBeens);
            } else {
                // Covers a failed event or a response with no result.
                showFakeModules();
            }
        }
    }

    @Subscribe
    public void onBulletinListEvent(BulletinListEvent event){

        if(event.getEventId() == 2053L && event.isSuccess() && event.response() != null && event.response().isSuccess()){
            mHomePagePublishView.setNewData(event.response().getResult().getDataList());


        }
    }

    @Subscribe
    public void cityAcceseEvent(CityAcceseEvent event) {
        // The name shown comes from the outgoing request rather than the response. When the
        // session has no house, house details are fetched first, and onHouseDetailEvent then loads
        // the data.
        if (event.isSuccess()) {
            CityAcceseEvent.Request request = event.request();
            String communityName = request.getCommunityName();

            showCommunityName(communityName);

            if (UserSession.getInstance().getHouse() == null ) {
                ResidentManager.getInstance().postEvent(HouseDetailEvent.createEvent(260L));
            } else {
                loadHomeData();
            }
        }
    }

    @Subscribe
    public void onHouseDetailEvent(HouseDetailEvent event) {
        // Loads the home data on any response with this id, whether it succeeded or not.
        if (event.getEventId() == 260L) {
            loadHomeData();
        }
    }

    @Subscribe
    public void houseAddEvent(HouseAddEvent event) {
        // A successfully added house triggers a reload of the home data.
        if (event.isSuccess() && event.response() != null
                && event.response() != null && event.response().isSuccess()){
            loadHomeData();
        }
    }

    @Subscribe
    public void lastVistedCity(GetLastVisitedCommunityEvent event){
        // When a last-visited community is known, its name is shown and loading starts at once.
        if(event.isSuccess() && event.response() != null && event.response().getResult() != null){

            showCommunityName(event.response().getResult().getName());

            loadHomeData();

        }else{
            // Otherwise the session's house community is sent as a city access request and its
            // name is shown immediately; cityAcceseEvent continues the chain. With no house
            // community, the user is sent to choose one.
            if(UserSession.getInstance().getHouseCommunityId() != null){
                long areaId = UserSession.getInstance().getHouse().getCommunity().getAreaId();
                String name = UserSession.getInstance().getHouse().getCommunity().getName();
                ResidentManager.getInstance().postEvent(CityAcceseEvent.create(132L,areaId, UserSession.getInstance().getCommunityCode(),name, UserSession.getInstance().getCommunityId2()));
                showCommunityName(name);
            }else{
                Navigator.openSelectCommunity(getActivity());
            }
        }
    }

    /**
     * A fixed list of eight modules ending with the "more" entry, so the adapter's padding adds no
     * second one.
     */
    public void showFakeModules() {
        List<ModuleGroupBean> moduleGroupBeanList = new ArrayList<>();
        moduleGroupBeanList.add(new ModuleGroupBean("","智慧养老","6013",null,1));
        moduleGroupBeanList.add(new ModuleGroupBean("","智能家居","3004",null,1));
        moduleGroupBeanList.add(new ModuleGroupBean("","报警记录","2003",null,1));
        moduleGroupBeanList.add(new ModuleGroupBean("","房屋租凭","6002",null,1));
        moduleGroupBeanList.add(new ModuleGroupBean("","故障报修","1003",null,1));
        moduleGroupBeanList.add(new ModuleGroupBean("","物业账单","1002",null,1));
        moduleGroupBeanList.add(new ModuleGroupBean("","便民信息","6003",null,1));
        moduleGroupBeanList.add(new ModuleGroupBean("","更多服务","more",null,1));

        commendAdapter.setNewData(moduleGroupBeanList);
    }

    /**
     * setCompoundDrawables draws nothing for a drawable without bounds, so the tinted icon is
     * given bounds from its minimum size and then placed to the right of the title text.
     */
    public void setTitleIcon(int Icon, int iconColor) {

        Drawable d = DrawableTintHelper.tintDrawable(getResources().getDrawable(Icon),iconColor);

        d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight());

        mTitleTextView.setCompoundDrawables(null, null, d, null);
    }


    /**
     * Left empty; results reach this method only through the forwarding in
     * onRequestPermissionsResult.
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> list) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> list) {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the system result on to PermissionUtils, with this fragment as the callback
        // receiver.
        PermissionUtils.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }
}
