/*
 * Runs as an Android service that receives request events from the event bus and turns each one
 * into a business object for the scheduler to run, then posts the business's response event back
 * onto the bus. onCreate prepares the shared singletons in a fixed order: bus registration, app
 * config, user session context and database manager, then an optional database open and an
 * auto-login request when no account is cached. Every @Subscribe overload follows the same two
 * steps: it wraps the incoming event in a new business for that area and hands it to runBusiness.
 * onDestroy unregisters from the bus and asks the scheduler to cancel its work.
 */
package com.cynonex.o2o.resident.core.resident;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.cynonex.o2o.resident.bisiness.BaseBusiness;
import com.cynonex.o2o.resident.bisiness.resident.AccountBusiness;
import com.cynonex.o2o.resident.bisiness.resident.ActivityBusiness;
import com.cynonex.o2o.resident.bisiness.resident.AddressBusiness;
import com.cynonex.o2o.resident.bisiness.resident.AlarmBusiness;
import com.cynonex.o2o.resident.bisiness.resident.AlarmSettingBusiness;
import com.cynonex.o2o.resident.bisiness.resident.AlbumBusiness;
import com.cynonex.o2o.resident.bisiness.resident.AreaBusiness;
import com.cynonex.o2o.resident.bisiness.resident.ArrivedBusiness;
import com.cynonex.o2o.resident.bisiness.resident.ArticlesFoundBusiness;
import com.cynonex.o2o.resident.bisiness.resident.BulletinBusiness;
import com.cynonex.o2o.resident.bisiness.resident.CommontBusiness;
import com.cynonex.o2o.resident.bisiness.resident.CreditsBusiness;
import com.cynonex.o2o.resident.bisiness.resident.DeviceBusiness;
import com.cynonex.o2o.resident.bisiness.resident.DiscountCouponBusiness;
import com.cynonex.o2o.resident.bisiness.resident.DownLoadBusiness;
import com.cynonex.o2o.resident.bisiness.resident.EstateEvaluationBusiness;
import com.cynonex.o2o.resident.bisiness.resident.FileUploadBusiness;
import com.cynonex.o2o.resident.bisiness.resident.HouseBusiness;
import com.cynonex.o2o.resident.bisiness.resident.IMSocketBusiness;
import com.cynonex.o2o.resident.bisiness.resident.InvitationBusiness;
import com.cynonex.o2o.resident.bisiness.resident.LifeBusiness;
import com.cynonex.o2o.resident.bisiness.resident.LocationBusiness;
import com.cynonex.o2o.resident.bisiness.resident.MCodeBusiness;
import com.cynonex.o2o.resident.bisiness.resident.MerchandiseBusiness;
import com.cynonex.o2o.resident.bisiness.resident.MonitorBusiness;
import com.cynonex.o2o.resident.bisiness.resident.OrderBusiness;
import com.cynonex.o2o.resident.bisiness.resident.PayBusiness;
import com.cynonex.o2o.resident.bisiness.resident.PhotoFamilyBusiness;
import com.cynonex.o2o.resident.bisiness.resident.PropertyCostsBusiness;
import com.cynonex.o2o.resident.bisiness.resident.PushBusiness;
import com.cynonex.o2o.resident.bisiness.resident.RepairBusiness;
import com.cynonex.o2o.resident.bisiness.resident.SettingBusiness;
import com.cynonex.o2o.resident.bisiness.resident.SmartWatchBusiness;
import com.cynonex.o2o.resident.bisiness.resident.VisitedBusiness;
import com.cynonex.o2o.resident.event.resident.APKUpdateEvent;
import com.cynonex.o2o.resident.event.resident.AccountInfoEvent;
import com.cynonex.o2o.resident.event.resident.AccountInfoUpdateEvent;
import com.cynonex.o2o.resident.event.resident.AccountLoginEvent;
import com.cynonex.o2o.resident.event.resident.AccountLogoutEvent;
import com.cynonex.o2o.resident.event.resident.AccountOneKeyEvent;
import com.cynonex.o2o.resident.event.resident.AccountPwdUpdateEvent;
import com.cynonex.o2o.resident.event.resident.AccountRegisterEvent;
import com.cynonex.o2o.resident.event.resident.AccountRetakeEvent;
import com.cynonex.o2o.resident.event.resident.AccountThirdPartBindEvent;
import com.cynonex.o2o.resident.event.resident.AccountThirdPartLoginEvent;
import com.cynonex.o2o.resident.event.resident.ActivityListEvent;
import com.cynonex.o2o.resident.event.resident.AddressAddEvent;
import com.cynonex.o2o.resident.event.resident.AddressDefEvent;
import com.cynonex.o2o.resident.event.resident.AddressDeleteEvent;
import com.cynonex.o2o.resident.event.resident.AddressListEvent;
import com.cynonex.o2o.resident.event.resident.AdvertisementListEvent;
import com.cynonex.o2o.resident.event.resident.AlarmDealEvent;
import com.cynonex.o2o.resident.event.resident.AlarmListEvent;
import com.cynonex.o2o.resident.event.resident.AlarmReadEvent;
import com.cynonex.o2o.resident.event.resident.AlarmSettingGetEvent;
import com.cynonex.o2o.resident.event.resident.AlarmSettingListEvent;
import com.cynonex.o2o.resident.event.resident.AlarmUnreadCountEvent;
import com.cynonex.o2o.resident.event.resident.AlbumEvent;
import com.cynonex.o2o.resident.event.resident.AppConfigEvent;
import com.cynonex.o2o.resident.event.resident.ArmingSettingEvent;
import com.cynonex.o2o.resident.event.resident.ArrivedListEvent;
import com.cynonex.o2o.resident.event.resident.ArrivedReadEvent;
import com.cynonex.o2o.resident.event.resident.ArticlesFoundListEvent;
import com.cynonex.o2o.resident.event.resident.BulletinDetialEvent;
import com.cynonex.o2o.resident.event.resident.BulletinListEvent;
import com.cynonex.o2o.resident.event.resident.BulterModuleEvent;
import com.cynonex.o2o.resident.event.resident.CityAcceseEvent;
import com.cynonex.o2o.resident.event.resident.CommunityListEvent;
import com.cynonex.o2o.resident.event.resident.CreditsInfoEvent;
import com.cynonex.o2o.resident.event.resident.DeviceBindEvent;
import com.cynonex.o2o.resident.event.resident.DeviceMasterInfoEvent;
import com.cynonex.o2o.resident.event.resident.DictListEvent;
import com.cynonex.o2o.resident.event.resident.DiscountCouponListEvent;
import com.cynonex.o2o.resident.event.resident.DownLoadEvent;
import com.cynonex.o2o.resident.event.resident.EstateEvaluationEmployeeListEvent;
import com.cynonex.o2o.resident.event.resident.EstateEvaluationEvent;
import com.cynonex.o2o.resident.event.resident.EstateEvaluationPersionalSendEvent;
import com.cynonex.o2o.resident.event.resident.EstateEvaluationPersonEvent;
import com.cynonex.o2o.resident.event.resident.EstateEvaluationSendEvent;
import com.cynonex.o2o.resident.event.resident.FileUploadEvent;
import com.cynonex.o2o.resident.event.resident.GetLastVisitedCommunityEvent;
import com.cynonex.o2o.resident.event.resident.HouseAddEvent;
import com.cynonex.o2o.resident.event.resident.HouseDeleteEvent;
import com.cynonex.o2o.resident.event.resident.HouseDetailEvent;
import com.cynonex.o2o.resident.event.resident.HouseListEvent;
import com.cynonex.o2o.resident.event.resident.IMSocketContactsListEvent;
import com.cynonex.o2o.resident.event.resident.IMSocketManagerSendImgEvent;
import com.cynonex.o2o.resident.event.resident.IMSocketMsgListEvent;
import com.cynonex.o2o.resident.event.resident.ImgCodeCheckEvent;
import com.cynonex.o2o.resident.event.resident.ImgVerifyEvent;
import com.cynonex.o2o.resident.event.resident.InvitationCreateEvent;
import com.cynonex.o2o.resident.event.resident.InvitationDeleteEvent;
import com.cynonex.o2o.resident.event.resident.InvitationDynamicPwdCreateEvent;
import com.cynonex.o2o.resident.event.resident.InvitationListEvent;
import com.cynonex.o2o.resident.event.resident.LifeMenuEvent;
import com.cynonex.o2o.resident.event.resident.LocationEvent;
import com.cynonex.o2o.resident.event.resident.MCodeEvent;
import com.cynonex.o2o.resident.event.resident.MerchandiseDetialEvent;
import com.cynonex.o2o.resident.event.resident.MerchandiseListEvent;
import com.cynonex.o2o.resident.event.resident.MonitorAcceptCallEvent;
import com.cynonex.o2o.resident.event.resident.MonitorBuildingEvent;
import com.cynonex.o2o.resident.event.resident.MonitorGetCallInfoEvent;
import com.cynonex.o2o.resident.event.resident.MonitorListEvent;
import com.cynonex.o2o.resident.event.resident.MonitorMicroEvent;
import com.cynonex.o2o.resident.event.resident.MonitorNewoutEvent;
import com.cynonex.o2o.resident.event.resident.MonitorSnapshotEvent;
import com.cynonex.o2o.resident.event.resident.MonitorSpeakerEvent;
import com.cynonex.o2o.resident.event.resident.MonitorTerminateEvent;
import com.cynonex.o2o.resident.event.resident.MonitorUnlockEvent;
import com.cynonex.o2o.resident.event.resident.MonitorViopInfoEvent;
import com.cynonex.o2o.resident.event.resident.OpenedCityListEvent;
import com.cynonex.o2o.resident.event.resident.OrderCancelEvent;
import com.cynonex.o2o.resident.event.resident.OrderChargeInfoEvent;
import com.cynonex.o2o.resident.event.resident.OrderCommentListEvent;
import com.cynonex.o2o.resident.event.resident.OrderDetailEvent;
import com.cynonex.o2o.resident.event.resident.OrderFinishEvent;
import com.cynonex.o2o.resident.event.resident.OrderListEvent;
import com.cynonex.o2o.resident.event.resident.OrderPayChargeEvent;
import com.cynonex.o2o.resident.event.resident.OrderUrgeEvent;
import com.cynonex.o2o.resident.event.resident.PayFinishEvent;
import com.cynonex.o2o.resident.event.resident.PhotoApproveEvent;
import com.cynonex.o2o.resident.event.resident.PhotoFamilyCreateEvent;
import com.cynonex.o2o.resident.event.resident.PhotoFamilyListEvent;
import com.cynonex.o2o.resident.event.resident.PhotoFamilyUploadImageEvent;
import com.cynonex.o2o.resident.event.resident.PhotoSquareCommentsCreateEvent;
import com.cynonex.o2o.resident.event.resident.PhotoSquareCommentsListEvent;
import com.cynonex.o2o.resident.event.resident.PhotoSquareCreateEvent;
import com.cynonex.o2o.resident.event.resident.PhotoSquareHomePageListEvent;
import com.cynonex.o2o.resident.event.resident.PhotoSquareHomePageStatisticsEvent;
import com.cynonex.o2o.resident.event.resident.PhotoSquareListEvent;
import com.cynonex.o2o.resident.event.resident.PhotoSquareUploadImageEvent;
import com.cynonex.o2o.resident.event.resident.PlaceOrderEvent;
import com.cynonex.o2o.resident.event.resident.PropertyCostsAdvanceListEvent;
import com.cynonex.o2o.resident.event.resident.PropertyCostsAdvanceRecordListEvent;
import com.cynonex.o2o.resident.event.resident.PropertyCostsChargeInfoEvent;
import com.cynonex.o2o.resident.event.resident.PropertyCostsListEvent;
import com.cynonex.o2o.resident.event.resident.PropertyCostsPayChargeEvent;
import com.cynonex.o2o.resident.event.resident.PropertyCostsPaySuccessEvent;
import com.cynonex.o2o.resident.event.resident.PropertyPaymentAdvancePayChargeEvent;
import com.cynonex.o2o.resident.event.resident.PushEvent;
import com.cynonex.o2o.resident.event.resident.PushTokenEvent;
import com.cynonex.o2o.resident.event.resident.RefundApplyEvent;
import com.cynonex.o2o.resident.event.resident.RefundDetialEvent;
import com.cynonex.o2o.resident.event.resident.RepairCommentEvent;
import com.cynonex.o2o.resident.event.resident.RepairCreateEvent;
import com.cynonex.o2o.resident.event.resident.RepairDealEvent;
import com.cynonex.o2o.resident.event.resident.RepairDetailEvent;
import com.cynonex.o2o.resident.event.resident.RepairListEvent;
import com.cynonex.o2o.resident.event.resident.RepairReadEvent;
import com.cynonex.o2o.resident.event.resident.RepairTypeEvent;
import com.cynonex.o2o.resident.event.resident.RepairUrgeEvent;
import com.cynonex.o2o.resident.event.resident.SendOrderCommentEvent;
import com.cynonex.o2o.resident.event.resident.SettingClearCacheEvent;
import com.cynonex.o2o.resident.event.resident.SettingEvent;
import com.cynonex.o2o.resident.event.resident.SmartWatchEvent;
import com.cynonex.o2o.resident.event.resident.UnLockFromScanEvent;
import com.cynonex.o2o.resident.event.resident.VisitListEvent;
import com.cynonex.o2o.resident.event.resident.VisitedReadEvent;
import com.cynonex.o2o.resident.event.resident.WebContentUpdateEvent;

