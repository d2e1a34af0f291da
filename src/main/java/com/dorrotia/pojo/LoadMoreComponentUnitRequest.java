/*
 * Carries a string-to-string component data map, an int offset and a warehouse id; the offset
 * defaults to 0, while the map and the Long id stay null until set.
 */
package com.dorrotia.pojo;

import java.util.Map;

public class LoadMoreComponentUnitRequest {
	private Map<String, String> componentData;
	private int offset;
	private Long wareHouseId;

	public Map<String, String> getComponentData() {
		return componentData;
	}

	public int getOffset() {
		return offset;
	}

	public Long getWareHouseId() {
		return wareHouseId;
	}

	public void setComponentData(Map<String, String> componentData) {
		this.componentData = componentData;
	}

	public void setOffset(int offset) {
		this.offset = offset;
	}

	public void setWareHouseId(Long wareHouseId) {
		this.wareHouseId = wareHouseId;
	}

}
