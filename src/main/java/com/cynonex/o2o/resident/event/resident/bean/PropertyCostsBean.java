package com.cynonex.o2o.resident.event.resident.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 物业账单: one monthly property bill with its fee items, original and remaining amounts and
 * settlement state. As a list row it can also be a year header (group) or the summary row
 * (count), whose fromdate and todate span all bills and whose amounts are their totals.
 */
public class PropertyCostsBean extends ListTypeBean {

    /**
     * The billing month as the server's date text.
     */
    @SerializedName("date")
    private String date;

    /**
     * Filled only on the summary row: the earliest and latest bill dates.
     */
    @SerializedName("fromDate")
    private String fromdate;

    @SerializedName("toDate")
    private String todate;

    /**
     * On the summary row this is the total over all bills. For example, bills of 120 and 80 give
     * 200.
     */
    @SerializedName("originalAmount")
    private float originalamount;

    /**
     * On the summary row this is summed the same way, over what each bill still has to pay.
     */
    @SerializedName("remainingAmount")
    private float remainingamount;

    /**
     * Settlement state; id 1 is a settled bill.
     */
    @SerializedName("settlementStatus")
    private DictBean settlementstatus;

    /**
     * There is no setter, so a row built in the app rather than parsed always has null items.
     */
    @SerializedName("items")
    private List<PropertyCostsDetailBean> items;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getFromdate() {
        return fromdate;
    }

    public void setFromdate(String fromdate) {
        this.fromdate = fromdate;
    }

    public String getTodate() {
        return todate;
    }

    public void setTodate(String todate) {
        this.todate = todate;
    }

    public float getOriginalamount() {
        return originalamount;
    }

    public void setOriginalamount(float originalamount) {
        this.originalamount = originalamount;
    }

    public float getRemainingamount() {
        return remainingamount;
    }

    public void setRemainingamount(float remainingamount) {
        this.remainingamount = remainingamount;
    }

    /**
     * Null on rows built in the app, since only parsing fills it. Check it before reading the id.
     */
    public DictBean getSettlementstatus() {
        return settlementstatus;
    }

    public List<PropertyCostsDetailBean> getItems() {
        return items;
    }
}
