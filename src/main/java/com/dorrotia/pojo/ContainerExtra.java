/*
 * Holds two optional nested parts of a container, the checkout response texts and the order
 * status, each stored by reference and null until its setter is called.
 */
package com.dorrotia.pojo;

public class ContainerExtra {
	private ContainerCartCheckoutResponseData containerCartCheckoutResponseData;
	/**
	 * May be set independently of the checkout data; the class places no rule on having one, both
	 * or neither.
	 */
	private ContainerOrderStatus containerOrderStatus;

	public ContainerCartCheckoutResponseData getContainerCartCheckoutResponseData() {
		return containerCartCheckoutResponseData;
	}

	public ContainerOrderStatus getContainerOrderStatus() {
		return containerOrderStatus;
	}

	public void setContainerCartCheckoutResponseData(ContainerCartCheckoutResponseData containerCartCheckoutResponseData) {
		this.containerCartCheckoutResponseData = containerCartCheckoutResponseData;
	}

	public void setContainerOrderStatus(ContainerOrderStatus containerOrderStatus) {
		this.containerOrderStatus = containerOrderStatus;
	}
}
