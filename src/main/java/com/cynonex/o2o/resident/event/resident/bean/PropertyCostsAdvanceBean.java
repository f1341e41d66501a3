/*
 * Gson-mapped record of a pre-stored fee balance for one community and construction, holding an
 * amount and two dictionary entries for fee type and prepayment type. Gson fills the fields from
 * the JSON keys named in the annotations. isSpeceiType classifies the record from prePayType
 * alone.
 */
package com.cynonex.o2o.resident.event.resident.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 预存费用
 * 
 */
public class PropertyCostsAdvanceBean extends ListTypeBean {

	@SerializedName("id")
	private String id;

	@SerializedName("communityId")
	private String communityId;

	@SerializedName("constructionId")
	private String constructionId;

	@SerializedName("amount")
	private float amount;

	@SerializedName("feeType")
	private DictBean feeType;

	@SerializedName("prePayType")
	private DictBean prePayType;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getCommunityId() {
		return communityId;
	}

	public void setCommunityId(String communityId) {
		this.communityId = communityId;
	}

	public String getConstructionId() {
		return constructionId;
	}

	public void setConstructionId(String constructionId) {
		this.constructionId = constructionId;
	}

	public float getAmount() {
		return amount;
	}

	public void setAmount(float amount) {
		this.amount = amount;
	}

	public DictBean getFeeType() {
		return feeType;
	}

	public void setFeeType(DictBean feeType) {
		this.feeType = feeType;
	}

	public DictBean getPrePayType() {
		return prePayType;
	}

	public void setPrePayType(DictBean prePayType) {
		this.prePayType = prePayType;
	}

	/**
	 * True only when prePayType is present and its id is 0, so id 0 gives true, id 1 gives false,
	 * and a missing prePayType gives false rather than throwing.
	 */
	public boolean isSpeceiType() {
		return prePayType != null && prePayType.getId() == 0;
	}
}
