/*
 * A request carrying the current and the new password, both write-only; neither value is checked
 * or compared here.
 */
package com.dorrotia.pojo;

public class ChangePasswordRequest {
    private String oldPassword;
    private String newPassword;

    public void setOldPassword(String oldPassword) {
        this.oldPassword = oldPassword;
    }

    public void setNewPassword(String newPassword) {
        this.newPassword = newPassword;
    }
}
