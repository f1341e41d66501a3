/*
 * Gson-mapped entry in the history of a pre-stored fee balance. It links one movement to the
 * balance it touches (prePay), a fee payment, a fund and a fee item, and carries the amount, an
 * operation type, a remark and two time strings. isConsume classifies the entry from
 * prePayOperationType alone.
 */
package com.cynonex.o2o.resident.event.resident.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 预存费纪录
 * 
 */
public class PropertyCostsAdvanceRecordBean extends ListTypeBean {

	@SerializedName("id")
	private String id;

	@SerializedName("prePay")
	private FeePrePayBean prePay;

	@SerializedName("feePayment")
	private Feepayment feePayment;

	@SerializedName("amount")
	private float amount;

	@SerializedName("prePayOperationType")
	private DictBean prePayOperationType;

	@SerializedName("fund")
	private FeeFundBean fund;

	@SerializedName("feeItem")
	private FeeItemBean feeItem;

	@SerializedName("remark")
	private String remark;

	/**
	 * dealTime and createTime stay as the raw strings from the JSON and are not parsed here, so
	 * callers must format or compare them themselves.
	 */
	@SerializedName("dealTime")
	private String dealTime;

	@SerializedName("createTime")
	private String createTime;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public FeePrePayBean getPrePay() {
		return prePay;
	}

	public void setPrePay(FeePrePayBean prePay) {
		this.prePay = prePay;
	}

	public Feepayment getFeePayment() {
		return feePayment;
	}

	public void setFeePayment(Feepayment feePayment) {
		this.feePayment = feePayment;
	}

	public float getAmount() {
		return amount;
	}

	public void setAmount(float amount) {
		this.amount = amount;
	}

	public DictBean getPrePayOperationType() {
		return prePayOperationType;
	}

	public void setPrePayOperationType(DictBean prePayOperationType) {
		this.prePayOperationType = prePayOperationType;
	}

	public FeeFundBean getFund() {
		return fund;
	}

	public void setFund(FeeFundBean fund) {
		this.fund = fund;
	}

	public FeeItemBean getFeeItem() {
		return feeItem;
	}

	public void setFeeItem(FeeItemBean feeItem) {
		this.feeItem = feeItem;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getDealTime() {
		return dealTime;
	}

	public void setDealTime(String dealTime) {
		this.dealTime = dealTime;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	/**
	 * A missing operation type counts as a consume entry: null gives true, id 0 gives true, and
	 * any other id gives false. This is the reverse of PropertyCostsAdvanceBean.isSpeceiType,
	 * where a null dictionary entry gives false.
	 */
	public boolean isConsume() {
		return prePayOperationType == null || prePayOperationType.getId() == 0;
	}
}
