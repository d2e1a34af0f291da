/*
 * Carries a list of Component objects and an int nextOffset, which reads as 0 unless set; both
 * values are stored and returned unchanged.
 */
package com.dorrotia.pojo;

import java.util.List;

public class LoadMoreComponentResponse {
	private List<Component> componentList;
	private int nextOffset;

	public List<Component> getComponentList() {
		return componentList;
	}

	public int getNextOffset() {
		return nextOffset;
	}

	public void setComponentList(List<Component> componentList) {
		this.componentList = componentList;
	}

	public void setNextOffset(int nextOffset) {
		this.nextOffset = nextOffset;
	}

}
