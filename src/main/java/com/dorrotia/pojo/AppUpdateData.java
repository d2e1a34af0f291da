/*
 * Holds an app update type and a popup banner string, both null until set.
 */
package com.dorrotia.pojo;

public class AppUpdateData {
	private String updateType;
	private String popupBanner;

	public String getPopupBanner() {
		return popupBanner;
	}

	public String getUpdateType() {
		return updateType;
	}

	public void setPopupBanner(String popupBanner) {
		this.popupBanner = popupBanner;
	}

	public void setUpdateType(String updateType) {
		this.updateType = updateType;
	}

	/**
	 * Prints only updateType; popupBanner is left out of the output.
	 */
	@Override
	public String toString() {
		return "AppUpdateData [updateType=" + updateType + "]";
	}

}
