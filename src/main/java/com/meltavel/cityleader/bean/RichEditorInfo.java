/*
 * Bean pairing an HTML string, null until set, with an int position that reads 0 until set.
 */
package com.meltavel.cityleader.bean;

/**
 * State of the rich-text editor screen: the edited HTML and its item position.
 */
public class RichEditorInfo extends BaseModel {
    private String html;
    private int position;

    public String getHtml() {
        return html;
    }

    public void setHtml(String html) {
        this.html = html;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
