/*
 * Serializable, Gson-mapped fee bill tied to a fee template. It holds a name, settlement status,
 * remark, original and remaining price, and the list of payments made against it. getFeepayments
 * hands back the stored list itself, so a caller that changes that list changes this bean.
 */
package com.cynonex.o2o.resident.event.resident.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

@SuppressWarnings("serial")
public class PropertyCostsDetailBean  implements Serializable {
	
	@SerializedName("id")
	private String id;
	
	/**
	 * The JSON key is feeTemplateId while the field and its accessors use feetemplateid. The
	 * annotation alone keeps the mapping, so a rename of the field leaves it intact, but editing
	 * the key string breaks it.
	 */
	@SerializedName("feeTemplateId")
    private String feetemplateid;
	
	@SerializedName("name")
    private String name;
    
    /**
     * Gson leaves this null when the key is absent from the JSON, so code that iterates it needs a
     * null check.
     */
    @SerializedName("feePayments")
    private List<Feepayment> feepayments;

    @SerializedName("settlementStatus")
    private DictBean settlementstatus;
    
    @SerializedName("remark")
    private String remark;
    
    /**
     * Both prices are floats that default to 0 when absent. A float cannot hold most decimal
     * amounts exactly; for example, 0.1 is stored as about 0.100000001.
     */
    @SerializedName("originalPrice")
    private float originalPrice;

    @SerializedName("remainingPrice")
    private float remainingPrice;
    
	public void setId(String id) {
		this.id = id;
	}
	
	public String getId() {
		return id;
	}

    public void setFeetemplateid(String feetemplateid){
        this.feetemplateid = feetemplateid;
    }
    public String getFeetemplateid(){
        return this.feetemplateid;
    }
    public void setName(String name){
        this.name = name;
    }
    public String getName(){
        return this.name;
    }
    public void setFeepayments(List<Feepayment> feepayments){
        this.feepayments = feepayments;
    }
    public List<Feepayment> getFeepayments(){
        return this.feepayments;
    }
    public void setSettlementstatus(DictBean settlementstatus){
        this.settlementstatus = settlementstatus;
    }
    public DictBean getSettlementstatus(){
        return this.settlementstatus;
    }
    public void setRemark(String remark){
        this.remark = remark;
    }
    public String getRemark(){
        return this.remark;
    }

	public float getOriginalPrice() {
		return originalPrice;
	}

	public void setOriginalPrice(float originalPrice) {
		this.originalPrice = originalPrice;
	}

	public float getRemainingPrice() {
		return remainingPrice;
	}

	public void setRemainingPrice(float remainingPrice) {
		this.remainingPrice = remainingPrice;
	}
    
    
    
}
