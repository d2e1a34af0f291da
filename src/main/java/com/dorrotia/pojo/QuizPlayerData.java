/*
 * Holds a quiz player's name, the coins won, a product image URL and a claim-price info text.
 */
package com.dorrotia.pojo;

public class QuizPlayerData {
	private String claimPriceInfoText;
	/**
	 * Boxed Integer that is null until set, so a player with no recorded coins stays distinct from
	 * one who won 0.
	 */
	private Integer coinsWon;
	private String playerName;
	private String productImageUrl;

	public String getClaimPriceInfoText() {
		return claimPriceInfoText;
	}

	public Integer getCoinsWon() {
		return coinsWon;
	}

	public String getPlayerName() {
		return playerName;
	}

	public String getProductImageUrl() {
		return productImageUrl;
	}

	public void setClaimPriceInfoText(String claimPriceInfoText) {
		this.claimPriceInfoText = claimPriceInfoText;
	}

	public void setCoinsWon(Integer coinsWon) {
		this.coinsWon = coinsWon;
	}

	public void setPlayerName(String playerName) {
		this.playerName = playerName;
	}

	public void setProductImageUrl(String productImageUrl) {
		this.productImageUrl = productImageUrl;
	}
}
