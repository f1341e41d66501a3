package com.cynonex.o2o.resident.event.resident.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 物业员工: one property staff member that residents can rate, with the month's thumbs up and down.
 * Serializable so the rating screen can receive it in an Intent.
 */
public class EmployeeBean implements Serializable {

    @SerializedName("id")
    private String id;

    /**
     * The staff member's account; its avatar and nickname are shown in the list.
     */
    @SerializedName("userBase")
    private UserBase userBase;

    /**
     * The staff member's real-name record; when present its name is shown instead of the
     * nickname.
     */
    @SerializedName("user")
    private User user;

    @SerializedName("post")
    private DictBean post;

    @SerializedName("thumbUps")
    private int thumbUps;

    @SerializedName("thumbDowns")
    private int thumbDowns;

    public String getId() {
        return id;
    }

    /**
     * Null when the server sends no userBase, so check it before reading the avatar or nick.
     */
    public UserBase getUserBase() {
        return userBase;
    }

    /**
     * Null when there is no real-name record, so check it before reading the name.
     */
    public User getUser() {
        return user;
    }

    public DictBean getPost() {
        return post;
    }

    public int getThumbUps() {
        return thumbUps;
    }

    /**
     * The thumb counts are the only fields of a staff member that can be changed after parsing.
     */
    public void setThumbUps(int thumbUps) {
        this.thumbUps = thumbUps;
    }

    public int getThumbDowns() {
        return thumbDowns;
    }

    public void setThumbDowns(int thumbDowns) {
        this.thumbDowns = thumbDowns;
    }

    /**
     * Account part of a staff member: avatar url and nickname.
     */
    public static class UserBase implements Serializable {

        @SerializedName("avatar")
        private String avatar;

        @SerializedName("nick")
        private String nick;

        public String getAvatar() {
            return avatar;
        }

        public String getNick() {
            return nick;
        }
    }

    /**
     * Real-name part of a staff member.
     */
    public static class User implements Serializable {

        @SerializedName("name")
        private String name;

        public String getName() {
            return name;
        }
    }
}
