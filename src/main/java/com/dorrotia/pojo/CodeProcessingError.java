/*
 * Pairs an error message with the invite code taken from a link; both are strings that stay null
 * until set.
 */
package com.dorrotia.pojo;

public class CodeProcessingError {
	
	private String	errorMessage;
	
	private String	inviteCodeTakenFromLink;

	public String getErrorMessage() {
		return errorMessage;
	}

	public String getInviteCodeTakenFromLink() {
		return inviteCodeTakenFromLink;
	}

	public void setErrorMessage(String errorMessage) {
		this.errorMessage = errorMessage;
	}

	public void setInviteCodeTakenFromLink(String inviteCodeTakenFromLink) {
		this.inviteCodeTakenFromLink = inviteCodeTakenFromLink;
	}
	
	

}
