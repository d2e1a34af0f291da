/*
 * Wraps a list of AddressData and returns it through its getter without copying.
 */
package com.dorrotia.pojo;

import java.util.List;

public class AllAddressData {
    private List<AddressData> addressDataList;

    public List<AddressData> getAddressDataList() {
        return addressDataList;
    }
}
