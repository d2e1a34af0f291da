/*
 * Holds a header string and an ordered list of MembershipSectionData entries, each set and
 * returned as given.
 */
package com.dorrotia.pojo;

import java.util.List;

public class MembershipData {

	private String header;
	private List<MembershipSectionData> membershipSectionDataList;

	public String getHeader() {
		return header;
	}

	public List<MembershipSectionData> getMembershipSectionDataList() {
		return membershipSectionDataList;
	}

	public void setHeader(String header) {
		this.header = header;
	}

	public void setMembershipSectionDataList(List<MembershipSectionData> membershipSectionDataList) {
		this.membershipSectionDataList = membershipSectionDataList;
	}

	/**
	 * Each section prints in MembershipSectionData's default Object form, since that class does
	 * not override toString.
	 */
	@Override
	public String toString() {
		return "MembershipData [header=" + header + ", membershipSectionDataList=" + membershipSectionDataList + "]";
	}

}
