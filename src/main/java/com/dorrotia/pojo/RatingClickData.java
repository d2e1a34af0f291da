/*
 * Carries a star rating together with a push message object, and can be passed through Java
 * serialization. With Java serialization, gcmMessage, when set, must itself be serializable or
 * writing this object fails.
 */
package com.dorrotia.pojo;

import java.io.Serializable;

public class RatingClickData implements Serializable {

	/**
	 * A primitive int, so it reads 0 until set.
	 */
	private int ratingStar;

	private NotificationPushData gcmMessage;

	public NotificationPushData getGcmMessage() {
		return gcmMessage;
	}

	public int getRatingStar() {
		return ratingStar;
	}

	public void setGcmMessage(NotificationPushData gcmMessage) {
		this.gcmMessage = gcmMessage;
	}

	public void setRatingStar(int ratingStar) {
		this.ratingStar = ratingStar;
	}

}
