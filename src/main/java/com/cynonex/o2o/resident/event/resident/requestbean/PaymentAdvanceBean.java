package com.cynonex.o2o.resident.event.resident.requestbean;

import java.io.Serializable;

/**
 * One line of an advance property payment that the user fills in: the fee type (id and name,
 * -99 being the common type) and the amount in hundredths of a yuan. A new line has no type and
 * amount 0. It is passed between the payment screens as a Serializable extra.
 */
public class PaymentAdvanceBean implements Serializable {

    /**
     * Stays 0 until a fee type is picked; -99 is the common type.
     */
    private int itemId;

    private String itemName;

    /**
     * Hundredths of a yuan, so 1250 means 12.50 yuan. An int keeps the cents exact.
     */
    private int money;

    public int getItemId() {
        return itemId;
    }

    public void setItemId(int itemId) {
        this.itemId = itemId;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public int getMoney() {
        return money;
    }

    public void setMoney(int money) {
        this.money = money;
    }
}
