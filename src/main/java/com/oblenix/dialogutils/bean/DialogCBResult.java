/*
 * Mutable state of one checkbox row; AllCheckBoxAdapter flips checked in place when the user
 * toggles it, so the map holding these objects always has the current selection.
 */
package com.oblenix.dialogutils.bean;

/**
 * One checkbox of DialogAllUtils.getCheckBoxDialog: its name and whether it is checked.
 */
public class DialogCBResult {
    private String name;
    private boolean checked;

    public DialogCBResult(String name, boolean checked) {
        this.name = name;
        this.checked = checked;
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
}
