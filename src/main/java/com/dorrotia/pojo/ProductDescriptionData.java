/*
 * Bundles the parts of one product description response: a description card, a ProductNewRpdData
 * container, a combined response object, a string map of extra values and a list of trust marker
 * tags. Each part is stored and handed back unchanged by its setter and getter, so the object is
 * only as complete as the setters that were called, and every field reads null until then.
 */
package com.dorrotia.pojo;

import java.util.List;
import java.util.Map;

public class ProductDescriptionData {

	private ProductDescriptionCardData productDescriptionCardData;
	private ProductNewRpdData productNewRpdData;
	private ProductWithRpdAndSimilarProductsResponseData productWithRpdAndSimilarProductsResponseData;
	/**
	 * Keys and values are plain strings with no fixed set of keys here; the map is shared with the
	 * caller rather than copied, and a key that is absent gives null from get.
	 */
	private Map<String, String> additionalDataMap;
	private List<TrustMarkerTag> trustMarkerTags;

	public Map<String, String> getAdditionalDataMap() {
		return additionalDataMap;
	}

	public ProductDescriptionCardData getProductDescriptionCardData() {
		return productDescriptionCardData;
	}

	public ProductNewRpdData getProductNewRpdData() {
		return productNewRpdData;
	}

	public ProductWithRpdAndSimilarProductsResponseData getProductWithRpdAndSimilarProductsResponseData() {
		return productWithRpdAndSimilarProductsResponseData;
	}

	public List<TrustMarkerTag> getTrustMarkerTags() {
		return trustMarkerTags;
	}

	public void setAdditionalDataMap(Map<String, String> additionalDataMap) {
		this.additionalDataMap = additionalDataMap;
	}

	public void setProductDescriptionCardData(ProductDescriptionCardData productDescriptionCardData) {
		this.productDescriptionCardData = productDescriptionCardData;
	}

	public void setProductNewRpdData(ProductNewRpdData productNewRpdData) {
		this.productNewRpdData = productNewRpdData;
	}

	public void setProductWithRpdAndSimilarProductsResponseData(ProductWithRpdAndSimilarProductsResponseData productWithRpdAndSimilarProductsResponseData) {
		this.productWithRpdAndSimilarProductsResponseData = productWithRpdAndSimilarProductsResponseData;
	}

	public void setTrustMarkerTags(List<TrustMarkerTag> trustMarkerTags) {
		this.trustMarkerTags = trustMarkerTags;
	}
}