import unnamed.Logger;
import unnamed.Subscribe;
import unnamed.EventBusManager;
import unnamed.ResidentManager;
import unnamed.BusinessScheduler;
import unnamed.AppConfig;
import unnamed.UserSession;
import unnamed.DbManager;
import unnamed.StringLists;
import unnamed.BaseEvent;

/**
 * Holds no fields of its own. All state it touches lives in singletons reached through
 * getInstance, so the handlers below share the same session, config, database manager and
 * scheduler with the rest of the app.
 */
public class BusinessService extends Service {
    @Override
    public void onCreate() {
        super.onCreate();
        // Registration comes first, so this service is already a subscriber when setup later in
        // this method posts the auto-login request. Moving it below that post could leave the
        // request with no handler here.
        EventBusManager.getInstance().registerDefault(this);
        // AppConfig must be initialised before getDbName is read a few steps below. Here and in
        // UserSession the application context is passed, not the service, so the singletons keep a
        // context that is not tied to this service instance.
        AppConfig.getInstance().init(this.getApplicationContext());
        // The session needs its context before the getAccount check further down reads the cached
        // login.
        UserSession.getInstance().setContext(this.getApplicationContext());

        // The manager is initialised on every start. Opening a particular database is a separate,
        // optional step that follows.
        DbManager.initialize(this.getApplicationContext());
        // The stored database name is treated as a number. It is parsed as a long and used as the
        // id passed to openDatabase. For example, a stored name of "42" opens database id 42.
        String tmpDbName = AppConfig.getInstance().getDbName();
        try {
            // A blank name skips the parse and the open entirely, so nothing is opened here and no
            // exception is logged.
            if (!StringLists.isBlank(tmpDbName)) {
                // Long.parseLong throws NumberFormatException for a non-numeric name such as
                // "abc", and also for digits beyond the long range. The catch below turns either
                // case into a log entry instead of a crash.
                long dbId = Long.parseLong(tmpDbName);
                DbManager.getInstance().openDatabase(dbId);
            }
        } catch (Exception ex) {
            // Parse and open failures are only logged. Startup continues, and the auto-login check
            // below still runs even though no database was opened.
            Logger.error(ex.getMessage());
        }

        // 读取登录缓存，尝试自动登录
        if (null == UserSession.getInstance().getAccount()) {
            // 自动登录
            AccountLoginEvent autoLoginEvent = AccountLoginEvent.createAutoLogin(2L);
            // The request goes through ResidentManager rather than straight to the bus. It is sent
            // only when getAccount returns null, so a start with an account already in the session
            // sends no login request.
            ResidentManager.getInstance().postEvent(autoLoginEvent);
        }
    }

