/*
 * Carries a component group id and an int offset for a load-more request.
 */
package com.dorrotia.pojo;

public class LoadMoreComponentRequest {
	private Long componentGroupId;

	/**
	 * A primitive int, so an unset offset reads as 0, unlike the nullable Long componentGroupId.
	 */
	private int offset;

	public Long getComponentGroupId() {
		return componentGroupId;
	}

	public int getOffset() {
		return offset;
	}

	public void setComponentGroupId(Long componentGroupId) {
		this.componentGroupId = componentGroupId;
	}

	public void setOffset(int offset) {
		this.offset = offset;
	}

}
