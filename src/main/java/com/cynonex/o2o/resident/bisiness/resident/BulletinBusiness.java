/*
 * Loads community bulletins page by page. The server list is merged into the local bulletin store
 * per house, each bulletin keeps its stored read flag, and the event response is built from the
 * merged list. On a network error, or any exception while handling the reply, the same page is
 * read from the store instead, with the stored count as the total. A detail event only issues its
 * request and leaves the reply as received.
 */
package com.cynonex.o2o.resident.bisiness.resident;

import com.cynonex.o2o.db.resident.Bulletin;
import com.cynonex.o2o.resident.bisiness.BaseBusiness;
import com.cynonex.o2o.resident.event.resident.BulletinDetialEvent;
import com.cynonex.o2o.resident.event.resident.BulletinListEvent;
import com.cynonex.o2o.resident.event.resident.bean.BulletinBean;

import java.util.ArrayList;
import java.util.List;

import unnamed.BaseEvent;
import unnamed.BulletinStore;
import unnamed.Logger;
import unnamed.Subscription;
import unnamed.UserSession;

public class BulletinBusiness extends BaseBusiness {

    /**
     * Holds whichever request was started last, list or detail, so abort cancels that one.
     */
    private Subscription subscription = null;

    public BulletinBusiness(BaseEvent event) {
        super(event);
    }

    @Override
    protected void process() {
        if (getEvent() instanceof BulletinListEvent) {
            processGetList((BulletinListEvent) getEvent());
        } else if (getEvent() instanceof BulletinDetialEvent) {
            processBulletinDetial((BulletinDetialEvent) getEvent());
        }
    }

    private void processGetList(final BulletinListEvent event) {

        RestCallback<BulletinListEvent.Response> callback = new RestCallback<BulletinListEvent.Response>() {
            @Override
            public boolean onResponse(BulletinListEvent.Response response) {
                try {
                    // Any exception in this block, such as one from reading a null reply, is
                    // caught below and answered from the cached page.
                    if (response.isSuccess() && response.getResult() != null) {
                        List<BulletinBean> result = response.getResult().getDataList();

                        // The merged list carries read flags from the store; an empty server page
                        // comes back as null.
                        result = saveBulletinToDB(result, event.request().getCurPage() == 0);

                        // The total comes from the server page info here, not from the local
                        // count.
                        event.createResponse(result, event.request().getCurPage(), event.request().getPageSize(), response.getResult().getPageInfo().getTotal());
                    }
                } catch (Exception e) {
                    Logger.error(e.getMessage());
                    loadFromDb();
                }
                return true;
            }

            public void loadFromDb() {

                try {
                    String houseId = UserSession.getInstance().getHouseId();

                    List<Bulletin> dbArray = BulletinStore.listBulletinsPage(houseId, event.request().getCurPage(), event.request().getPageSize());

                    List<BulletinBean> result = changeToBulletinBean(dbArray);
                        // In the cached path the total is the number of stored bulletins for the
                        // house.
                        event.createResponse(result, event.request().getCurPage(), event.request().getPageSize(), BulletinStore.countBulletins(houseId));
                }catch(Exception e){
                    // A failed cached read is only logged, so no response is created in that case.
                    Logger.debug(e.getMessage());
                }
            }

            @Override
            public boolean onError() {

                // An error reply is answered from the store, and false is then returned.
                loadFromDb();

                return false;
            }
        };

        String communityId = UserSession.getInstance().getHouseCommunityId();

        BulletinListEvent.Rest rest = getRetrofit().create(BulletinListEvent.Rest.class);
        subscription = this.startRest(rest.createRequest(communityId, event.request().getCurPage(), event.request().getPageSize()), callback);
    }

    /**
     * Returns null rather than an empty list for a null or empty input; the read flag is copied as
     * stored.
     */
    private List<BulletinBean> changeToBulletinBean(List<Bulletin> dbArray) {
        List<BulletinBean> result = null;
        if (dbArray != null && dbArray.size() != 0) {
            result = new ArrayList<>();
            for (Bulletin item : dbArray) {
                BulletinBean bean = new BulletinBean();
                bean.setId(item.getId());
                bean.setTitle(item.getTitle());
                bean.setContent(item.getContent());
                bean.setTime(item.getTime());
                bean.setRead(item.getIsRead());
                bean.setBody(item.getBody());

                result.add(bean);
            }
        }
        return result;
    }

    private List<BulletinBean> saveBulletinToDB(List<BulletinBean> result, boolean isRefresh) {

        String houseId = UserSession.getInstance().getHouseId();

        if (result != null && result.size() > 0) {

            List<Bulletin> saveArray = new ArrayList<Bulletin>();

            for (BulletinBean item : result) {

                // The lookup uses both the house id and the bulletin id.
                Bulletin bulletin = BulletinStore.findBulletin(houseId, item.getId());

                if (bulletin == null) {
                    bulletin = new Bulletin();
                    // Bulletins seen for the first time start unread.
                    bulletin.setIsRead(false);
                }

                Logger.debug("Bullentin id:"+item.getId()+"  title:"+item.getTitle());

                // The stored read flag replaces whatever the server bean carried.
                item.setRead(bulletin.getIsRead());

                bulletin.setId(item.getId());
                bulletin.setTitle(item.getTitle());
                bulletin.setContent(item.getContent());
                bulletin.setTime(item.getTime());
                bulletin.setHouseId(houseId);
                bulletin.setBody(item.getBody());

                saveArray.add(bulletin);
            }
            BulletinStore.saveBulletins(saveArray);
        } else {
            // An empty server page becomes null, and that null is what goes into createResponse.
            result = null;
        }
        return result;
    }

    private void processBulletinDetial(final BulletinDetialEvent event) {
        RestCallback<BulletinDetialEvent.Response> callback = new RestCallback<BulletinDetialEvent.Response>() {
            @Override
            public boolean onResponse(BulletinDetialEvent.Response response) {

                return true;
            }

            @Override
            public boolean onError() {
                return false;
            }
        };

        BulletinDetialEvent.Rest rest = getRetrofit().create(BulletinDetialEvent.Rest.class);
        // The whole request object is handed to the REST call.
        subscription = startRest(rest.createRequest(event.request()), callback);
    }

    @Override
    public void abort() {
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }
}
