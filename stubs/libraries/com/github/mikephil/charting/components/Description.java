/*
 * Stand-in for MPAndroidChart 3.0.x's Description, which is not served: a text the chart draws in
 * its bottom right corner.
 */
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {

    private String text = "Description Label";

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
