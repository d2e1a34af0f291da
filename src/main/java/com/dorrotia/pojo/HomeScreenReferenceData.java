/*
 * Holds a single string, menuData, which starts null and is stored without parsing.
 */
package com.dorrotia.pojo;

public class HomeScreenReferenceData {
    private String menuData;

    public String getMenuData() {
        return this.menuData;
    }

    public void setMenuData(String menuData) {
        this.menuData = menuData;
    }
}
