/*
 * Pairs a search text with its suggestion list.
 */
package com.dorrotia.pojo;

import java.util.ArrayList;

public class SearchSuggestionData {
    /**
     * Declared as ArrayList rather than List, so the setter accepts only an ArrayList or a
     * subclass, and the getter returns the stored instance.
     */
    private ArrayList<String> searchSuggestionList;
    private String           searchText;

    public ArrayList<String> getSearchSuggestionList() {
        return searchSuggestionList;
    }

    public String getSearchText() {
        return searchText;
    }

    public void setSearchSuggestionList(ArrayList<String> searchSuggestionList) {
        this.searchSuggestionList = searchSuggestionList;
    }

    public void setSearchText(String searchText) {
        this.searchText = searchText;
    }
}
