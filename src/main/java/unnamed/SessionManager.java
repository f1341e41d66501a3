package unnamed;

import android.content.Context;

import com.cynonex.o2o.db.resident.Account;
import com.cynonex.o2o.resident.event.resident.bean.HouseBean;
import com.cynonex.o2o.resident.event.resident.bean.ViopBean;

/**
 * Access to the local session for the application and the businesses. The session itself is
 * {@link UserSession}; every call goes through to it, so there is one signed-in account, house
 * and VoIP login whichever class is asked.
 */
public class SessionManager {
    /**
     * Created when the class loads, so getInstance never returns null and needs no lock.
     */
    private static final SessionManager INSTANCE = new SessionManager();

    public static SessionManager getInstance() {
        return INSTANCE;
    }

    private SessionManager() {
    }

    /**
     * Gives the session the context that sign-in and sign-out hand on.
     */
    public void init(Context context) {
        UserSession.getInstance().setContext(context);
    }

    /**
     * Nothing is cached here. Each getter reads UserSession at call time, so values follow sign-in
     * and sign-out at once.
     */
    public ViopBean getViopInfo() {
        return UserSession.getInstance().getViopInfo();
    }

    public void setViopInfo(ViopBean info) {
        UserSession.getInstance().setViopInfo(info);
    }

    public Account getAccount() {
        return UserSession.getInstance().getAccount();
    }

    public HouseBean getHouse() {
        return UserSession.getInstance().getHouse();
    }

    public String getHouseCommunityCode() {
        return UserSession.getInstance().getHouseCommunityCode();
    }

    public String getCommunityId2() {
        return UserSession.getInstance().getCommunityId2();
    }
}
