/*
 * Handles account requests: process() picks a handler by the event's runtime type, and each
 * handler either acts on local state (logout, cached auto-login, a cached wave) or builds a
 * Retrofit interface from getRetrofit() and passes its observable with a RestCallback to
 * startRest. After a successful sign-in, registration or third-party login, the callbacks do three
 * things in order. They open the database keyed by the phone number, write the account through
 * saveAccounInfoToDb, and log it into UserSession. Most handlers store the request's Subscription
 * in one shared field so abort() can cancel the latest one. The avatar update runs in two passes,
 * re-posting its own event once the upload finishes.
 */
package com.cynonex.o2o.resident.bisiness.resident;

import android.text.TextUtils;

import com.cynonex.o2o.db.resident.Account;
import com.cynonex.o2o.db.resident.House;
import com.cynonex.o2o.db.resident.ThirdPartyInfo;
import com.cynonex.o2o.resident.bisiness.BaseBusiness;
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
import com.cynonex.o2o.resident.event.resident.ImgVerifyEvent;
import com.cynonex.o2o.resident.event.resident.bean.AccountBean;
import com.cynonex.o2o.resident.event.resident.bean.ThirdPartyInfoBean;
import com.cynonex.o2o.resident.event.resident.bean.WaveBean;
import com.qiniu.android.http.ResponseInfo;

import java.util.ArrayList;
import java.util.List;

import unnamed.Action;
import unnamed.AccountChangedEvent;
import unnamed.AppConfig;
import unnamed.AccountStore;
import unnamed.BaseEvent;
import unnamed.DbManager;
import unnamed.EventBusManager;
import unnamed.FileDownloader;
import unnamed.FileUploadManager;
import unnamed.HouseStore;
import unnamed.MessageHolder;
import unnamed.QiniuHelper;
import unnamed.ResidentManager;
import okhttp3.ResponseBody;
import unnamed.Schedulers2;
import unnamed.ShareResult;
import unnamed.StreamUtils;
import unnamed.StringLists;
import unnamed.Subscription;
import unnamed.ThirdPartyInfoRepository;
import unnamed.UserSession;

/**
 * 账户信息相关业务请求类
 */
public class AccountBusiness extends BaseBusiness {
    /**
     * Holds the subscription of the latest request that stored startRest's result; each such
     * handler overwrites it, so abort() can cancel only that one.
     */
    private Subscription subscription = null;

    /**
     * 构造方法
     *
     * @param event 业务请求 {@see BaseEvent}
     */
    public AccountBusiness(BaseEvent event) {
        super(event);
    }

    /**
     * Checks run in this fixed order, and an event matching none of them gets neither a request
     * nor a response.
     */
    @Override
    protected void process() {

        if (getEvent() instanceof AccountLoginEvent) {
            processLogin((AccountLoginEvent) getEvent());
        } else if (getEvent() instanceof AccountInfoEvent) {
            processInfo((AccountInfoEvent) getEvent());
        } else if (getEvent() instanceof AccountRetakeEvent) {
            processRetake((AccountRetakeEvent) getEvent());
        } else if (getEvent() instanceof AccountOneKeyEvent) {
            processOneKey((AccountOneKeyEvent) getEvent());
        } else if (getEvent() instanceof AccountLogoutEvent) {
            processLogout((AccountLogoutEvent) getEvent());
        } else if (getEvent() instanceof AccountRegisterEvent) {
            processRegister((AccountRegisterEvent) getEvent());
        } else if (getEvent() instanceof AccountPwdUpdateEvent) {
            processPwdUpdate((AccountPwdUpdateEvent) getEvent());
        } else if (getEvent() instanceof AccountInfoUpdateEvent) {
            processAccountInfoUpdateWithImage((AccountInfoUpdateEvent) getEvent());
        } else if (getEvent() instanceof ImgVerifyEvent) {
            processImgVerify((ImgVerifyEvent) getEvent());
        } else if (getEvent() instanceof AccountThirdPartLoginEvent) {
            processAccountThirdPartLogin((AccountThirdPartLoginEvent) getEvent());
        } else if (getEvent() instanceof AccountThirdPartBindEvent) {
            processAccountThirdPartBind((AccountThirdPartBindEvent) getEvent());
        }
    }

