/*
 * Packages a fault report into a Request and declares the POST endpoint that creates the repair
 * order, which returns a RepairBean. The report holds a repair type, reporter name, phone,
 * address, description and picture list. The public constructor and the static factory take the
 * same arguments and build the Request the same way. The event also carries an imageUpload flag
 * that starts false. Because the flag lives on the event and not on the Request, it is never part
 * of the JSON body.
 */
package com.cynonex.o2o.resident.event.resident;

import com.cynonex.o2o.resident.event.resident.bean.RepairBean;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.POST;

import unnamed.Action;
import unnamed.BaseEvent;
import unnamed.DataResponse;

/**
 * Description:  故障上报
 */

public class RepairCreateEvent extends BaseEvent<RepairCreateEvent.Request, RepairCreateEvent.Response> {

    /**
     * Changes only through setImageUpload. Since it sits outside Request, Gson never sends it.
     */
    private boolean imageUpload = false;

    public RepairCreateEvent(int eventId, int type, String name, String phone, String address, String repairDesc, List<String> images) {
        super(eventId);
        Request request = new Request(type, name, phone, address, repairDesc, images);
        setRequest(request);
    }

    private RepairCreateEvent(long eventId) {
        super(eventId);
    }

    public boolean isImageUpload() {
        return imageUpload;
    }

    public void setImageUpload(boolean imageUpload) {
        this.imageUpload = imageUpload;
    }

    /**
     * Takes the same arguments in the same order as the public constructor and simply calls it.
     */
    public static RepairCreateEvent createEvent(int eventId, int type, String name, String phone, String address, String repairDesc, List<String> images) {
        return new RepairCreateEvent(eventId, type, name, phone, address, repairDesc, images);
    }


    public interface RepairCreateRest {

        @POST("estate/repair/create")
        Action<Response> createRepairRequest(@Body Request request);
    }

    public class Response extends DataResponse<RepairBean> {

    }

    public class Request {

        @SerializedName("type")
        private int type;

        @SerializedName("phone")
        private String phone;

        @SerializedName("name")
        private String name;

        @SerializedName("address")
        private String address;

        /**
         * The description is sent under the JSON key createInfo and the pictures under createPics.
         * Renaming the Java fields therefore does not change the body.
         */
        @SerializedName("createInfo")
        private String repairDesc;

        @SerializedName("createPics")
        private List<String> repairPics;

        /**
         * The parameter order is type, name, phone, address, description, pictures. The
         * assignments below only store each value, with no checks on null or empty input.
         */
        public Request(int type, String name, String phone, String address, String repairDesc, List<String> repairPics) {
            this.type = type;
            this.repairPics = repairPics;
            this.phone = phone;
            this.name = name;
            this.repairDesc = repairDesc;
            this.address = address;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getRepairDesc() {
            return repairDesc;
        }

        public void setRepairDesc(String repairDesc) {
            this.repairDesc = repairDesc;
        }

        public List<String> getRepairPics() {
            return repairPics;
        }

        public void setRepairPics(List<String> repairPics) {
            // Stores the caller's list reference as given; no copy is made.
            this.repairPics = repairPics;
        }
    }
}
