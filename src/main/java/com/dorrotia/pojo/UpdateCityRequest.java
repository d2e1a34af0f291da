/*
 * Carries a city name and a string saying how the city was detected, as a request payload with
 * plain accessors and no checks.
 */
package com.dorrotia.pojo;

public class UpdateCityRequest {
    private String city;
    private String cityDetectionType;

    public String getCity() {
        return city;
    }

    public String getCityDetectionType() {
        return cityDetectionType;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCityDetectionType(String cityDetectionType) {
        this.cityDetectionType = cityDetectionType;
    }
}
