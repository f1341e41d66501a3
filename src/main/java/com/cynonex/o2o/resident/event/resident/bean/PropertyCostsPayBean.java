/*
 * Gson-mapped order created for a property-fee recharge. It carries the amount, trading id and
 * number, state and type dictionaries, payer and payee names, times, and an untyped charge
 * payload. It is not Serializable, and it maps amount to a float where PropertyCostsChargeBean
 * keeps a string.
 */
package com.cynonex.o2o.resident.event.resident.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 物业费用充值-生成订单结果
 * 
 *
 */
public class PropertyCostsPayBean {
	@SerializedName("id")
	private String id;
	
	/**
	 * Stored as a float, so an amount such as 19.99 becomes the nearest float, about 19.9899998.
	 * Round before display or comparison.
	 */
	@SerializedName("amount")
    private float amount;//支付金额
	
	@SerializedName("createTime")
    private String createTime;//创建时间
	
	@SerializedName("finishTime")
    private String finishTime;//完成时间
	
	@SerializedName("tradingId")
    private String tradingId; //交易ID
	
	@SerializedName("tradingSn")
    private String tradingSn; //交易号
	
	@SerializedName("state")
    private DictBean state;//交易状态
	
	@SerializedName("type")
    private DictBean type;//交易类型
	
	/**
	 * Declared as Object, so Gson fills it with the generic structure it builds for the JSON
	 * value: a LinkedTreeMap for an object, a String for a string, a Double for a number. Callers
	 * must cast it or re-serialize it before use.
	 */
	@SerializedName("chargeInfo")
    private Object chargeInfo;//charge信息
	
	@SerializedName("payingNickName")
    private String payingNickName; //支付者名称
	
	@SerializedName("receivingNickName")
    private String receivingNickName;//收款方名称

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public float getAmount() {
		return amount;
	}

	public void setAmount(float amount) {
		this.amount = amount;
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

	public Object getChargeInfo() {
		return chargeInfo;
	}

	public void setChargeInfo(Object chargeInfo) {
		this.chargeInfo = chargeInfo;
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
	
	
}
