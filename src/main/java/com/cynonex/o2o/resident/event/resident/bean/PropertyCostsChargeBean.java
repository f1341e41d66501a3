/*
 * Serializable, Gson-mapped record of one property-fee recharge transaction. It holds trading
 * identifiers, the amount, payer and payee names, creation and finish times, type and state
 * dictionary entries, the third-party order info, a payment platform code and a debug flag. Java
 * serialization of an instance throws NotSerializableException if a non-null nested bean, such as
 * DictBean or ThirdPartyPayOrderInfoBean, is not itself Serializable.
 */
package com.cynonex.o2o.resident.event.resident.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 物业费充值纪录
 * 
 */
public class PropertyCostsChargeBean implements Serializable {

	@SerializedName("id")
	private String id;

	@SerializedName("tradingId")
	private String tradingId;

	@SerializedName("tradingSn")
	private String tradingSn;

	/**
	 * The amount is kept as a string, unlike PropertyCostsPayBean, where the same key maps to a
	 * float. Callers must parse it before doing any arithmetic.
	 */
	@SerializedName("amount")
	private String amount;

	@SerializedName("payingNickName")
	private String payingNickName;

	@SerializedName("receivingNickName")
	private String receivingNickName;

	@SerializedName("createTime")
	private String createTime;

	@SerializedName("finishTime")
	private String finishTime;

	/**
	 * type and state are dictionary entries rather than plain codes, so reading a code needs a
	 * null check on the entry first.
	 */
	@SerializedName("type")
	private DictBean type;

	@SerializedName("state")
	private DictBean state;

	@SerializedName("chargeInfo")
	private ThirdPartyPayOrderInfoBean chargeInfo;

	/**
	 * The platform is a bare int whose values are not defined in this class, and a missing key
	 * leaves it at 0.
	 */
	@SerializedName("paymentPlatform")
	private int paymentPlatform;
	
	//debug 调试模式
	@SerializedName("debug")
	private boolean debug;

	public boolean isDebug() {
		return debug;
	}

	public void setDebug(boolean debug) {
		this.debug = debug;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTradingId() {
		return tradingId;
	}

	public void setTradingId(String tradingId) {
		this.tradingId = tradingId;
	}

	public String getTradingSn() {
		return tradingSn;
	}

	public void setTradingSn(String tradingSn) {
		this.tradingSn = tradingSn;
	}

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public String getPayingNickName() {
		return payingNickName;
	}

	public void setPayingNickName(String payingNickName) {
		this.payingNickName = payingNickName;
	}

	public String getReceivingNickName() {
		return receivingNickName;
	}

	public void setReceivingNickName(String receivingNickName) {
		this.receivingNickName = receivingNickName;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public String getFinishTime() {
		return finishTime;
	}

	public void setFinishTime(String finishTime) {
		this.finishTime = finishTime;
	}

	public DictBean getState() {
		return state;
	}

	public void setState(DictBean state) {
		this.state = state;
	}

	public DictBean getType() {
		return type;
	}

	public void setType(DictBean type) {
		this.type = type;
	}

	public ThirdPartyPayOrderInfoBean getChargeInfo() {
		return chargeInfo;
	}

	public void setChargeInfo(ThirdPartyPayOrderInfoBean chargeInfo) {
		this.chargeInfo = chargeInfo;
	}

	public int getPaymentPlatform() {
		return paymentPlatform;
	}

	public void setPaymentPlatform(int paymentPlatform) {
		this.paymentPlatform = paymentPlatform;
	}

}