    /**
     * Unsubscribes only when a subscription is held and still active. Requests whose subscription
     * is not stored here, such as image verification and third-party bind, are not cancelled.
     */
    @Override
    public void abort() {
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }

    /**
     * Subscribes to the image request directly instead of going through startRest, so its
     * subscription is never stored and abort() cannot cancel it. When the body arrives, its byte
     * stream is handed to the event and success is reported; any error is passed to responseError
     * with the throwable.
     */
    private void processImgVerify(final ImgVerifyEvent event) {
        ImgVerifyEvent.Rest rest = getRetrofit().create(ImgVerifyEvent.Rest.class);

        Action<ResponseBody> responseBodyObservable = rest.createRequest();
        responseBodyObservable.subscribeOn(Schedulers2.getScheduler());
        responseBodyObservable.subscribe(new ShareResult<ResponseBody>() {
            @Override
            public void onCompleted() {

            }
            @Override
            public void onError(Throwable e) {
                responseError(e);
            }
            @Override
            public void onNext(ResponseBody responseBody) {
                responseBody.contentLength();
                responseBody.byteStream();
                event.createResonse(responseBody.byteStream());
                responseSuccess();
            }
        });
    }

    /**
     * Registers the user. On a successful response it opens the database named by the requested
     * phone, stores the returned user info with its token, and logs the account into UserSession.
     * The callback returns true whether or not the response succeeded.
     */
    public void processRegister(final AccountRegisterEvent event) {
        BaseBusiness.RestCallback callback = new BaseBusiness.RestCallback<AccountRegisterEvent.Response>() {
            @Override
            public boolean onResponse(AccountRegisterEvent.Response response) {
                if (response!=null&&response.isSuccess()) {
                    String phone = event.request().getPhone();
                    // 创建并打开数据库
                    long id = Long.parseLong(phone);
                    // The database id is the request's phone parsed as a long, so phone "12345"
                    // opens database 12345. A phone with non-digits, or one too long for a long,
                    // makes parseLong throw before any database is opened.
                    DbManager.getInstance().openDatabase(id);
                    AccountBean accountBean = response.getResult().getUserInfo();
                    Account account = saveAccounInfoToDb(accountBean,response.getResult().getToken());
                    UserSession.getInstance().login(account);
                }
                return true;
            }

            @Override
            public boolean onError() {
                return false;
            }
        };

        AccountRegisterEvent.Rest retrofitRest = getRetrofit().create(AccountRegisterEvent.Rest.class);
        subscription = startRest(retrofitRest.createRequest(event.request()), callback);
    }

    /**
     * Binds or unbinds a third-party account, chosen by event id and platform string: id 23 starts
     * a bind request and id 32 an unbind request, each only for "QQ" or "Wechat". Any other id or
     * platform starts nothing and sends no response. The subscription is not stored, so abort()
     * does not cancel these requests.
     */
    private void processAccountThirdPartBind(final AccountThirdPartBindEvent event) {
        BaseBusiness.RestCallback callback = new BaseBusiness.RestCallback<AccountThirdPartBindEvent.BindResponse>() {
            @Override
            public boolean onResponse(AccountThirdPartBindEvent.BindResponse response) {

                // The returned token is saved even when the user info has no phone. Opening the
                // database, saving the account and logging in need a non-blank phone, because that
                // phone is the database id.
                if (response.isSuccess()) {
                    String phone = response.getResult().getUserInfo().getPhoneNum();
                    //保存Token
                    AppConfig.getInstance().setToken(response.getResult().getToken());
                    if(!StringLists.isBlank(phone)){
                        long id = Long.parseLong(phone);
                        DbManager.getInstance().openDatabase(id);
                        AccountBean accountBean = response.getResult().getUserInfo();
                        Account account = saveAccounInfoToDb(accountBean, response.getResult().getToken());
                        UserSession.getInstance().login(account);
                    }
                }
                return true;
            }

            @Override
            public boolean onError() {
                return false;
            }
        };

        AccountThirdPartBindEvent.BindRest retrofitRest = getRetrofit().create(AccountThirdPartBindEvent.BindRest.class);
        if(event.getEventId() == 23L){
            switch (event.getPlatform()){
                case "QQ":
                    startRest(retrofitRest.createQQBindRequest(event.request()),callback);
                    break;
                case "Wechat":
                    startRest(retrofitRest.createWechatBindRequest(event.request()),callback);
                    break;
                default:
                    break;
            }

        }
        if(event.getEventId() == 32L) {
            switch (event.getPlatform()){
                case "QQ":
                    startRest(retrofitRest.unbindQQRequest(event.request()),callback);
                    break;
                case "Wechat":
                    startRest(retrofitRest.unbindWechatRequest(event.request()),callback);
                    break;
                default:
                    break;
            }

        }
    }

