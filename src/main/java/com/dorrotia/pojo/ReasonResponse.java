/*
 * Wraps a list of reason entries, which is null until set. The getter returns the stored list
 * itself.
 */
package com.dorrotia.pojo;

import java.util.ArrayList;

public class ReasonResponse {

    private ArrayList<ReasonData> reasonDataList;


    public ArrayList<ReasonData> getReasonDataList() {
        return reasonDataList;
    }

    public void setReasonDataList(ArrayList<ReasonData> reasonDataList) {
        this.reasonDataList = reasonDataList;
    }
}
