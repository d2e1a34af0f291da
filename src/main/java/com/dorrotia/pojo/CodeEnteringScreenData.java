/*
 * Carries what a code-entry screen shows: the code, a screen message, a strip message, and a flag
 * for landing on the OTP screen, which starts false.
 */
package com.dorrotia.pojo;

public class CodeEnteringScreenData {
	
	private boolean	shouldLandOnOTPScreen;
	
	private String	code;
	
	private String	screenMessage;
	
	private String	stripMessage;

	public String getCode() {
		return code;
	}

	public String getScreenMessage() {
		return screenMessage;
	}

	/**
	 * Uses the "get" prefix rather than "is"; for a primitive boolean, JavaBeans tools still read
	 * this as the property "shouldLandOnOTPScreen".
	 */
	public boolean getShouldLandOnOTPScreen() {
		return shouldLandOnOTPScreen;
	}

	public String getStripMessage() {
		return stripMessage;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setScreenMessage(String screenMessage) {
		this.screenMessage = screenMessage;
	}

	public void setShouldLandOnOTPScreen(boolean shouldLandOnOTPScreen) {
		this.shouldLandOnOTPScreen = shouldLandOnOTPScreen;
	}

	public void setStripMessage(String stripMessage) {
		this.stripMessage = stripMessage;
	}
	
	

}
