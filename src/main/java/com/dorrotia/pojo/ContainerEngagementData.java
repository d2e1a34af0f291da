/*
 * Records where an engagement came from and which container it lands on, all as strings set one
 * field at a time. No field depends on another, and every one is null until set.
 */
package com.dorrotia.pojo;

public class ContainerEngagementData {
	/**
	 * The underscore names carry into the accessors, so bean introspection reports the properties
	 * as "experience_id" and "experience_Name" exactly as written.
	 */
	private String experience_id;
	private String experience_Name;
	private String sourceType;
	private String sourceId;
	/**
	 * A String, unlike the Long containerId in ContainerAppVO, so a caller moving an id between
	 * the two types has to convert it in each direction.
	 */
	private String landingContainerId;
	private String landingContainerName;

	public String getExperience_Name() {
		return experience_Name;
	}

	public String getExperience_id() {
		return experience_id;
	}

	public String getLandingContainerId() {
		return landingContainerId;
	}
	
	public String getLandingContainerName() {
		return landingContainerName;
	}

	public String getSourceId() {
		return sourceId;
	}

	public String getSourceType() {
		return sourceType;
	}

	public void setExperience_id(String experience_id) {
		this.experience_id = experience_id;
	}

	public void setExperience_Name(String experience_Name) {
		this.experience_Name = experience_Name;
	}

	public void setLandingContainerId(String landingContainerId) {
		this.landingContainerId = landingContainerId;
	}
	
	public void setLandingContainerName(String landingContainerName) {
		this.landingContainerName = landingContainerName;
	}

	public void setSourceId(String sourceId) {
		this.sourceId = sourceId;
	}

	public void setSourceType(String sourceType) {
		this.sourceType = sourceType;
	}

}
