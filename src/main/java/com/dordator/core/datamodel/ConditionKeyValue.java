/*
 * A selectable key and label pair: value is the key, show is the display text, checked records
 * selection, and tag holds extra caller data. name starts with a preset default label instead of
 * null.
 */
package com.dordator.core.datamodel;

import java.io.Serializable;

public class ConditionKeyValue implements Serializable {

    private String value;
    /**
     * No constructor changes this default; only setName replaces it.
     */
    private String name="不限";
    private boolean checked;
    private String show;
    private String tag;


    public ConditionKeyValue() {

    }
    
    public ConditionKeyValue(String value) {
        this.value = value;
    }

    public ConditionKeyValue(String value, String show) {
        this.value = value;
        this.show = show;
    }

    /**
     * Goes through setChecked rather than assigning the field, so a subclass overriding setChecked
     * also sees the value given at construction.
     */
    public ConditionKeyValue(String value, String show, boolean checked) {
        this.value = value;
        this.show = show;
        setChecked(checked);
    }


    public String getShow() {
        return show;
    }

    public void setShow(String show) {
        this.show = show;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

	public String getTag() {
		return tag;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}
    
    
}
