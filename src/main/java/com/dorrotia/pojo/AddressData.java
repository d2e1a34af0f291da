/*
 * Holds one saved delivery address with its name, lines, city, state, pin code, contact, type,
 * coordinates and display texts, plus a default flag that decides its sort order. Every field has
 * a getter, and all but displayableAddress and paymentNotSupportedErrorMessage also have setters,
 * so those two are never set through this class.
 */
package com.dorrotia.pojo;

/** Natural order (AddressAdapter2 sorts by it): the default address first, the rest as given. */
public class AddressData implements Comparable<AddressData> {
    /**
     * Boxed, so an address without an id holds null rather than 0.
     */
    private Long addressid;
    private String addressName;
    private String address1;
    private String address2;
    private String city;
    private String state;
    private String pinCode;
    private String contact;
    private String addressType;
    /**
     * Primitive, so it reads as false until setIsDefault(true) is called.
     */
    private boolean isDefault;
    private String deliverySupportType;
    /**
     * Boxed coordinates may be null, unlike primitive doubles, so callers that unbox them must
     * check first.
     */
    private Double latitude;
    private Double longitude;
    private String displayableAddress;
    private String paymentNotSupportedErrorMessage;

    public Long getAddressid() {
        return addressid;
    }

    public String getAddressName() {
        return addressName;
    }

    public String getAddress1() {
        return address1;
    }

    public String getAddress2() {
        return address2;
    }

    public String getCity() {
        return city;
    }

    public String getState() {
        return state;
    }

    public String getPinCode() {
        return pinCode;
    }

    public String getContact() {
        return contact;
    }

    public String getAddressType() {
        return addressType;
    }

    public boolean getIsDefault() {
        return isDefault;
    }

    public String getDeliverySupportType() {
        return deliverySupportType;
    }

    public Double getLatitude() {
        return latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    public String getDisplayableAddress() {
        return displayableAddress;
    }

    public String getPaymentNotSupportedErrorMessage() {
        return paymentNotSupportedErrorMessage;
    }

    public void setAddressid(Long addressid) {
        this.addressid = addressid;
    }

    public void setAddressName(String addressName) {
        this.addressName = addressName;
    }

    public void setAddress1(String address1) {
        this.address1 = address1;
    }

    public void setAddress2(String address2) {
        this.address2 = address2;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setPinCode(String pinCode) {
        this.pinCode = pinCode;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public void setAddressType(String addressType) {
        this.addressType = addressType;
    }

    public void setIsDefault(boolean isDefault) {
        this.isDefault = isDefault;
    }

    public void setDeliverySupportType(String deliverySupportType) {
        this.deliverySupportType = deliverySupportType;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    @Override
    public int compareTo(AddressData other) {
        // The arguments are swapped so that true sorts before false: when this address is default
        // and the other is not, Boolean.compare(false, true) gives -1 and this one comes first.
        // Two addresses with the same flag compare as 0, so a stable sort keeps their given order.
        // A null other throws NullPointerException.
        return Boolean.compare(other.isDefault, isDefault);
    }
}
