/*
 * Request object for an invite code: the code itself, a request type, referralCodeFromURLPath, the
 * pid, sc and catalogDealKey strings, and nested UtmData. All string fields are nullable and
 * stored as given. A primitive boolean carries whether the code should be processed.
 */
package com.dorrotia.pojo;

public class InviteCodeRequest {
    private String catalogDealKey;
    private String codeRequestType;
    private String inviteCode;
    private String pid;
    private String referralCodeFromURLPath;
    private String sc;
    /**
     * Primitive, so an instance whose setShouldProcessCode was never called reports false.
     */
    private boolean shouldProcessCode;
    private UtmData utmData;

    public String getCatalogDealKey() {
        return this.catalogDealKey;
    }

    public String getCodeRequestType() {
        return this.codeRequestType;
    }

    public String getInviteCode() {
        return this.inviteCode;
    }

    public String getPid() {
        return this.pid;
    }

    public String getReferralCodeFromURLPath() {
        return this.referralCodeFromURLPath;
    }

    public String getSc() {
        return this.sc;
    }

    /**
     * Uses a get prefix rather than is; bean introspection still maps the pair to a
     * shouldProcessCode property.
     */
    public boolean getShouldProcessCode() {
        return this.shouldProcessCode;
    }

    public UtmData getUtmData() {
        return this.utmData;
    }

    public void setCatalogDealKey(String catalogDealKey) {
        this.catalogDealKey = catalogDealKey;
    }

    public void setCodeRequestType(String codeRequestType) {
        this.codeRequestType = codeRequestType;
    }

    public void setInviteCode(String inviteCode) {
        this.inviteCode = inviteCode;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public void setReferralCodeFromURLPath(String referralCodeFromURLPath) {
        this.referralCodeFromURLPath = referralCodeFromURLPath;
    }

    public void setSc(String sc) {
        this.sc = sc;
    }

    public void setShouldProcessCode(boolean shouldProcessCode) {
        this.shouldProcessCode = shouldProcessCode;
    }

    public void setUtmData(UtmData utmData) {
        this.utmData = utmData;
    }
}
