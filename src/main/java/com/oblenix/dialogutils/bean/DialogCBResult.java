package com.oblenix.dialogutils.bean;

/**
 * One checkbox of DialogAllUtils.getCheckBoxDilaog: its name and whether it is checked.
 */
public class DialogCBResult {
    private String name;
    private boolean exit;

    public DialogCBResult(String name, boolean exit) {
        this.name = name;
        this.exit = exit;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isExit() {
        return exit;
    }

    public void setExit(boolean exit) {
        this.exit = exit;
    }
}
