/*
 * Wraps a single SharingContentDetail reference, which is set and returned unchanged and stays
 * null until the setter runs.
 */
package com.dorrotia.pojo;

public class OrderPopupData {

	private SharingContentDetail sharingContentDetail;

	public SharingContentDetail getSharingContentDetail() {
		return sharingContentDetail;
	}

	public void setSharingContentDetail(SharingContentDetail sharingContentDetail) {
		this.sharingContentDetail = sharingContentDetail;
	}

}
