/*
 * Holds three text values for an order note, a label, display text and a description, each a
 * String field with a getter and setter that store and return it unchanged.
 */
package com.dorrotia.pojo;

public class OrderLabelData {
    private String noteDescription;
    private String noteDisplayText;
    private String noteLabel;

    public String getNoteDescription() {
        return noteDescription;
    }

    public String getNoteDisplayText() {
        return noteDisplayText;
    }

    public String getNoteLabel() {
        return noteLabel;
    }

    public void setNoteDescription(String noteDescription) {
        this.noteDescription = noteDescription;
    }

    public void setNoteDisplayText(String noteDisplayText) {
        this.noteDisplayText = noteDisplayText;
    }

    public void setNoteLabel(String noteLabel) {
        this.noteLabel = noteLabel;
    }
}