    @Override
    public void onDestroy() {
        // Unregistering before cancelAll stops newly posted events from reaching the handlers and
        // creating businesses while the scheduler is being cleared.
        EventBusManager.getInstance().unregisterDefault(this);
        BusinessScheduler.getInstance().cancelAll();
        // The platform's onDestroy runs last, after this service's own cleanup.
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means no client can bind. The service is only started, and it talks to
        // the rest of the app only through the event bus.
        return null;
    }

    /**
     * Shared path for every handler. The callback is made with business.new, so it is an inner
     * instance tied to the same business object that is submitted with it. Handlers never read a
     * result directly; a result reaches other code only as an event on the bus.
     */
    private void runBusiness(BaseBusiness business) {
        // Exactly one submission happens per incoming event and nothing here checks for
        // duplicates. Two identical request events therefore produce two separate businesses and
        // two responses.
        BusinessScheduler.getInstance().submit(business, business.new BusinessCallback() {
            @Override
            public void response(BaseEvent response) {
                // The response is re-posted with postMain to whoever subscribes to its type. If a
                // business reported an event of a type that one of the overloads below accepts,
                // this service would receive it again and start another business.
                EventBusManager.getInstance().postMain(response);
            }
        });
    }

    /**
     * Account events, including the auto-login request sent from onCreate, are handled by
     * AccountBusiness. A fresh instance is built for each event.
     */
    @Subscribe
    public void processEvent(AccountLoginEvent accountLoginEvent) {
        // The constructor takes only the event, so every value the request needs has to travel
        // inside the event object.
        BaseBusiness monitorBusiness = new AccountBusiness(accountLoginEvent);
        runBusiness(monitorBusiness);
    }

    /**
     * The image verification request goes to AccountBusiness, while ImgCodeCheckEvent further down
     * goes to MCodeBusiness. Image-related requests are split between the two.
     */
    @Subscribe
    public void processEvent(ImgVerifyEvent imgVerifyEvent) {
        BaseBusiness monitorBusiness = new AccountBusiness(imgVerifyEvent);
        runBusiness(monitorBusiness);
    }

    @Subscribe
    public void processEvent(AccountLogoutEvent accountLogoutEvent) {
        // Logout uses the same AccountBusiness class as login; the business gets only the event,
        // so the event type is what tells the two apart.
        BaseBusiness monitorBusiness = new AccountBusiness(accountLogoutEvent);
        runBusiness(monitorBusiness);
    }

