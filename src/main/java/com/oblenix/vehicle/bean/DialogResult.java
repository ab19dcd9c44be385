package com.oblenix.vehicle.bean;

/**
 * One choice of a single-choice dialog: its position, the text shown and the value it stands for.
 */
public class DialogResult {
    private int index;
    private String name;
    private String content;

    public DialogResult(int index, String name, String content) {
        this.index = index;
        this.name = name;
        this.content = content;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    @Override
    public String toString() {
        return "DialogResult{" +
                "index=" + index +
                ", name='" + name + '\'' +
                ", content='" + content + '\'' +
                '}';
    }
}
