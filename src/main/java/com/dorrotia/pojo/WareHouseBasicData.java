/*
 * Mutable holder of one seller's warehouse listing values, set and read field by field through
 * plain accessors with no validation, defaults or cross-field checks.
 */
package com.dorrotia.pojo;

public class WareHouseBasicData {

	
	private long sellerId;
	/**
	 * Boxed, unlike sellerId, so "not set" is representable as null.
	 */
	private Long 			wareHouseId;
	/**
	 * Defaults to 0, as sellerId does, when its setter is never called.
	 */
	private  int				moq ;
	private	 String			tip ;
	private String			icon;
	private String      	label;
	private String  		minQtyTip;
	private String  		listingType;
	public String getIcon() {
		return icon;
	}
	public String getLabel() {
		return label;
	}
	public String getListingType() {
		return listingType;
	}
	public String getMinQtyTip() {
		return minQtyTip;
	}
	public int getMoq() {
		return moq;
	}
	public long getSellerId() {
		return sellerId;
	}
	public String getTip() {
		return tip;
	}
	/**
	 * Null until a warehouse id is set.
	 */
	public Long getWareHouseId() {
		return wareHouseId;
	}
	public void setIcon(String icon) {
		this.icon = icon;
	}
	public void setLabel(String label) {
		this.label = label;
	}
	public void setListingType(String listingType) {
		this.listingType = listingType;
	}
	public void setMinQtyTip(String minQtyTip) {
		this.minQtyTip = minQtyTip;
	}
	public void setMoq(int moq) {
		this.moq = moq;
	}
	public void setSellerId(long sellerId) {
		this.sellerId = sellerId;
	}
	public void setTip(String tip) {
		this.tip = tip;
	}
	/**
	 * Takes a primitive that is autoboxed, so the id cannot be reset to null, and passing a null
	 * Long throws NullPointerException on unboxing.
	 */
	public void setWareHouseId(long wareHouseId) {
		this.wareHouseId = wareHouseId;
	}
	
	
	
}