    /**
     * MCodeBusiness serves exactly two events: MCodeEvent here and ImgCodeCheckEvent just below.
     */
    @Subscribe
    public void processEvent(MCodeEvent mCodeEvent) {
        BaseBusiness monitorBusiness = new MCodeBusiness(mCodeEvent);
        runBusiness(monitorBusiness);
    }

    @Subscribe
    public void processEvent(ImgCodeCheckEvent imgCodeCheckEvent) {
        BaseBusiness monitorBusiness = new MCodeBusiness(imgCodeCheckEvent);
        runBusiness(monitorBusiness);
    }

    @Subscribe
    public void processEvent(AccountRetakeEvent accountRetakeEvent) {
        // Retake, register, info update, info and one-key requests each get their own
        // AccountBusiness. All eleven account event types in this service share that class.
        BaseBusiness monitorBusiness = new AccountBusiness(accountRetakeEvent);
        runBusiness(monitorBusiness);
    }

    @Subscribe
    public void processEvent(AccountRegisterEvent accountRegisterEvent) {
        BaseBusiness monitorBusiness = new AccountBusiness(accountRegisterEvent);
        runBusiness(monitorBusiness);
    }

    @Subscribe
    public void processEvent(AccountInfoUpdateEvent accountInfoUpdateEvent) {
        BaseBusiness monitorBusiness = new AccountBusiness(accountInfoUpdateEvent);
        runBusiness(monitorBusiness);
    }

    @Subscribe
    public void processEvent(AccountInfoEvent accountInfoEvent) {
        BaseBusiness monitorBusiness = new AccountBusiness(accountInfoEvent);
        runBusiness(monitorBusiness);
    }

    @Subscribe
    public void processEvent(AccountOneKeyEvent accountOneKeyEvent) {
        BaseBusiness monitorBusiness = new AccountBusiness(accountOneKeyEvent);
        runBusiness(monitorBusiness);
    }



    @Subscribe
    public void processEvent(AccountPwdUpdateEvent accountPwdUpdateEvent) {
        // The password update follows the same submit-and-respond path. Any outcome comes back
        // only as the response event posted by runBusiness.
        BaseBusiness monitorBusiness = new AccountBusiness(accountPwdUpdateEvent);
        runBusiness(monitorBusiness);
    }

    /**
     * Third-party login and third-party bind share AccountBusiness with ordinary login. The
     * constructor receives only the event, so its type is the only thing that tells these requests
     * apart.
     */
    @Subscribe
    public void processEvent(AccountThirdPartLoginEvent accountThirdPartLoginEvent) {
        BaseBusiness monitorBusiness = new AccountBusiness(accountThirdPartLoginEvent);
        runBusiness(monitorBusiness);
    }

    @Subscribe
    public void processEvent(AccountThirdPartBindEvent accountThirdPartBindEvent) {
        BaseBusiness monitorBusiness = new AccountBusiness(accountThirdPartBindEvent);
        runBusiness(monitorBusiness);
    }

    /**
     * Eight repair events, from the list request through read marking, are all routed to
     * RepairBusiness. Each gets its own instance.
     */
    @Subscribe
    public void processEvent(RepairListEvent repairListEvent) {
        BaseBusiness monitorBusiness = new RepairBusiness(repairListEvent);
        runBusiness(monitorBusiness);
    }

    @Subscribe
    public void processEvent(RepairCreateEvent repairCreateEvent) {
        BaseBusiness monitorBusiness = new RepairBusiness(repairCreateEvent);
        runBusiness(monitorBusiness);
    }

    @Subscribe
    public void processEvent(RepairDealEvent repairDealEvent) {
        BaseBusiness monitorBusiness = new RepairBusiness(repairDealEvent);
        runBusiness(monitorBusiness);
    }

    @Subscribe
    public void processEvent(RepairTypeEvent repairTypeEvent) {
        BaseBusiness monitorBusiness = new RepairBusiness(repairTypeEvent);
        runBusiness(monitorBusiness);
    }

    @Subscribe
    public void processEvent(RepairDetailEvent repairDetailEvent) {
        BaseBusiness monitorBusiness = new RepairBusiness(repairDetailEvent);
        runBusiness(monitorBusiness);
    }

    /**
     * An urge request is sent again every time the event arrives, because duplicate events are not
     * filtered anywhere on this path.
     */
    @Subscribe
    public void processEvent(RepairUrgeEvent repairUrgeEvent) {
        BaseBusiness monitorBusiness = new RepairBusiness(repairUrgeEvent);
        runBusiness(monitorBusiness);
    }

    @Subscribe
    public void processEvent(RepairCommentEvent repairCommentEvent) {
        BaseBusiness monitorBusiness = new RepairBusiness(repairCommentEvent);
        runBusiness(monitorBusiness);
    }

    @Subscribe
    public void processEvent(RepairReadEvent repairReadEvent) {
        BaseBusiness monitorBusiness = new RepairBusiness(repairReadEvent);
        runBusiness(monitorBusiness);
    }

    /**
     * Four alarm events go to AlarmBusiness: list, deal, read and unread count. Alarm settings are
     * routed separately, to AlarmSettingBusiness further down.
     */
    @Subscribe
    public void processEvent(AlarmListEvent alarmListEvent) {
        BaseBusiness monitorBusiness = new AlarmBusiness(alarmListEvent);
        runBusiness(monitorBusiness);
    }

    @Subscribe
    public void processEvent(AlarmDealEvent alarmDealEvent) {
        BaseBusiness monitorBusiness = new AlarmBusiness(alarmDealEvent);
        runBusiness(monitorBusiness);
    }

    @Subscribe
    public void processEvent(AlarmReadEvent alarmReadEvent) {
        BaseBusiness monitorBusiness = new AlarmBusiness(alarmReadEvent);
        runBusiness(monitorBusiness);
    }

    @Subscribe
    public void processEvent(AlarmUnreadCountEvent alarmUnreadCountEvent) {
        BaseBusiness monitorBusiness = new AlarmBusiness(alarmUnreadCountEvent);
        runBusiness(monitorBusiness);
    }

    /**
     * MonitorBusiness takes eleven Monitor event types, one overload each, from the list request
     * through the call-info request.
     */
    @Subscribe
    public void processEvent(MonitorListEvent monitorListEvent) {
        BaseBusiness monitorBusiness = new MonitorBusiness(monitorListEvent);
        runBusiness(monitorBusiness);
    }

