/*
 * Groups the objects that take part in submitting a return: order data at product and group level,
 * the product order, and the response for a single order or for an order group. Nothing links the
 * fields to each other; each accessor stores or returns one reference, and every field is null
 * until set.
 */
package com.dorrotia.pojo;

public class ReturnSubmitData {
	private OrderDataAtProductLevel OrderDataAtProductLevel;
	private OrderGroupDetailData orderGroupDetailData;
	private ProductOrderData productOrderData;
	private ReturnOrderGroupResponse returnOrderGroupResponse;
	private ReturnOrderResponse returnOrderResponse;

	public OrderDataAtProductLevel getOrderDataAtProductLevel() {
		return OrderDataAtProductLevel;
	}

	public OrderGroupDetailData getOrderGroupDetailData() {
		return orderGroupDetailData;
	}

	public ProductOrderData getProductOrderData() {
		return productOrderData;
	}

	public ReturnOrderGroupResponse getReturnOrderGroupResponse() {
		return returnOrderGroupResponse;
	}

	public ReturnOrderResponse getReturnOrderResponse() {
		return returnOrderResponse;
	}

	public void setOrderDataAtProductLevel(OrderDataAtProductLevel orderDataAtProductLevel) {
		// The field's name differs from the parameter only by its capital first letter, so the
		// plain assignment writes the field without this.
		OrderDataAtProductLevel = orderDataAtProductLevel;
	}

	public void setOrderGroupDetailData(OrderGroupDetailData orderGroupDetailData) {
		this.orderGroupDetailData = orderGroupDetailData;
	}

	public void setProductOrderData(ProductOrderData productOrderData) {
		this.productOrderData = productOrderData;
	}

	public void setReturnOrderGroupResponse(ReturnOrderGroupResponse returnOrderGroupResponse) {
		this.returnOrderGroupResponse = returnOrderGroupResponse;
	}

	public void setReturnOrderResponse(ReturnOrderResponse returnOrderResponse) {
		this.returnOrderResponse = returnOrderResponse;
	}

}
