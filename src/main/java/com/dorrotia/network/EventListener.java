/*
 * Callback contract for request outcomes: a failure or a success tied to its RequestObject, plus
 * passData for handing on data keyed by request code.
 */
package com.dorrotia.network;

import com.dorrotia.pojo.RequestObject;

public interface EventListener {
    void onFailureResponse(RequestObject requestObject, Object response);
    void onSuccessResponse(RequestObject requestObject, Result result);
    void passData(int requestCode, Object data);
}