    @Subscribe
    public void processEvent(MonitorBuildingEvent monitorBuildingEvent) {
        BaseBusiness monitorBusiness = new MonitorBusiness(monitorBuildingEvent);
        runBusiness(monitorBusiness);
    }

    @Subscribe
    public void processEvent(MonitorNewoutEvent monitorNewoutEvent) {
        BaseBusiness monitorBusiness = new MonitorBusiness(monitorNewoutEvent);
        runBusiness(monitorBusiness);
    }

    @Subscribe
    public void processEvent(MonitorTerminateEvent monitorTerminateEvent) {
        BaseBusiness monitorBusiness = new MonitorBusiness(monitorTerminateEvent);
        runBusiness(monitorBusiness);
    }

    @Subscribe
    public void processEvent(MonitorMicroEvent monitorMicroEvent) {
        BaseBusiness monitorBusiness = new MonitorBusiness(monitorMicroEvent);
        runBusiness(monitorBusiness);
    }

    @Subscribe
    public void processEvent(MonitorSpeakerEvent monitorSpeakerEvent) {
        BaseBusiness monitorBusiness = new MonitorBusiness(monitorSpeakerEvent);
        runBusiness(monitorBusiness);
    }

    /**
     * MonitorUnlockEvent goes to MonitorBusiness, while UnLockFromScanEvent further down goes to
     * HouseBusiness.
     */
    @Subscribe
    public void processEvent(MonitorUnlockEvent monitorUnlockEvent) {
        BaseBusiness monitorBusiness = new MonitorBusiness(monitorUnlockEvent);
        runBusiness(monitorBusiness);
    }

    @Subscribe
    public void processEvent(MonitorSnapshotEvent e) {
        // The parameter name is short, but the routing matches the other monitor handlers: a new
        // MonitorBusiness submitted through runBusiness.
        BaseBusiness monitorBusiness = new MonitorBusiness(e);
        runBusiness(monitorBusiness);
    }

    @Subscribe
    public void processEvent(MonitorViopInfoEvent monitorViopInfoEvent) {
        BaseBusiness monitorBusiness = new MonitorBusiness(monitorViopInfoEvent);
        runBusiness(monitorBusiness);
    }

    @Subscribe
    public void processEvent(MonitorAcceptCallEvent monitorAcceptCallEvent) {
        BaseBusiness monitorBusiness = new MonitorBusiness(monitorAcceptCallEvent);
        runBusiness(monitorBusiness);
    }

    @Subscribe
    public void processEvent(MonitorGetCallInfoEvent monitorGetCallInfoEvent) {
        BaseBusiness monitorBusiness = new MonitorBusiness(monitorGetCallInfoEvent);
        runBusiness(monitorBusiness);
    }


    @Subscribe
    public void processEvent(AlbumEvent albumEvent) {
        // Album and location requests each have a single event type and a business class of their
        // own.
        BaseBusiness albumBusiness = new AlbumBusiness(albumEvent);
        runBusiness(albumBusiness);
    }

    @Subscribe
    public void processEvent(LocationEvent locationEvent) {
        BaseBusiness locationBusiness = new LocationBusiness(locationEvent);
        runBusiness(locationBusiness);
    }

    /**
     * AreaBusiness handles four events: opened city list, last visited community, city access and
     * community list.
     */
    @Subscribe
    public void processEvent(OpenedCityListEvent openedCityListEvent) {
        BaseBusiness areaBusiness = new AreaBusiness(openedCityListEvent);
        runBusiness(areaBusiness);
    }


    @Subscribe
    public void processEvent(GetLastVisitedCommunityEvent getLastVisitedCommunityEvent) {
        // The last-visited-community request is routed to the same area business as the city
        // lists, not to the house or address handlers.
        BaseBusiness areaBusiness = new AreaBusiness(getLastVisitedCommunityEvent);
        runBusiness(areaBusiness);
    }

    @Subscribe
    public void processEvent(CityAcceseEvent cityAcceseEvent) {
        BaseBusiness areaBusiness = new AreaBusiness(cityAcceseEvent);
        runBusiness(areaBusiness);
    }

    @Subscribe
    public void processEvent(CommunityListEvent communityListEvent) {
        BaseBusiness areaBusiness = new AreaBusiness(communityListEvent);
        runBusiness(areaBusiness);
    }

    @Subscribe
    public void processEvent(AddressListEvent uni) {
        // AddressBusiness handles four events: list, add, delete and setting the default address.
        BaseBusiness addressBusiness = new AddressBusiness(uni);
        runBusiness(addressBusiness);
    }

    @Subscribe
    public void processEvent(AddressAddEvent uni) {
        BaseBusiness addressBusiness = new AddressBusiness(uni);
        runBusiness(addressBusiness);
    }

    @Subscribe
    public void processEvent(AddressDeleteEvent uni) {
        BaseBusiness addressBusiness = new AddressBusiness(uni);
        runBusiness(addressBusiness);
    }

    @Subscribe
    public void processEvent(AddressDefEvent uni) {
        BaseBusiness addressBusiness = new AddressBusiness(uni);
        runBusiness(addressBusiness);
    }

    @Subscribe
    public void processEvent(MerchandiseListEvent merchandiseListEvent) {
        // MerchandiseBusiness serves both the list and the detail event. The detail handler's
        // parameter keeps the list name, but its type decides the routing.
        BaseBusiness merchandiseBusiness = new MerchandiseBusiness(merchandiseListEvent);
        runBusiness(merchandiseBusiness);
    }

    @Subscribe
    public void processEvent(MerchandiseDetialEvent merchandiseListEvent) {
        BaseBusiness merchandiseBusiness = new MerchandiseBusiness(merchandiseListEvent);
        runBusiness(merchandiseBusiness);
    }

    @Subscribe
    public void processEvent(PlaceOrderEvent placeOrderEvent) {
        // OrderBusiness takes eight order events: place, list, finish, cancel, send comment, urge,
        // comment list and detail. Payment and refund requests for orders go to PayBusiness below.
        BaseBusiness orderBusiness = new OrderBusiness(placeOrderEvent);
        runBusiness(orderBusiness);
    }

    @Subscribe
    public void processEvent(OrderListEvent orderListEvent) {
        BaseBusiness orderBusiness = new OrderBusiness(orderListEvent);
        runBusiness(orderBusiness);
    }

