/*
 * The read-only result of a pin code lookup: the pin code, its city and state, and a flag that
 * tells whether the code was found.
 */
package com.dorrotia.pojo;

public class PincodeData {
    private String pincode;
    private String city;
    private String state;
    private boolean isPincodeFound;

    public String getPincode() {
        return pincode;
    }

    public String getCity() {
        return city;
    }

    public String getState() {
        return state;
    }

    public boolean getIsPincodeFound() {
        return isPincodeFound;
    }
}