    /**
     * Picks the request by platform string and casts event.request() to that platform's request
     * type, so the request object must match the platform or the cast throws. An unknown platform
     * starts nothing. A successful response is handled the same way as in the bind callback: the
     * token is always saved, and the database, account and session are set up only when a phone is
     * returned.
     */
    private void processAccountThirdPartLogin(final AccountThirdPartLoginEvent event) {
        BaseBusiness.RestCallback callback = new BaseBusiness.RestCallback<AccountThirdPartLoginEvent.LoginResponse>() {
            @Override
            public boolean onResponse(AccountThirdPartLoginEvent.LoginResponse response) {

                if (response.isSuccess()) {
                    String phone = response.getResult().getUserInfo().getPhoneNum();
                    //保存Token
                    AppConfig.getInstance().setToken(response.getResult().getToken());
                    if(!StringLists.isBlank(phone)){
                        long id = Long.parseLong(phone);
                        DbManager.getInstance().openDatabase(id);
                        AccountBean accountBean = response.getResult().getUserInfo();
                        Account account = saveAccounInfoToDb(accountBean, response.getResult().getToken());
                        UserSession.getInstance().login(account);
                    }
                }
                return true;
            }

            @Override
            public boolean onError() {
                return false;
            }
        };

        AccountThirdPartLoginEvent.LoginRest retrofitRest = getRetrofit().create(AccountThirdPartLoginEvent.LoginRest.class);

        switch (event.getPlatform()){
            case "QQ":
                subscription = startRest(retrofitRest.createQQLoginRequest((AccountThirdPartLoginEvent.QQLoginRequest)event.request()),callback);
                break;
            case "Wechat":
                subscription = startRest(retrofitRest.createWechatLoginRequest((AccountThirdPartLoginEvent.WechatLoginRequest)event.request()),callback);
                break;
            case "SinaWeibo":
                subscription = startRest(retrofitRest.createSinaLoginRequest((AccountThirdPartLoginEvent.SinaLoginRequest)event.request()),callback);
                break;
            default:
                break;
        }
    }

    /**
     * With a null or empty phone in the request, the handler skips the network and restores the
     * session through processAccountAutoLogin. Otherwise it sends a password login, and the
     * callback built above is used only on that path.
     */
    private void processLogin(final AccountLoginEvent event) {
        BaseBusiness.RestCallback callback = new BaseBusiness.RestCallback<AccountLoginEvent.LoginResponse>() {
            @Override
            public boolean onResponse(AccountLoginEvent.LoginResponse response) {
                // The database id comes from the phone in the request, not from the response.
                if (response.isSuccess()) {
                    String phone = event.request().getPhonenum();
                    // 创建并打开数据库
                    long id = Long.parseLong(phone);
                    DbManager.getInstance().openDatabase(id);
                    AccountBean accountBean = response.getResult().getUserInfo();
                    Account account = saveAccounInfoToDb(accountBean,response.getResult().getToken());

                    UserSession.getInstance().login(account);
                }
                return true;
            }

            @Override
            public boolean onError() {
                return false;
            }
        };
        if(TextUtils.isEmpty(event.request().getPhonenum())){
            //走自动读缓存登录
            processAccountAutoLogin(event);
        }else {
            AccountLoginEvent.LoginRest retrofitRest = getRetrofit().create(AccountLoginEvent.LoginRest.class);
            subscription = startRest(retrofitRest.createLoginRequest(event.request()), callback);
        }
    }