    @Subscribe
    public void processEvent(OrderFinishEvent orderFinishEvent) {
        BaseBusiness orderBusiness = new OrderBusiness(orderFinishEvent);
        runBusiness(orderBusiness);
    }

    @Subscribe
    public void processEvent(OrderCancelEvent orderCancelEvent) {
        BaseBusiness orderBusiness = new OrderBusiness(orderCancelEvent);
        runBusiness(orderBusiness);
    }

    @Subscribe
    public void processEvent(SendOrderCommentEvent sendOrderCommentEvent) {
        BaseBusiness orderBusiness = new OrderBusiness(sendOrderCommentEvent);
        runBusiness(orderBusiness);
    }

    @Subscribe
    public void processEvent(OrderUrgeEvent orderUrgeEvent) {
        BaseBusiness orderBusiness = new OrderBusiness(orderUrgeEvent);
        runBusiness(orderBusiness);
    }

    @Subscribe
    public void processEvent(OrderCommentListEvent orderCommentListEvent) {
        BaseBusiness orderBusiness = new OrderBusiness(orderCommentListEvent);
        runBusiness(orderBusiness);
    }

    @Subscribe
    public void processEvent(OrderDetailEvent uni) {
        BaseBusiness orderBusiness = new OrderBusiness(uni);
        runBusiness(orderBusiness);
    }

    @Subscribe
    public void processEvent(PayFinishEvent uni) {
        // PayBusiness handles five events: pay finish, order pay charge, order charge info, refund
        // apply and refund detail.
        BaseBusiness payBusiness = new PayBusiness(uni);
        runBusiness(payBusiness);
    }

    @Subscribe
    public void processEvent(OrderPayChargeEvent uni) {
        BaseBusiness payBusiness = new PayBusiness(uni);
        runBusiness(payBusiness);
    }

    @Subscribe
    public void processEvent(OrderChargeInfoEvent uni) {
        BaseBusiness payBusiness = new PayBusiness(uni);
        runBusiness(payBusiness);
    }

    @Subscribe
    public void processEvent(RefundApplyEvent uni) {
        BaseBusiness payBusiness = new PayBusiness(uni);
        runBusiness(payBusiness);
    }

    @Subscribe
    public void processEvent(RefundDetialEvent uni) {
        BaseBusiness payBusiness = new PayBusiness(uni);
        runBusiness(payBusiness);
    }

    @Subscribe
    public void processEvent(LifeMenuEvent lifeMenuEvent) {
        // LifeBusiness serves the life menu and the advertisement list.
        BaseBusiness lifeBusiness = new LifeBusiness(lifeMenuEvent);
        runBusiness(lifeBusiness);
    }

    @Subscribe
    public void processEvent(AdvertisementListEvent advertisementListEvent) {
        BaseBusiness lifeBusiness = new LifeBusiness(advertisementListEvent);
        runBusiness(lifeBusiness);
    }

    @Subscribe
    public void processEvent(HouseListEvent houseListEvent) {
        // HouseBusiness handles five events: list, delete, detail, add and the scan unlock
        // request.
        BaseBusiness houseBusiness = new HouseBusiness(houseListEvent);
        runBusiness(houseBusiness);
    }

    @Subscribe
    public void processEvent(HouseDeleteEvent houseDeleteEvent) {
        BaseBusiness houseBusiness = new HouseBusiness(houseDeleteEvent);
        runBusiness(houseBusiness);
    }

    @Subscribe
    public void processEvent(HouseDetailEvent houseDetailEvent) {
        BaseBusiness houseBusiness = new HouseBusiness(houseDetailEvent);
        runBusiness(houseBusiness);
    }

    @Subscribe
    public void processEvent(HouseAddEvent houseAddEvent) {
        BaseBusiness houseBusiness = new HouseBusiness(houseAddEvent);
        runBusiness(houseBusiness);
    }

    @Subscribe
    public void processEvent(UnLockFromScanEvent unLockFromScanEvent) {
        // Unlocking from a scan is handled as a house request here, not as a monitor request.
        BaseBusiness houseBusiness = new HouseBusiness(unLockFromScanEvent);
        runBusiness(houseBusiness);
    }

    @Subscribe
    public void processEvent(PhotoFamilyListEvent photoFamilyListEvent) {
        // PhotoFamilyBusiness handles eleven events covering both family photos and the photo
        // square: lists, home page list and statistics, approval, image uploads, creation, and
        // comments.
        BaseBusiness photoFamilyBusiness = new PhotoFamilyBusiness(photoFamilyListEvent);
        runBusiness(photoFamilyBusiness);
    }

    @Subscribe
    public void processEvent(PhotoSquareListEvent photoSquareListEvent) {
        // Square list requests use the family photo business too; there is no separate square
        // business in this service.
        BaseBusiness photoSquareBusiness = new PhotoFamilyBusiness(photoSquareListEvent);
        runBusiness(photoSquareBusiness);
    }

    @Subscribe
    public void processEvent(PhotoSquareHomePageListEvent homePageListEvent) {
        BaseBusiness photoSquareBusiness = new PhotoFamilyBusiness(homePageListEvent);
        runBusiness(photoSquareBusiness);
    }

    @Subscribe
    public void processEvent(PhotoApproveEvent uni) {
        BaseBusiness uploadImageBusiness = new PhotoFamilyBusiness(uni);
        runBusiness(uploadImageBusiness);
    }

    @Subscribe
    public void processEvent(PhotoSquareUploadImageEvent uploadImageEvent) {
        BaseBusiness uploadImageBusiness = new PhotoFamilyBusiness(uploadImageEvent);
        runBusiness(uploadImageBusiness);
    }

    @Subscribe
    public void processEvent(PhotoFamilyUploadImageEvent uploadImageEvent) {
        // Family and square image uploads are separate event types, but both end up in
        // PhotoFamilyBusiness.
        BaseBusiness familyUploadImageBusiness = new PhotoFamilyBusiness(uploadImageEvent);
        runBusiness(familyUploadImageBusiness);
    }

    @Subscribe
    public void processEvent(PhotoSquareCreateEvent squareCreateEvent) {
        BaseBusiness squareCreateBusiness = new PhotoFamilyBusiness(squareCreateEvent);
        runBusiness(squareCreateBusiness);
    }

