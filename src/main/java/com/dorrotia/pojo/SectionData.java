/*
 * Describes one content section: a header, a type string, plain text and a list of bullet points.
 */
package com.dorrotia.pojo;

import java.util.List;

public class SectionData {
	private List<BulletPointData> bulletPointDataList;
	private String header;
	private String regularTextData;
	/**
	 * A free-form string; this class never checks it or ties it to whether regularTextData or the
	 * bullet list is set.
	 */
	private String type;

	public List<BulletPointData> getBulletPointDataList() {
		return bulletPointDataList;
	}

	public String getHeader() {
		return header;
	}

	public String getRegularTextData() {
		return regularTextData;
	}

	public String getType() {
		return type;
	}

	public void setBulletPointDataList(List<BulletPointData> bulletPointDataList) {
		this.bulletPointDataList = bulletPointDataList;
	}

	public void setHeader(String header) {
		this.header = header;
	}

	public void setRegularTextData(String regularTextData) {
		this.regularTextData = regularTextData;
	}

	public void setType(String type) {
		this.type = type;
	}

}
