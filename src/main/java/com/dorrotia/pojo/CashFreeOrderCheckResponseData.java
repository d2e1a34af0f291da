/*
 * Holds a payment session id and an order status as strings, named in snake case so that the
 * accessors give the bean properties "payment_session_id" and "order_status".
 */
package com.dorrotia.pojo;

public class CashFreeOrderCheckResponseData {
    private String payment_session_id;
    private String order_status;

    public String getOrder_status() { return order_status;  }
    public String getPayment_session_id() {  return payment_session_id; }

    public void setOrder_status(String order_status) { this.order_status = order_status; }
    public void setPayment_session_id(String payment_session_id) { this.payment_session_id = payment_session_id; }

}
