/*
 * Holds one set of request values (community, session token, server, page data, debug flag, phone,
 * channel, house and account data), each fixed once by the constructor.
 */
package org.apache.cordova.bean;

import com.cynonex.o2o.db.resident.Account;
import com.cynonex.o2o.db.resident.House;

public class RequestArgs {
    /**
     * The fields have package access and no setters, so only code in this package reads them after
     * construction.
     */
    String communityCode;
    String token;
    String server;
    String pageData;
    boolean debugMode;
    String communityId;
    String phone;
    String channel;
    String houseId;
    String shareBaseUrl;
    String vid;
    Account account;
    House house;

    public RequestArgs(String communityCode,String token,String server,String pageData,boolean debugMode,String communityId,String phone,
            String channel,String houseId,String shareBaseUrl,String vid,Account account,House house){
        this.communityCode = communityCode;
        this.token = token;
        this.server = server;
        this.pageData = pageData;
        this.debugMode = debugMode;
        this.communityId = communityId;
        this.phone = phone;
        this.channel = channel;
        this.houseId = houseId;
        this.shareBaseUrl = shareBaseUrl;
        this.vid = vid;
        this.account = account;
        this.house = house;
    }
}
