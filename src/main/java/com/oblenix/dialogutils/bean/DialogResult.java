package com.oblenix.dialogutils.bean;

/**
 * One row of DialogAllUtils.initSingleDialog: the name shown and the content handed back when
 * the row is picked.
 */
public class DialogResult<T> {
    private int index;
    private String name;
    private T content;

    public DialogResult(int index, String name, T content) {
        this.index = index;
        this.name = name;
        this.content = content;
    }

    public int getIndex() {
        return index;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public T getContent() {
        return content;
    }

    public void setContent(T content) {
        this.content = content;
    }
}
