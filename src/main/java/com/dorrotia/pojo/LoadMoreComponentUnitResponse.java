/*
 * Bundles three separate lists, of ComponentUnit, Component and ProductBasicData objects, each set
 * and read on its own. Nothing here relates entries across the lists or checks their sizes, and
 * each list stays null until its setter runs.
 */
package com.dorrotia.pojo;

import java.util.List;

public class LoadMoreComponentUnitResponse {
	private List<ComponentUnit> componentUnits;
	private List<Component> components;
	private List<ProductBasicData> productBasicDataList;

	public List<ComponentUnit> getComponentUnits() {
		return componentUnits;
	}

	public List<Component> getComponents() {
		return components;
	}

	public List<ProductBasicData> getProductBasicDataList() {
		return productBasicDataList;
	}

	public void setComponentUnits(List<ComponentUnit> componentUnits) {
		this.componentUnits = componentUnits;
	}

	public void setComponents(List<Component> components) {
		this.components = components;
	}

	public void setProductBasicDataList(List<ProductBasicData> productBasicDataList) {
		this.productBasicDataList = productBasicDataList;
	}

}
