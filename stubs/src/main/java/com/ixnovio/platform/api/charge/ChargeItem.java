// Stand-in for the billing service's charge request.
package com.ixnovio.platform.api.charge;

public class ChargeItem {

	private String productId;
	private String orderId;

	public void setProductId(String productId) {
		this.productId = productId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public String getOrderId() {
		return orderId;
	}
}
