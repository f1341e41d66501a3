/*
 * Carries a resident's rating of a repair work order (star count, text and image list) as the JSON
 * body of a POST whose reply holds a RepairBean. The factory forwards to a private constructor.
 * That constructor fills the field-initialised Request through its setters and then passes it to
 * setRequest.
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

public class RepairCommentEvent
        extends BaseEvent<RepairCommentEvent.Request, RepairCommentEvent.Response> {

    /**
     * Initialised at declaration, so it already exists when the constructor body fills it in
     * before calling setRequest.
     */
    private Request request = new Request();

    public static RepairCommentEvent createCommentEvent(long eventId, String repairId,
                                                        int commentStar, String commentInfo,
                                                        List<String> commentImages) {
        return new RepairCommentEvent(eventId, repairId, commentStar, commentInfo, commentImages);
    }

    private RepairCommentEvent(long eventId, String repairId, int commentStar, String commentInfo,
                               List<String> commentImages) {
        super(eventId);
        request.setRepairId(repairId);
        request.setCommentStars(commentStar);
        request.setCommentInfo(commentInfo);
        request.setCommentPics(commentImages);
        setRequest(request);
    }

    public interface RepairCommentRest {

        @POST("estate/repair/comment")
        Action<Response> createCommentRequest(@Body Request request);
    }

    public class Response extends DataResponse<RepairBean> {

    }

    /**
     * The work order id is sent under the JSON key id rather than repairId. The star count, text
     * and pictures go under commentStars, commentInfo and commentPics.
     */
    public class Request {

        //工单id
        @SerializedName("id")
        private String repairId;

        //评价等级
        @SerializedName("commentStars")
        private int commentStars;

        //评价描述
        @SerializedName("commentInfo")
        private String commentInfo;

        //评价图片
        @SerializedName("commentPics")
        private List<String> commentPics;

        public String getRepairId() {
            return repairId;
        }

        public void setRepairId(String repairId) {
            this.repairId = repairId;
        }

        public int getCommentStars() {
            return commentStars;
        }

        public void setCommentStars(int commentStars) {
            this.commentStars = commentStars;
        }

        public String getCommentInfo() {
            return commentInfo;
        }

        public void setCommentInfo(String commentInfo) {
            this.commentInfo = commentInfo;
        }

        public List<String> getCommentPics() {
            return commentPics;
        }

        /**
         * Stores the caller's list as given, without copying. Changes the caller makes to that
         * list before serialisation therefore appear in the body.
         */
        public void setCommentPics(List<String> commentPics) {
            this.commentPics = commentPics;
        }
    }
}
