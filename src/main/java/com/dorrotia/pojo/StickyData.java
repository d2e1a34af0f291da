/*
 * Configures a sticky notice: which buttons it shows, whether a click cancels it, and when it
 * expires. It is Serializable, and its enum fields serialize by constant name.
 */
package com.dorrotia.pojo;

import java.io.Serializable;

public class StickyData implements Serializable {

    private StickyButton actionButton;
    private boolean autoCancelOnClick;
    private StickyButton dismissButton;
    /**
     * Boxed expiry, null until set; the class neither defines its unit nor checks it against any
     * clock.
     */
    private Long expiryTime;

    public StickyButton getActionButton() {
        return actionButton;
    }

    public boolean getAutoCancelOnClick() {
        return autoCancelOnClick;
    }

    public StickyButton getDismissButton() {
        return dismissButton;
    }

    public Long getExpiryTime() {
        return expiryTime;
    }

    public void setActionButton(StickyButton actionButton) {
        this.actionButton = actionButton;
    }

    public void setAutoCancelOnClick(boolean autoCancelOnClick) {
        this.autoCancelOnClick = autoCancelOnClick;
    }

    public void setDismissButton(StickyButton dismissButton) {
        this.dismissButton = dismissButton;
    }

    public void setExpiryTime(Long expiryTime) {
        this.expiryTime = expiryTime;
    }
}
