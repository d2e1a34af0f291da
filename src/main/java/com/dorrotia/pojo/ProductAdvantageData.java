/*
 * Pairs a header with a list of advantage strings. The setter keeps the caller's list reference,
 * so later edits to that list show through getProductAdvantages.
 */
package com.dorrotia.pojo;

import java.util.List;

public class ProductAdvantageData{
    private String header;
    private List<String> productAdvantages;

    public String getHeader(){
        return this.header;
    }
    public List<String> getProductAdvantages(){
        return this.productAdvantages;
    }
    public void setHeader(String header){
        this.header=header;
    }
    public void setProductAdvantages(List<String> productAdvantages){
        this.productAdvantages=productAdvantages;
    }
}