    /**
     * Restores a session from saved state. A blank saved token posts a "token is null" message
     * directly through ResidentManager. Otherwise the saved phone, which must parse as a long,
     * opens its database and the stored account is looked up. A found account has its third-party
     * list reset, is logged in, and success is reported. A missing account instead posts a
     * MessageHolder on the main bus; neither failure path calls responseError.
     */
    public void processAccountAutoLogin(final AccountLoginEvent event) {
        if (StringLists.isBlank(AppConfig.getInstance().getToken())) {
            ResidentManager.getInstance().postEventDirect(new MessageHolder("token is null"));
        } else {
            String phone = AppConfig.getInstance().getPhoneNum();
            // 创建并打开数据库
            long id = Long.parseLong(phone);
            DbManager.getInstance().openDatabase(id);
            Account account = AccountStore.findAccount(phone);
            if(account!=null){
                account.resetThirdPartyInfoList();
                UserSession.getInstance().login(account);
                responseSuccess();
            } else {
                EventBusManager.getInstance().postMain(new MessageHolder(""));
            }
        }
    }

    /**
     * Logout is purely local: the session is cleared and success is reported at once, with no
     * server call.
     */
    private void processLogout(final AccountLogoutEvent event) {
        UserSession.getInstance().logout();
        responseSuccess();
    }

    /**
     * Fetches the current user's profile and, on a successful response with a result, stores it
     * with the session's token. Because saveAccounInfoToDb ignores a null or blank token, the
     * stored token is kept if the session has none. It then updates the session, saves the account
     * to AccountStore again, and broadcasts AccountChangedEvent on the main thread.
     */
    private void processInfo(final AccountInfoEvent event) {
        BaseBusiness.RestCallback callback = new BaseBusiness.RestCallback<AccountInfoEvent.Response>() {
            @Override
            public boolean onResponse(AccountInfoEvent.Response response) {
                if(response != null && response.isSuccess() && response.getResult() != null) {
                    AccountBean accountBean = response.getResult();
                    // With no account in the session yet (the user page's fetch), the account's
                    // database is opened as sign-in opens it.
                    if (UserSession.getInstance().getAccount() == null) {
                        DbManager.getInstance().openDatabase(Long.parseLong(accountBean.getPhoneNum()));
                    }
                    Account account = saveAccounInfoToDb(accountBean, UserSession.getInstance().getToken());
                    // 更新UserSession
                    UserSession.getInstance().updateAccount(account);
                    // 保存到Store中
                    AccountStore.saveAccount(account);
                    // 发广播
                    EventBusManager.getInstance().postMain(new AccountChangedEvent());
                }
                return true;
            }

            @Override
            public boolean onError() {
                return false;
            }
        };

        AccountInfoEvent.Rest retrofitRest = getRetrofit().create(AccountInfoEvent.Rest.class);

        subscription = startRest(retrofitRest.createRequest(), callback);
    }

    /**
     * Sends the retake request; the callback does not read the response and always returns true.
     */
    private void processRetake(final AccountRetakeEvent event) {
        BaseBusiness.RestCallback callback = new BaseBusiness.RestCallback<AccountRetakeEvent.Response>() {
            @Override
            public boolean onResponse(AccountRetakeEvent.Response response) {
                return true;
            }

            @Override
            public boolean onError() {
                return false;
            }
        };

        AccountRetakeEvent.RetakeLoginRest retrofitRest = getRetrofit().create(AccountRetakeEvent.RetakeLoginRest.class);

        subscription = startRest(retrofitRest.createRequest(event.request()), callback);
    }

