package com.oblenix.vehicle.bean;

/**
 * One choice of a single-choice dialog: its position, the text shown and the value it stands for
 * (the dialog library's DialogResult with a String value).
 */
public class DialogResult extends com.oblenix.dialogutils.bean.DialogResult<String> {

    public DialogResult(int index, String name, String content) {
        super(index, name, content);
    }
}
