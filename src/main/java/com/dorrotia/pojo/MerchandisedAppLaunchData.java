/*
 * Holds the pieces of app-launch state as one mutable bean: launch, channel, user-tag, update,
 * landing and category-menu data, a token string, a home-page experience id with its request map,
 * and a display-size mapping. Each getter returns the stored reference and each setter stores the
 * given reference without copying. Maps and objects put in here therefore stay shared with the
 * caller, and changes on either side show through. Nothing is validated or defaulted, so every
 * field is null until its setter runs.
 */
package com.dorrotia.pojo;

import java.util.HashMap;
import java.util.Map;

public class MerchandisedAppLaunchData {
  private AppLaunchData appLaunchData;
  private ChannelData channelData;
  private UserTagData userTagData;
  private AppUpdateData appUpdateData;
  private AppLaunchLandingData appLaunchLandingData;
  private String jwtToken;
  private CategoryMenuData categoryMenuData;
  /**
   * Boxed Long, so an unset id reads back as null rather than 0; unboxing it into a long before
   * the setter has run throws NullPointerException.
   */
  private Long homePageExperienceId;
  /**
   * The map passed to the setter is kept as is, so entries the caller adds or removes later are
   * seen through the getter.
   */
  private Map<String, String> requestDataForHomePageExperience;
  /**
   * Typed as concrete HashMap at both levels, so callers must build HashMap instances, not just
   * any Map, to pass to the setter.
   */
  private HashMap<String, HashMap<String, String>> displaySizeMapping;

  public AppLaunchData getAppLaunchData() {
    return appLaunchData;
  }

  public AppLaunchLandingData getAppLaunchLandingData() {
    return appLaunchLandingData;
  }

  public AppUpdateData getAppUpdateData() {
    return appUpdateData;
  }

  public CategoryMenuData getCategoryMenuData() {
    return categoryMenuData;
  }

  public ChannelData getChannelData() {
    return channelData;
  }

  public HashMap<String, HashMap<String, String>> getDisplaySizeMapping() {
    return displaySizeMapping;
  }

  public Long getHomePageExperienceId() {
    return homePageExperienceId;
  }

  public String getJwtToken() {
    return jwtToken;
  }

  public Map<String, String> getRequestDataForHomePageExperience() {
    return requestDataForHomePageExperience;
  }

  public UserTagData getUserTagData() {
    return userTagData;
  }

  public void setAppLaunchData(AppLaunchData appLaunchData) {
    this.appLaunchData = appLaunchData;
  }

  public void setAppLaunchLandingData(AppLaunchLandingData appLaunchLandingData) {
    this.appLaunchLandingData = appLaunchLandingData;
  }

  public void setAppUpdateData(AppUpdateData appUpdateData) {
    this.appUpdateData = appUpdateData;
  }

  public void setCategoryMenuData(CategoryMenuData categoryMenuData) {
    this.categoryMenuData = categoryMenuData;
  }

  public void setChannelData(ChannelData channelData) {
    this.channelData = channelData;
  }

  public void setDisplaySizeMapping(HashMap<String, HashMap<String, String>> displaySizeMapping) {
    this.displaySizeMapping = displaySizeMapping;
  }

  public void setHomePageExperienceId(Long homePageExperienceId) {
    this.homePageExperienceId = homePageExperienceId;
  }

  public void setJwtToken(String jwtToken) {
    this.jwtToken = jwtToken;
  }

  public void setRequestDataForHomePageExperience(Map<String, String> requestDataForHomePageExperience) {
    this.requestDataForHomePageExperience = requestDataForHomePageExperience;
  }

  public void setUserTagData(UserTagData userTagData) {
    this.userTagData = userTagData;
  }
}
