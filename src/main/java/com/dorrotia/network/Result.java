/*
 * Generic envelope that each IApiNetwork response is parsed into: an int code, an ErrorData
 * status, a payload of type T and a string map. The code, status and data fields are public, so
 * callers can bypass their accessors. userInfo is private.
 */
package com.dorrotia.network;

import com.dorrotia.pojo.ErrorData;

import java.util.Map;

public class Result<T> {

    public int code;
    public ErrorData status;
    public T data;
    private Map<String, String> userInfo;

    public int getCode() {
        return code;
    }

    public T getData() {
        return data;
    }

    public ErrorData getStatus() {
        return status;
    }

    public Map<String, String> getUserInfo() {
        return userInfo;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(T data) {
        this.data = data;
    }

    public void setStatus(ErrorData status) {
        this.status = status;
    }

    public void setUserInfo(Map<String, String> userInfo) {
        this.userInfo = userInfo;
    }
}
