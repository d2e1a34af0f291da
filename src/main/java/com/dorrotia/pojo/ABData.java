/*
 * Pairs one ABFeatureData with one DefaultABFeatureDataList in a mutable bean; both start null and
 * change only through the setters, with no checks.
 */
package com.dorrotia.pojo;

public class ABData {

	/**
	 * Null until setAbFeatureData is called, and the getter hands back the same reference that was
	 * stored.
	 */
	private ABFeatureData abFeatureData;
	private DefaultABFeatureDataList defaultABFeatureDataList;
	public ABFeatureData getAbFeatureData() {
		return abFeatureData;
	}
	public DefaultABFeatureDataList getDefaultABFeatureDataList() {
		return defaultABFeatureDataList;
	}
	public void setAbFeatureData(ABFeatureData abFeatureData) {
		this.abFeatureData = abFeatureData;
	}
	public void setDefaultABFeatureDataList(
			DefaultABFeatureDataList defaultABFeatureDataList) {
		this.defaultABFeatureDataList = defaultABFeatureDataList;
	}
	
	
	
}
