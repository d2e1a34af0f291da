/*
 * Supplies sort option labels for listings. getSortData() builds a SortData whose list holds the
 * four sort labels in display order, and callers read them back through getSortingParameters().
 */
package com.dorrotia.pojo;

import java.util.ArrayList;
import java.util.List;

public class SortData {
    public static final String SORT_BY_POPULARITY = "Popularity";
    public static final String SORT_BY_NEWEST_FIRST = "Newest First";
    public static final String SORT_BY_PRICE_LOW_TO_HIGH = "Price--low to High";
    public static final String SORT_BY_PRICE_HIGH_TO_LOW = "Price--High to Low";
    /**
     * Defined here but not added by getSortData(), so it does not appear in the default list.
     */
    public static final String SIMILAR_PRODUCTS_LOGIC = "SIMILAR_PRODUCTS_LOGIC";
    private List<String> sortingParameters = new ArrayList<>();

    public static SortData getSortData() {
        SortData sortData = new SortData();
        // The getter returns the live list, so these adds fill the new object's own list. Each
        // call starts from a fresh empty list, so callers never share one.
        List<String> sortingParameters = sortData.getSortingParameters();
        sortingParameters.add(SORT_BY_POPULARITY);
        sortingParameters.add(SORT_BY_NEWEST_FIRST);
        sortingParameters.add(SORT_BY_PRICE_LOW_TO_HIGH);
        sortingParameters.add(SORT_BY_PRICE_HIGH_TO_LOW);

        return sortData;
    }

    public List<String> getSortingParameters() {
        return sortingParameters;
    }

    public void setSortingParameters(List<String> sortingParameters) {
        this.sortingParameters = sortingParameters;
    }
}
