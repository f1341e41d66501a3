package com.cynonex.o2o.resident.event.resident.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * 访客动态密码: a one-off door password for a visitor and the time it expires. Parcelable so it can
 * be handed to the password dialog in its arguments Bundle.
 */
public class InvitationDynamicPwdBean implements Parcelable {

    @SerializedName("password")
    private String password;

    /**
     * The server's time text; callers parse it with TimeUtils.
     */
    @SerializedName("expiredTime")
    private String expiredTime;

    /**
     * Gson creates parsed instances through this no-argument constructor.
     */
    public InvitationDynamicPwdBean() {
    }

    /**
     * Reads in the same order that writeToParcel writes. Changing one order without the other
     * would swap the password and the expiry.
     */
    protected InvitationDynamicPwdBean(Parcel in) {
        password = in.readString();
        expiredTime = in.readString();
    }

    /**
     * Android looks up a public static field named exactly CREATOR to rebuild the bean from a
     * Parcel.
     */
    public static final Creator<InvitationDynamicPwdBean> CREATOR = new Creator<InvitationDynamicPwdBean>() {
        @Override
        public InvitationDynamicPwdBean createFromParcel(Parcel in) {
            return new InvitationDynamicPwdBean(in);
        }

        @Override
        public InvitationDynamicPwdBean[] newArray(int size) {
            return new InvitationDynamicPwdBean[size];
        }
    };

    public String getPassword() {
        return password;
    }

    public String getExpiredTime() {
        return expiredTime;
    }

    @Override
    public int describeContents() {
        // Nothing here writes a file descriptor, so there are no content flags.
        return 0;
    }

    /**
     * Writes the fields in the order the Parcel constructor reads them.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(password);
        dest.writeString(expiredTime);
    }
}
