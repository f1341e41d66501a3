package com.cynonex.o2o.resident.event.resident.bean;

/**
 * The batch a discount coupon was issued from. The app only carries it inside DiscountCouponBean
 * and reads none of its fields, so none are declared.
 */
public class CouponBatchBean {
}
