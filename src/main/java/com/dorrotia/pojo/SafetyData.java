/*
 * A pair of a name and a URL, fixed at construction because the class has no setters.
 */
package com.dorrotia.pojo;

public class SafetyData {
    private String name;
    private String url;

    public SafetyData(String name, String url) {
        this.name = name;
        this.url = url;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }
}
