/*
 * Maps a credit summary from JSON through Gson, with the keys money, sellerInfo and
 * totalWithdrawMoney filling the three fields and a nested object filling SellerInfoBean. Both
 * classes implement Serializable, so the whole object tree can be serialized together. Amounts are
 * kept as strings, so a caller must parse them before doing any arithmetic.
 */
package com.cynonex.o2o.resident.event.resident.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CreditsBean implements Serializable {

    /**
     * Stored as text exactly as received, so a value such as "12.50" keeps its formatting and is
     * never rounded here.
     */
    @SerializedName("money")
    private String money;
    @SerializedName("sellerInfo")
    private SellerInfoBean sellerInfo;
    @SerializedName("totalWithdrawMoney")
    private String totalWithdrawMoney;

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getTotalWithdrawMoney() {
        return totalWithdrawMoney;
    }

    public void setTotalWithdrawMoney(String totalWithdrawMoney) {
        this.totalWithdrawMoney = totalWithdrawMoney;
    }

    public SellerInfoBean getSellerInfo() {
        return sellerInfo;
    }

    public void setSellerInfo(SellerInfoBean sellerInfo) {
        this.sellerInfo = sellerInfo;
    }

    /**
     * Declared static, so Gson or a caller can create it without an enclosing CreditsBean, and it
     * is Serializable so it can travel with its parent.
     */
    public static class SellerInfoBean implements Serializable {

        @SerializedName("sellerLogoUrl")
        private String sellerLogoUrl;
        @SerializedName("sellerAdUrl")
        private String sellerAdUrl;
        @SerializedName("storeName")
        private String storeName;

        public String getSellerLogoUrl() {
            return sellerLogoUrl;
        }

        public void setSellerLogoUrl(String sellerLogoUrl) {
            this.sellerLogoUrl = sellerLogoUrl;
        }

        public String getSellerAdUrl() {
            return sellerAdUrl;
        }

        public void setSellerAdUrl(String sellerAdUrl) {
            this.sellerAdUrl = sellerAdUrl;
        }

        public String getStoreName() {
            return storeName;
        }

        public void setStoreName(String storeName) {
            this.storeName = storeName;
        }
    }
}
