package com.dorrotia.pojo;

import java.util.List;

/**
 * One filter group: a label, a request data key and the items to choose from. The item list may be
 * null rather than empty.
 */
public class FilterOptionData {

    private List<FilterOptionItemData> filterOptionItemDatas;
    private String optionLabelText;
    private String requestDataKey;

    public List<FilterOptionItemData> getFilterOptionItemDatas() {
        return filterOptionItemDatas;
    }

    public String getOptionLabelText() {
        return optionLabelText;
    }

    public String getRequestDataKey() {
        return requestDataKey;
    }

    public void setFilterOptionItemDatas(List<FilterOptionItemData> filterOptionItemDatas) {
        this.filterOptionItemDatas = filterOptionItemDatas;
    }

    public void setOptionLabelText(String optionLabelText) {
        this.optionLabelText = optionLabelText;
    }

    public void setRequestDataKey(String requestDataKey) {
        this.requestDataKey = requestDataKey;
    }
}
