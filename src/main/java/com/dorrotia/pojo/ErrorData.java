/*
 * Carries an error's integer code and a message meant for display, plus optional description and
 * message text that are filled in later.
 */
package com.dorrotia.pojo;

public class ErrorData {

    private int code;
    private String description;
    private String displayableMessage;
    private String message;

    /**
     * Only code and displayableMessage are set here. description and message stay null until their
     * setters run, and the class has no no-argument constructor.
     */
    public ErrorData(int code, String displayableMesage) {
        this.code = code;
        this.displayableMessage =displayableMesage;
    }

    public int getCode() {
        return code;
    }

    public String getDescription() {
        return description;
    }

    public String getDisplayableMessage() {
        return displayableMessage;
    }

    public String getMessage() {
        return message;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDisplayableMessage(String displayableMesage) {
        this.displayableMessage = displayableMesage;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
