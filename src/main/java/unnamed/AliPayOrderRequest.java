/*
 * Carries the signed order string that PayManager takes from the order bean and AliPayHelper
 * passes to payV2.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AliPayOrderRequest implements Serializable{
	@SerializedName("orderInfo")
	private String orderInfo;

	public String getOrderInfo() {
		return orderInfo;
	}

	public void setOrderInfo(String orderInfo) {
		this.orderInfo = orderInfo;
	}
	
	
	
}
