/*
 * Holds a city name and a flag that is false unless setOnBack is called with true.
 */
package com.dorrotia.pojo;

public class CityIntermediateData {
    private String cityName;
    private boolean isOnBack;

    public String getCityName() {
        return cityName;
    }

    public boolean isOnBack() {
        return isOnBack;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setOnBack(boolean isOnBack) {
        this.isOnBack = isOnBack;
    }
}
