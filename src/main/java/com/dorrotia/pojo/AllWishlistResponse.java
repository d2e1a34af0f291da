/*
 * Wishlist response holding a total count and a list of WishlistProductData; the two are set
 * separately, and nothing ties the count to the list size.
 */
package com.dorrotia.pojo;

import java.util.List;

public class AllWishlistResponse {

	private int totalWishListCount;

	private List<WishlistProductData> wishlistProductDatas;

	public int getTotalWishListCount()
	{
		return totalWishListCount;
	}

	/**
	 * Accessor names drop the trailing s of the field wishlistProductDatas, so a rename has to
	 * touch both spellings.
	 */
	public List<WishlistProductData> getWishlistProductData()
	{
		return wishlistProductDatas;
	}

	public void setTotalWishListCount(int totalWishListCount)
	{
		this.totalWishListCount = totalWishListCount;
	}

	public void setWishlistProductData(List<WishlistProductData> wishlistProductData)
	{
		this.wishlistProductDatas = wishlistProductData;
	}

}
