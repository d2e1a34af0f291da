/*
 * Holds an int type code, optional UnitData, the product's basic data, an int position and a unit
 * flow flag.
 */
package com.dorrotia.pojo;

public class WishlistProductListingSelectionData {
	
	/**
	 * type and position are ints that default to 0, so 0 cannot be told apart from a value that
	 * was never set.
	 */
	private int type;
	private UnitData unitData;
	private ProductBasicData productBasicData;
	private int position;
	/**
	 * Read with isUnitFlow and written with setUnitFlow; it defaults to false and is not derived
	 * from whether unitData is null.
	 */
	private boolean isUnitFlow;
	
	
	public int getPosition() {
		return position;
	}

	public ProductBasicData getProductBasicData() {
		return productBasicData;
	}

	public int getType() {
		return type;
	}

	public UnitData getUnitData() {
		return unitData;
	}

	public boolean isUnitFlow() {
		return isUnitFlow;
	}

	public void setPosition(int position) {
		this.position = position;
	}

	public void setProductBasicData(ProductBasicData productBasicData) {
		this.productBasicData = productBasicData;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setUnitData(UnitData unitData) {
		this.unitData = unitData;
	}

	public void setUnitFlow(boolean isUnitFlow) {
		this.isUnitFlow = isUnitFlow;
	}
	
}
