/*
 * Holds the three column texts of one popup row as independent strings, each null until set; there
 * is no indexed access, so another column would need its own field and accessors.
 */
package com.dorrotia.pojo;

public class PopupRowTextData {

	private String columnText1;
	private String columnText2;
	private String columnText3;

	public String getColumnText1() {
		return columnText1;
	}

	public String getColumnText2() {
		return columnText2;
	}

	public String getColumnText3() {
		return columnText3;
	}

	public void setColumnText1(String columnText1) {
		this.columnText1 = columnText1;
	}

	public void setColumnText2(String columnText2) {
		this.columnText2 = columnText2;
	}

	public void setColumnText3(String columnText3) {
		this.columnText3 = columnText3;
	}

}
