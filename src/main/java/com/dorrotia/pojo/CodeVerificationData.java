/*
 * Bundles the state of a code check: the entry-screen data, a processing error, the invite code
 * taken from a link and the code the user chose. Each part is set separately and may be null.
 */
package com.dorrotia.pojo;

public class CodeVerificationData {
	
	private CodeEnteringScreenData 	codeEnteringScreenData;
	
	private CodeProcessingError	codeProcessingError;
	
	/**
	 * Independent of the field with the same name inside CodeProcessingError; setting one does not
	 * update the other.
	 */
	private String			inviteCodeTakenFromLink;
	
	private String			userSelectedCode;

	public CodeEnteringScreenData getCodeEnteringScreenData() {
		return codeEnteringScreenData;
	}

	public CodeProcessingError getCodeProcessingError() {
		return codeProcessingError;
	}

	public String getInviteCodeTakenFromLink() {
		return inviteCodeTakenFromLink;
	}

	public String getUserSelectedCode() {
		return userSelectedCode;
	}

	public void setCodeEnteringScreenData(CodeEnteringScreenData codeEnteringScreenData) {
		this.codeEnteringScreenData = codeEnteringScreenData;
	}

	public void setCodeProcessingError(CodeProcessingError codeProcessingError) {
		this.codeProcessingError = codeProcessingError;
	}

	public void setInviteCodeTakenFromLink(String inviteCodeTakenFromLink) {
		this.inviteCodeTakenFromLink = inviteCodeTakenFromLink;
	}

	public void setUserSelectedCode(String userSelectedCode) {
		this.userSelectedCode = userSelectedCode;
	}
	
	

}
