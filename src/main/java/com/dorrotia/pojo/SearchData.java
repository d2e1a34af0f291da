/*
 * Describes one search: its text, a code, a type and whether it runs in the super-user flow.
 */
package com.dorrotia.pojo;

public class SearchData {
	/**
	 * Leaves the strings null and the flag false until the setters fill them in.
	 */
	public SearchData() {
	}

	/**
	 * Parameters run text, flag, code, type; the three strings can be swapped with no compile
	 * error, so callers must keep this order.
	 */
	public SearchData(String searchText, boolean isSuperUserFlow, String searchCode, String searchType) {
		this.searchText = searchText;
		this.isSuperUserFlow = isSuperUserFlow;
		this.searchCode = searchCode;
		this.searchType = searchType;
	}

	private String searchText;
	private boolean isSuperUserFlow;
	private String searchCode;
	private String searchType;

	public boolean getIsSuperUserFlow() {
		return isSuperUserFlow;
	}

	public String getSearchCode() {
		return searchCode;
	}

	public String getSearchText() {
		return searchText;
	}

	public String getSearchType() {
		return searchType;
	}

	public void setIsSuperUserFlow(boolean isSuperUserFlow) {
		this.isSuperUserFlow = isSuperUserFlow;
	}

	public void setSearchCode(String searchCode) {
		this.searchCode = searchCode;
	}

	public void setSearchText(String searchText) {
		this.searchText = searchText;
	}

	public void setSearchType(String searchType) {
		this.searchType = searchType;
	}

}
