/*
 * Bundles values handed to a screen: an int fragment ID, a mobile number, an untyped data payload,
 * a flag for showing the name screen, and user redirection data. The five constructors each fill a
 * different subset of the first four. userRedirectionData is set only through its setter.
 */
package com.dorrotia.pojo;

public class PasssingObject {

	private int fragmentId;
	private String mobileNo;
	/**
	 * Typed as Object, so readers must cast it to whatever type the sender stored.
	 */
	private Object data;
	/**
	 * Only the four-argument constructor or the setter changes this; every other constructor
	 * leaves it false.
	 */
	private boolean isshoulddisplayNameScreen=false;
    private UserRedirectionData userRedirectionData;

	public PasssingObject(int fragmentId, String mobileNo) {
		super();
		this.fragmentId = fragmentId;
		this.mobileNo = mobileNo;
	}
	
	public Object getData() {
		return data;
	}

	public int getFragmentId() {
		return fragmentId;
	}

	public String getMobileNo() {
		return mobileNo;
	}

	public UserRedirectionData getUserRedirectionData() {
		return userRedirectionData;
	}

	public boolean isIsshoulddisplayNameScreen() {
		return isshoulddisplayNameScreen;
	}

	public void setData(Object data) {
		this.data = data;
	}
	public void setFragmentId(int count) {
		fragmentId=count;
	}
	
	public void setIsshoulddisplayNameScreen(boolean isshoulddisplayNameScreen) {
		this.isshoulddisplayNameScreen = isshoulddisplayNameScreen;
	}

	public void setMobileNo(String mobileNo) {
		this.mobileNo = mobileNo;
	}

	public void setUserRedirectionData(UserRedirectionData userRedirectionData) {
		this.userRedirectionData = userRedirectionData;
	}

	public PasssingObject(int fragmentId, String mobileNo, Object data) {
		super();
		this.fragmentId = fragmentId;
		this.mobileNo = mobileNo;
		this.data = data;
	}

	public  PasssingObject(int fragmentId, String mobileNo, Object data,boolean isshoulddisplayNameScreen) {
		super();
		this.fragmentId = fragmentId;
		this.mobileNo = mobileNo;
		this.data = data;
		this.isshoulddisplayNameScreen=isshoulddisplayNameScreen;
	}

	public PasssingObject(int fragmentId) {
		super();
		this.fragmentId = fragmentId;
	}

	public PasssingObject() {
		super();
	}

	
}
