/*
 * Carries one request: an int request type, an Android Context, an API name, up to three untyped
 * request payloads, and a slot for the response. Constructors fill the type, the first payload and
 * the context, optionally with an API name and a second payload. The remaining slots are set
 * through setters. Payloads are stored as Object, so readers must cast them back to the type that
 * was put in.
 */
package com.dorrotia.pojo;

import android.content.Context;

public class RequestObject {

    /**
     * Holding the Context keeps it reachable for as long as this object is reachable.
     */
    private Context context;

    private int reqType;

    private Object reqData;

    /**
     * Not filled by any constructor, only by setReqDataAnother. It is a separate slot from
     * reqAnotherData despite the similar name.
     */
    private Object reqDataAnother;

    private Object reqAnotherData;

    private Object responseData;


    private String apiName;

    /**
     * Leaves reqType at 0 and every reference field null.
     */
    public RequestObject() {};

    public String getApiName() {
        return apiName;
    }

    public Context getContext() {
        return context;
    }

    public Object getReqAnotherData() {
        return reqAnotherData;
    }

    public Object getReqData() {
        return reqData;
    }

    public Object getReqDataAnother() {
        return reqDataAnother;
    }

    public int getReqType() {
        return reqType;
    }

    public Object getResponseData() {
        return responseData;
    }

    public void setApiName(String apiName) {
        this.apiName = apiName;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void setReqAnotherData(Object reqAnotherData) {
        this.reqAnotherData = reqAnotherData;
    }

    public void setReqData(Object reqData) {
        this.reqData = reqData;
    }

    public void setReqDataAnother(Object reqDataAnother) {
        this.reqDataAnother = reqDataAnother;
    }

    public void setReqType(int reqType) {
        this.reqType = reqType;
    }

    public void setResponseData(Object responseData) {
        this.responseData = responseData;
    }

    public RequestObject(int reqType, Object reqData, Context context) {
        this.reqType = reqType;
        this.reqData = reqData;
        this.context = context;
    }

    public RequestObject(int reqType, Object reqData, Context context, String apiName) {
        this.reqType = reqType;
        this.reqData = reqData;
        this.context = context;
        this.apiName = apiName;
    }

    /**
     * Fills reqAnotherData, not reqDataAnother.
     */
    public RequestObject(int reqType, Object reqData, Object reqAnotherData, Context context, String apiName) {
        this.reqType = reqType;
        this.reqData = reqData;
        this.reqAnotherData = reqAnotherData;
        this.context = context;
        this.apiName = apiName;
    }
}