    /**
     * Handles only owner requests. Any other request gets neither a network call nor a response.
     */
    private void processOneKey(final AccountOneKeyEvent event) {
        if(event.request().isOwner()) {
            processOneKeyOwner(event);
        }
    }

    /**
     * Returns the wave for the current house, preferring the one cached in UserSession. It checks
     * in order: a blank cache path fails with -12, and a session without a house fails with 6001.
     * A cached wave is then answered at once, and the server is asked only when no wave is cached.
     */
    private void processOneKeyOwner(final AccountOneKeyEvent event) {


        if(TextUtils.isEmpty(event.request().getCachePath())){
            responseError(-12,"cache path is null.");
        } else {
            //检查房子是否存在
            if(UserSession.getInstance().getHouse() == null) {
                responseError(6001,"apartment_notFound");
                return;
            }
            //先看缓存
            WaveBean waveBean = UserSession.getInstance().getWave();
            if(waveBean != null) {
                // For a server-origin request whose file already exists, the cached wave is
                // returned unchanged with no download. In every other cached case a download is
                // started before answering.
                if(event.fromServer){
                    //对服务器请求,用@waveBean 的文件名判断
                    if(!StringLists.isBlank(waveBean.getFilePath()) && StreamUtils.fileExists(waveBean.getFilePath())) {
                        //文件存在,直接返回, 不下载
                        event.createResponse(waveBean);
                        responseSuccess();
                    } else {//文件不存在,去下载，并返回
                        if(StringLists.isBlank(waveBean.getFilePath())) {
                            // The path is the cache path plus the file name taken from the URL,
                            // joined by plain concatenation with no separator inserted. It is set
                            // only when the wave has no path yet, so an earlier path is reused.
                            waveBean.setFilePath(event.request().getCachePath() + StreamUtils.getFileName(waveBean.getUrl()));
                        }
                        // The response below is created after downWave returns, and downWave's
                        // result does not change what is returned on this path.
                        downWave(waveBean.getUrl(), waveBean.getFilePath(), event.fromServer);

                        event.createResponse(waveBean);
                        responseSuccess();
                    }
                } else {
                    //对本地请求,直接返回,并启动下载
                    if(StringLists.isBlank(waveBean.getFilePath())) {
                        // For a local request the download always starts, even if the file is
                        // already there, and the cached wave is then returned.
                        waveBean.setFilePath(event.request().getCachePath() + StreamUtils.getFileName(waveBean.getUrl()));
                    }
                    downWave(waveBean.getUrl(), waveBean.getFilePath(), event.fromServer);

                    event.createResponse(waveBean);
                    responseSuccess();
                }
            } else {//从服务器取

                // On success the returned wave gets its cache path and becomes the session wave.
                // Its id, create time, path and URL are then copied onto the stored House record
                // for the session's house, when that record exists.
                BaseBusiness.RestCallback callback = new BaseBusiness.RestCallback<AccountOneKeyEvent.Response>() {
                    @Override
                    public boolean onResponse(AccountOneKeyEvent.Response response) {
                        if (response != null && response.isSuccess()) {
                            WaveBean waveBean = response.getResult();
                            House house = HouseStore.findHouse(UserSession.getInstance().getHouse().getId());
                            waveBean.setFilePath(event.request().getCachePath() + StreamUtils.getFileName(waveBean.getUrl()));
                            UserSession.getInstance().setWave(waveBean);

                            if (house != null) {
                                house.setWaveId(waveBean.getId());
                                house.setWaveCreateTime(waveBean.getCreateTime());
                                house.setWaveFilePath(waveBean.getFilePath());
                                house.setWaveAudioUrl(waveBean.getUrl());
                                HouseStore.saveHouse(house);
                            }
                            // The download runs after the House record is saved. If it fails, only
                            // the wave object's path is cleared to null; the House record keeps
                            // the path saved above.
                            if(!downWave(waveBean.getUrl(), waveBean.getFilePath(), true)) {
                                waveBean.setFilePath(null);
                            }
                        }
                        return true;
                    }

                    @Override
                    public boolean onError() {
                        return false;
                    }
                };

                AccountOneKeyEvent.Rest retrofitRest = getRetrofit().create(AccountOneKeyEvent.Rest.class);

                subscription = startRest(retrofitRest.createRequest(event.request()), callback);
            }
        }
    }

