/*
 * Bundles the links and text for a safety and policy screen: URLs for terms of use, privacy,
 * returns, order cancellation, payment safety and abuse reporting, an about-us text list, safety
 * entries and the app version. Every field is a plain value set and read through its own accessor,
 * with no check that a URL is well formed.
 */
package com.dorrotia.pojo;

import java.util.List;

public class SafetyAndPoliciesData {
	/**
	 * Lists come back as the same objects that were set, so a caller that edits one edits this
	 * object's data.
	 */
	private List<String> aboutus;
	/**
	 * Kept as a String, so any version text is held as given and is never parsed or compared here.
	 */
	private String appVersion;
	private String orderCancellationPolicyURL;
	private String paymentSaftyURL;
	private String privacyPolicyURL;
	private String reportabusePolicyURL;
	private String returnPolicyURL;
	private List<SafetyData> safetyDataList;
	private String termsofUseURL;

	public List<String> getAboutus() {
		return aboutus;
	}

	public String getAppVersion() {
		return appVersion;
	}

	public String getOrderCancellationPolicyURL() {
		return orderCancellationPolicyURL;
	}

	public String getPaymentSaftyURL() {
		return paymentSaftyURL;
	}

	public String getPrivacyPolicyURL() {
		return privacyPolicyURL;
	}

	public String getReportabusePolicyURL() {
		return reportabusePolicyURL;
	}

	public String getReturnPolicyURL() {
		return returnPolicyURL;
	}

	public List<SafetyData> getSafetyDataList() {
		return safetyDataList;
	}

	public String getTermsofUseURL() {
		return termsofUseURL;
	}

	public void setAboutus(List<String> aboutus) {
		this.aboutus = aboutus;
	}

	public void setAppVersion(String appVersion) {
		this.appVersion = appVersion;
	}

	public void setOrderCancellationPolicyURL(String orderCancellationPolicyURL) {
		this.orderCancellationPolicyURL = orderCancellationPolicyURL;
	}

	public void setPaymentSaftyURL(String paymentSaftyURL) {
		this.paymentSaftyURL = paymentSaftyURL;
	}

	public void setPrivacyPolicyURL(String privacyPolicyURL) {
		this.privacyPolicyURL = privacyPolicyURL;
	}

	public void setReportabusePolicyURL(String reportabusePolicyURL) {
		this.reportabusePolicyURL = reportabusePolicyURL;
	}

	public void setReturnPolicyURL(String returnPolicyURL) {
		this.returnPolicyURL = returnPolicyURL;
	}

	public void setSafetyDataList(List<SafetyData> safetyDataList) {
		this.safetyDataList = safetyDataList;
	}

	public void setTermsofUseURL(String termsofUseURL) {
		this.termsofUseURL = termsofUseURL;
	}

}
