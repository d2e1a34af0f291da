/*
 * Holds one drawer entry: an int id, a name, optional details text and an int resource id. The two
 * constructors differ only in whether they take the details text.
 */
package com.dorrotia.pojo;

public class DrawerItem {
	private int itemId;
	/**
	 * The capitalized field name is assigned without "this." in the constructors and setter; the
	 * accessors expose it as getItemName and setItemName.
	 */
	private String ItemName;
	private String detailsText;
	private int imgResID;
	public DrawerItem(int itemId, String itemName, String detailsText, int imgResID) {
		super();
		this.itemId = itemId;
		ItemName = itemName;
		this.detailsText = detailsText;
		this.imgResID = imgResID;
	}
	public String getDetailsText() {
		return detailsText;
	}
	public int getImgResID() {
		return imgResID;
	}
	public int getItemId() {
		return itemId;
	}
	public String getItemName() {
		return ItemName;
	}
	public void setDetailsText(String detailsText) {
		this.detailsText = detailsText;
	}
	public void setImgResID(int imgResID) {
		this.imgResID = imgResID;
	}
	public void setItemId(int itemId) {
		this.itemId = itemId;
	}
	public void setItemName(String itemName) {
		ItemName = itemName;
	} 
	 /**
	  * Leaves detailsText null, so getDetailsText returns null for items built this way. Because
	  * both constructors take arguments, the class has no no-argument constructor.
	  */
	 public DrawerItem(int itemId, String itemName, int imgResID) {
		super();
		this.itemId = itemId;
		ItemName = itemName;
		this.imgResID = imgResID;
	}
}
