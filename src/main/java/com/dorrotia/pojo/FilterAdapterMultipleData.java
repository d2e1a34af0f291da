/*
 * One option of a multi-select filter list, holding a name, an option id, an option-filter id and
 * a checked flag, each with a getter and a setter.
 */
package com.dorrotia.pojo;

public class FilterAdapterMultipleData {
    private String name;
    private String optionId;
    private String optionFilterId;
    /**
     * Primitive, so a new option starts unchecked until setChecked(true) is called.
     */
    private boolean checked;

    public String getName() {
        return name;
    }

    public String getOptionId() {
        return optionId;
    }

    public String getOptionFilterId() {
        return optionFilterId;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOptionId(String optionId) {
        this.optionId = optionId;
    }

    public void setOptionFilterId(String optionFilterId) {
        this.optionFilterId = optionFilterId;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
