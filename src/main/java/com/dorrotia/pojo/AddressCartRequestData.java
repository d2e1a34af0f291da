/*
 * Request bean holding an address id and a cart id as primitive longs, so unset ids read as 0
 * rather than null.
 */
package com.dorrotia.pojo;

public class AddressCartRequestData {

	private long addressId;
	private long cartId;

	public long getAddressId()
	{
		return addressId;
	}

	public long getCartId()
	{
		return cartId;
	}

	public void setAddressId(long addressId)
	{
		this.addressId = addressId;
	}

	public void setCartId(long cartId)
	{
		this.cartId = cartId;
	}

}