    @Subscribe
    public void processEvent(PhotoSquareHomePageStatisticsEvent homePageStatisticsEvent) {
        BaseBusiness homePageSBusiness = new PhotoFamilyBusiness(homePageStatisticsEvent);
        runBusiness(homePageSBusiness);
    }

    @Subscribe
    public void processEvent(PhotoFamilyCreateEvent createEvent) {
        BaseBusiness createBusiness = new PhotoFamilyBusiness(createEvent);
        runBusiness(createBusiness);
    }

    @Subscribe
    public void processEvent(PhotoSquareCommentsListEvent commentsListEvent) {
        BaseBusiness photoSquareUploadImageBusiness = new PhotoFamilyBusiness(commentsListEvent);
        runBusiness(photoSquareUploadImageBusiness);
    }

    @Subscribe
    public void processEvent(PhotoSquareCommentsCreateEvent commentsCreateEvent) {
        // Comment creation follows the comment list through the same business class, each as an
        // independent submission.
        BaseBusiness photoSquareUploadImageBusiness = new PhotoFamilyBusiness(commentsCreateEvent);
        runBusiness(photoSquareUploadImageBusiness);
    }

    @Subscribe
    public void processEvent(SettingEvent settingEvent) {
        // SettingBusiness serves two events: general settings and cache clearing.
        BaseBusiness lifeBusiness = new SettingBusiness(settingEvent);
        runBusiness(lifeBusiness);
    }

    @Subscribe
    public void processEvent(SettingClearCacheEvent settingClearCacheEvent) {
        BaseBusiness lifeBusiness = new SettingBusiness(settingClearCacheEvent);
        runBusiness(lifeBusiness);
    }

    @Subscribe
    public void processEvent(FileUploadEvent fileUploadEvent) {
        // File uploads have a business of their own. The result comes back only as the event
        // posted by runBusiness.
        BaseBusiness fileUploadBusiness = new FileUploadBusiness(fileUploadEvent);
        runBusiness(fileUploadBusiness);
    }

    @Subscribe
    public void processEvent(AppConfigEvent appConfigEvent) {
        // CommontBusiness handles five events: app config, APK update, web content update,
        // dictionary list and the module request at the next CommontBusiness handler.
        BaseBusiness commontBusiness = new CommontBusiness(appConfigEvent);
        runBusiness(commontBusiness);
    }

    @Subscribe
    public void processEvent(APKUpdateEvent apkUpdateEvent) {
        BaseBusiness commontBusiness = new CommontBusiness(apkUpdateEvent);
        runBusiness(commontBusiness);
    }

    @Subscribe
    public void processEvent(WebContentUpdateEvent uni) {
        BaseBusiness commontBusiness = new CommontBusiness(uni);
        runBusiness(commontBusiness);
    }

    @Subscribe
    public void processEvent(DictListEvent dictListEvent) {
        BaseBusiness commontBusiness = new CommontBusiness(dictListEvent);
        runBusiness(commontBusiness);
    }

    @Subscribe
    public void processEvent(PushTokenEvent pushTokenEvent) {
        // PushBusiness handles two events: the token event here and PushEvent further down.
        BaseBusiness pushBusiness = new PushBusiness(pushTokenEvent);
        runBusiness(pushBusiness);
    }

    @Subscribe
    public void processEvent(BulterModuleEvent bulterModuleEvent) {
        // This module request goes to CommontBusiness, alongside the config and dictionary
        // requests.
        BaseBusiness commontBusiness = new CommontBusiness(bulterModuleEvent);
        runBusiness(commontBusiness);
    }

    @Subscribe
    public void processEvent(ArrivedListEvent arrivedListEvent) {
        // ArrivedBusiness serves the arrived list and read marking; VisitedBusiness below serves
        // the matching pair for visits.
        BaseBusiness arrivedBusiness = new ArrivedBusiness(arrivedListEvent);
        runBusiness(arrivedBusiness);
    }

    @Subscribe
    public void processEvent(ArrivedReadEvent arrivedReadEvent) {
        BaseBusiness arrivedBusiness = new ArrivedBusiness(arrivedReadEvent);
        runBusiness(arrivedBusiness);
    }

    @Subscribe
    public void processEvent(VisitListEvent visitListEvent) {
        BaseBusiness visitedBusiness = new VisitedBusiness(visitListEvent);
        runBusiness(visitedBusiness);
    }

    @Subscribe
    public void processEvent(VisitedReadEvent visitedReadEvent) {
        BaseBusiness visitedBusiness = new VisitedBusiness(visitedReadEvent);
        runBusiness(visitedBusiness);
    }

    @Subscribe
    public void processEvent(DownLoadEvent downLoadEvent) {
        // Download requests have a single event type and a business class of their own.
        BaseBusiness downLoadBusiness = new DownLoadBusiness(downLoadEvent);
        runBusiness(downLoadBusiness);
    }

    @Subscribe
    public void processEvent(InvitationListEvent invitationListEvent) {
        // InvitationBusiness handles four events: list, delete, create and dynamic password
        // creation.
        BaseBusiness invitationBusiness = new InvitationBusiness(invitationListEvent);
        runBusiness(invitationBusiness);
    }

    @Subscribe
    public void processEvent(InvitationDeleteEvent invitationDeleteEvent) {
        BaseBusiness invitationBusiness = new InvitationBusiness(invitationDeleteEvent);
        runBusiness(invitationBusiness);
    }

    @Subscribe
    public void processEvent(InvitationCreateEvent invitationCreateEvent) {
        BaseBusiness invitationBusiness = new InvitationBusiness(invitationCreateEvent);
        runBusiness(invitationBusiness);
    }

    @Subscribe
    public void processEvent(InvitationDynamicPwdCreateEvent invitationDynamicPwdCreateEvent) {
        BaseBusiness invitationBusiness = new InvitationBusiness(invitationDynamicPwdCreateEvent);
        runBusiness(invitationBusiness);
    }

    @Subscribe
    public void processEvent(PushEvent uni) {
        BaseBusiness pushBusiness = new PushBusiness(uni);
        runBusiness(pushBusiness);
    }

    @Subscribe
    public void processEvent(BulletinListEvent uni) {
        // BulletinBusiness serves the bulletin list and the bulletin detail.
        BaseBusiness bulletinBusiness = new BulletinBusiness(uni);
        runBusiness(bulletinBusiness);
    }

