/*
 * Wraps a list of TabData and returns it through its getter without copying.
 */
package com.dorrotia.pojo;

import java.util.List;

public class TabFilterData {
    private List<TabData> tabDataList;

    public List<TabData> getTabDataList() {
        return tabDataList;
    }
}
