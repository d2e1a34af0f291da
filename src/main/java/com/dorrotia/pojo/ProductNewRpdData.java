/*
 * Wraps a single list of ContainerAppVO entries and adds a toString for logging.
 */
package com.dorrotia.pojo;

import java.util.List;

public class ProductNewRpdData {

	private List<ContainerAppVO> rpdContainerAppVOList;

	public List<ContainerAppVO> getRpdContainerAppVOList() {
		return rpdContainerAppVOList;
	}

	public void setRpdContainerAppVOList(List<ContainerAppVO> rpdContainerAppVOList) {
		this.rpdContainerAppVOList = rpdContainerAppVOList;
	}

	@Override
	public String toString() {
		// String concatenation prints null for an unset list and otherwise relies on each
		// element's own toString.
		return "ProductNewRpdData [rpdContainerAppVOList=" + rpdContainerAppVOList + "]";
	}
}