    @Subscribe
    public void processEvent(BulletinDetialEvent uni) {
        BaseBusiness bulletinBusiness = new BulletinBusiness(uni);
        runBusiness(bulletinBusiness);
    }

    @Subscribe
    public void processEvent(AlarmSettingListEvent e) {
        // AlarmSettingBusiness handles three events: settings list, single setting get, and arming
        // setting.
        BaseBusiness businessEvent = new AlarmSettingBusiness(e);
        runBusiness(businessEvent);
    }

    @Subscribe
    public void processEvent(AlarmSettingGetEvent e) {
        BaseBusiness businessEvent = new AlarmSettingBusiness(e);
        runBusiness(businessEvent);
    }

    @Subscribe
    public void processEvent(ArmingSettingEvent e) {
        BaseBusiness businessEvent = new AlarmSettingBusiness(e);
        runBusiness(businessEvent);
    }

    @Subscribe
    public void processEvnet(PropertyCostsListEvent event) {
        // PropertyCostsBusiness serves seven events, from the cost list through advance payment
        // charges. The method name differs from the other handlers, but it is annotated and built
        // the same way.
        BaseBusiness propertyBusiness = new PropertyCostsBusiness(event);
        runBusiness(propertyBusiness);
    }

    @Subscribe
    public void processEvent(PropertyCostsAdvanceListEvent event) {
        BaseBusiness propertyBusiness = new PropertyCostsBusiness(event);
        runBusiness(propertyBusiness);
    }

    @Subscribe
    public void processEvent(PropertyCostsAdvanceRecordListEvent event) {
        BaseBusiness propertyBusiness = new PropertyCostsBusiness(event);
        runBusiness(propertyBusiness);
    }

    @Subscribe
    public void processEvent(PropertyCostsPayChargeEvent event) {
        BaseBusiness propertyBusiness = new PropertyCostsBusiness(event);
        runBusiness(propertyBusiness);
    }

    @Subscribe
    public void processEvent(PropertyCostsChargeInfoEvent event) {
        BaseBusiness propertyBusiness = new PropertyCostsBusiness(event);
        runBusiness(propertyBusiness);
    }

    @Subscribe
    public void processEvent(PropertyCostsPaySuccessEvent event) {
        BaseBusiness propertyBusiness = new PropertyCostsBusiness(event);
        runBusiness(propertyBusiness);
    }

    @Subscribe
    public void processEvent(PropertyPaymentAdvancePayChargeEvent event) {
        // This event has a different name prefix but also goes to PropertyCostsBusiness.
        BaseBusiness propertyBusiness = new PropertyCostsBusiness(event);
        runBusiness(propertyBusiness);
    }


    @Subscribe
    public void processEvent(EstateEvaluationEvent event) {
        // EstateEvaluationBusiness handles five events: evaluation, send, personal send, employee
        // list and person.
        BaseBusiness Business = new EstateEvaluationBusiness(event);
        runBusiness(Business);
    }

    @Subscribe
    public void processEvent(EstateEvaluationSendEvent event) {
        BaseBusiness Business = new EstateEvaluationBusiness(event);
        runBusiness(Business);
    }

    @Subscribe
    public void processEvent(EstateEvaluationPersionalSendEvent event) {
        BaseBusiness Business = new EstateEvaluationBusiness(event);
        runBusiness(Business);
    }

    @Subscribe
    public void processEvent(EstateEvaluationEmployeeListEvent event) {
        BaseBusiness Business = new EstateEvaluationBusiness(event);
        runBusiness(Business);
    }

    @Subscribe
    public void processEvent(EstateEvaluationPersonEvent event) {
        BaseBusiness Business = new EstateEvaluationBusiness(event);
        runBusiness(Business);
    }

    @Subscribe
    public void processEvent(CreditsInfoEvent event) {
        // Credits, discount coupons, activities, found articles and the smart watch each have a
        // single event type routed to their own business class.
        BaseBusiness creditsBusiness = new CreditsBusiness(event);
        runBusiness(creditsBusiness);
    }

    @Subscribe
    public void processEvent(DiscountCouponListEvent uni) {
        BaseBusiness discountCouponBusiness = new DiscountCouponBusiness(uni);
        runBusiness(discountCouponBusiness);
    }

    @Subscribe
    public void processEvent(DeviceBindEvent uni) {
        // DeviceBusiness serves two events: device binding and the master info request.
        BaseBusiness deviceBusiness = new DeviceBusiness(uni);
        runBusiness(deviceBusiness);
    }


    @Subscribe
    public void processEvent(DeviceMasterInfoEvent deviceMasterInfoEvent) {
        // The master info request is served by DeviceBusiness; the local's name has no bearing on
        // the routing.
        BaseBusiness addressBusiness = new DeviceBusiness(deviceMasterInfoEvent);
        runBusiness(addressBusiness);
    }

    @Subscribe
    public void processEvent(ActivityListEvent uni) {
        BaseBusiness activityBusiness = new ActivityBusiness(uni);
        runBusiness(activityBusiness);
    }

    @Subscribe
    public void processEvent(ArticlesFoundListEvent event) {
        BaseBusiness articlesFoundBusiness = new ArticlesFoundBusiness(event);
        runBusiness(articlesFoundBusiness);
    }

    @Subscribe
    public void processEvent(SmartWatchEvent uni) {
        BaseBusiness smartWatchBusiness = new SmartWatchBusiness(uni);
        runBusiness(smartWatchBusiness);
    }

    //IM即时通讯
    @Subscribe
    public void processEvent(IMSocketContactsListEvent uni) {
        // The three IM socket requests, contacts list, message list and manager image send, all go
        // to IMSocketBusiness and report back through the bus like every other business.
        BaseBusiness imSocketBusiness = new IMSocketBusiness(uni);
        runBusiness(imSocketBusiness);
    }

    @Subscribe
    public void processEvent(IMSocketMsgListEvent uni) {
        BaseBusiness imSocketBusiness = new IMSocketBusiness(uni);
        runBusiness(imSocketBusiness);
    }

    @Subscribe
    public void processEvent(IMSocketManagerSendImgEvent uni) {
        // Image sending uses the same submit path as the list requests, so its result also reaches
        // callers only as a posted response event.
        BaseBusiness imSocketBusiness = new IMSocketBusiness(uni);
        runBusiness(imSocketBusiness);
    }
}
