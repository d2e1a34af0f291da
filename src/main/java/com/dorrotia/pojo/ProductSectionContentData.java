/*
 * A read-only pair of two text strings, text1 and text2, with no setters.
 */
package com.dorrotia.pojo;

public class ProductSectionContentData {
    private String text1;
    private String text2;

    public String getText1() {
        return text1;
    }

    public String getText2() {
        return text2;
    }
}
