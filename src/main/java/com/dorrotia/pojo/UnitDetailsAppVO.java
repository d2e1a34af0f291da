/*
 * Wraps a list of UnitData and returns it through its getter without copying.
 */
package com.dorrotia.pojo;

import java.util.List;

public class UnitDetailsAppVO {
    private List<UnitData> unitDataList;

    public List<UnitData> getUnitDataList() {
        return unitDataList;
    }
}