    /**
     * Returns true for any FileDownloader result of zero or more and false for any negative one;
     * for example, -2 gives false.
     */
    public boolean downWave(String waveUrl, String savePath, boolean fromServer) {
        int succeed = FileDownloader.downloadFile(waveUrl, savePath, fromServer);
        return succeed >= 0;
    }

    /**
     * Sends the password change; the callback ignores the response and always returns true.
     */
    public void processPwdUpdate(final AccountPwdUpdateEvent event) {
        BaseBusiness.RestCallback callback = new BaseBusiness.RestCallback<AccountPwdUpdateEvent.Response>() {
            @Override
            public boolean onResponse(AccountPwdUpdateEvent.Response response) {
                return true;
            }

            @Override
            public boolean onError() {
                return false;
            }
        };

        AccountPwdUpdateEvent.Rest retrofitRest = getRetrofit().create(AccountPwdUpdateEvent.Rest.class);

        subscription = startRest(retrofitRest.createRequest(event.request()), callback);
    }

    /**
     * Works in two passes. On the first pass, an event whose avatar is set and not yet uploaded
     * uploads that file through FileUploadManager under a fresh avatar key. When the upload
     * succeeds, the event is marked uploaded, its avatar is replaced by the returned key, and the
     * same event is posted again, so the second pass reaches processAccountInfoUpdate. A failed
     * upload reports -6. A null avatar, or an event already marked uploaded, goes straight to the
     * update.
     */
    private void processAccountInfoUpdateWithImage(final AccountInfoUpdateEvent event) {
        String avatar = event.request().getAvatar();
        if(!event.isUploadImag() && avatar != null) {
            FileUploadManager.FileUploadListener listener = new FileUploadManager.FileUploadListener() {
                @Override
                public void oneComplete(ResponseInfo rinfo, String url, String key) {

                }

                @Override
                public void complete(boolean success, ArrayList<String> keys) {
                    if (success) {
                        event.setUploadImag(true);
                        // Only one path and one key are queued below, so keys.get(0) is the key of
                        // that single avatar.
                        event.request().setAvatar(keys.get(0));
                        ResidentManager.getInstance().postEvent(event);
                    } else {
                        responseError(-6,"file upload error");
                    }
                }
            };

            List<String> filePath = new ArrayList<>();
            List<String> key = new ArrayList<>();
            filePath.add(avatar);
            key.add(QiniuHelper.newAvatarKey());

            FileUploadManager.getInstance().uploadFiles(filePath, key, QiniuHelper.getUploadToken(), listener, null);
        } else {
            processAccountInfoUpdate(event);
        }

    }

    /**
     * Sends the profile update. On a successful response with a result, it copies the nick, avatar
     * and both bind flags onto the session account, saves it, and broadcasts AccountChangedEvent.
     * A session account must exist when the response arrives, since it is written to without a
     * null check.
     */
    public void processAccountInfoUpdate(final AccountInfoUpdateEvent event) {
        BaseBusiness.RestCallback callback = new BaseBusiness.RestCallback<AccountInfoUpdateEvent.Response>() {
            @Override
            public boolean onResponse(AccountInfoUpdateEvent.Response response) {
                if(response.isSuccess() && response.getResult() != null) {
                    Account account = UserSession.getInstance().getAccount();
                    account.setName(response.getResult().getNick());
                    account.setAvatar(response.getResult().getAvatar());
                    account.setIsBindQQ(response.getResult().isBindQQ());
                    account.setIsBindWechat(response.getResult().isBindWechat());

                    UserSession.getInstance().updateAccount(account);
                    AccountStore.saveAccount(account);
                    EventBusManager.getInstance().postMain(new AccountChangedEvent());
                }
                return true;
            }

            @Override
            public boolean onError() {
                return false;
            }
        };

        AccountInfoUpdateEvent.Rest retrofitRest = getRetrofit().create(AccountInfoUpdateEvent.Rest.class);

        subscription = startRest(retrofitRest.createRequest(event.request()), callback);
    }

    /**
     * Merges server user info into the stored Account for that phone, creating a new Account when
     * none is found, then saves it and returns it. The callers in this class open that phone's
     * database first. The token is replaced only by a non-blank value, so passing null or "  "
     * keeps the stored one. Profile fields are always overwritten from the bean.
     */
    public Account saveAccounInfoToDb(AccountBean accountBean,String token) {
        // 构建account
        Account account = AccountStore.findAccount(accountBean.getPhoneNum());
        if(account==null){
            account = new Account();
        }
        if(token != null && !token.trim().equals("")){//只在返回了token时才覆盖
            account.setToken(token);
        }
        account.setPhonenum(accountBean.getPhoneNum());
        account.setName(accountBean.getNick());
        account.setSex(accountBean.getGender());
        account.setAvatar(accountBean.getAvatar());
        account.setIsBindQQ(accountBean.isBindQQ());
        account.setIsBindWechat(accountBean.isBindWechat());
        account.setOpenId(accountBean.getOpenid());

        // 将第三方信息列表存入数据库

        if(accountBean.getQqInfoList()!=null&&!accountBean.getQqInfoList().isEmpty()){
            // Each QQ entry is rebuilt with a null id, the "QQ" tag and the account's phone, then
            // written through replaceThirdPartyInfo.
            for(ThirdPartyInfoBean bean : accountBean.getQqInfoList()){
                ThirdPartyInfo qqThirdInfo = new ThirdPartyInfo(
                        null,bean.getAppId(),bean.getAppName(),bean.getOpenId(),bean.getNickName(),bean.getSex(),
                        bean.getHeadimgurl(),bean.isIsBind(),bean.getUnionId(),"QQ", accountBean.getPhoneNum());
                ThirdPartyInfoRepository.replaceThirdPartyInfo(qqThirdInfo);
            }
        }else{
            // A null or empty QQ list deletes every stored QQ entry for this phone. For example, a
            // user whose list comes back empty ends up with no QQ rows, while Wechat rows are
            // handled separately below.
            ThirdPartyInfoRepository.deleteByPhoneAndPlatform(accountBean.getPhoneNum(),"QQ");
        }

        // Follows the same rule for Wechat entries: a non-empty list is written entry by entry,
        // and a null or empty list deletes that phone's Wechat rows.
        if(accountBean.getWxInfoList()!=null&&!accountBean.getWxInfoList().isEmpty()){
            for(ThirdPartyInfoBean bean : accountBean.getWxInfoList()){
                ThirdPartyInfo wxThirdInfo = new ThirdPartyInfo(null,bean.getAppId(),bean.getAppName(),bean.getOpenId(),bean.getNickName(),bean.getSex(),
                        bean.getHeadimgurl(),bean.isIsBind(),bean.getUnionId(),"Wechat", accountBean.getPhoneNum());
                ThirdPartyInfoRepository.replaceThirdPartyInfo(wxThirdInfo);
            }
        }else{
            ThirdPartyInfoRepository.deleteByPhoneAndPlatform(accountBean.getPhoneNum(),"Wechat");
        }

        // The account is saved after the third-party rows are written.
        AccountStore.saveAccount(account);
        return account;
    }

    /**
     * Wraps the four-argument download. A result of -2 gets exactly one retry with the same
     * arguments; only 0 or 1 count as success. For example, -2 then 0 gives true, and -2 twice
     * gives false.
     */
    private boolean downloadFile(String urlStr, String destPath, String fileName, boolean fromServer) {
        int ret = FileDownloader.downloadFile(urlStr, destPath, fileName, fromServer);
        if (ret == -2) {
            ret = FileDownloader.downloadFile(urlStr, destPath, fileName, fromServer);
        }

        if (ret == 1 || ret == 0) {
            return true;
        }

        return false;
    }
}
