package com.evtezo.dogscam.feedback;

import java.io.Serializable;

/**
 * One selectable feedback entry; serializable so it can be passed between components.
 */
public class FeedbackItem implements Serializable {

    public boolean selected;
    String title;
    String subtitle;
    int colorRes;
    int imageRes;
    int id;

    public FeedbackItem(int id, int imageRes, String title, int colorRes, String subtitle, boolean selected) {
        this.id = id;
        this.title = title;
        this.imageRes = imageRes;
        this.colorRes = colorRes;
        this.subtitle = subtitle;
        this.selected = selected;
    }

    /**
     * Copies all six fields, so toggling selected on the copy leaves the source unchanged. Title
     * and subtitle strings are shared, not duplicated.
     */
    public FeedbackItem(FeedbackItem feedbackitem) {
        this.id = feedbackitem.getId();
        this.title = feedbackitem.getTitle();
        this.imageRes = feedbackitem.getImageRes();
        this.colorRes = feedbackitem.getColorRes();
        this.subtitle = feedbackitem.getSubtitle();
        this.selected = feedbackitem.isSelected();
    }

    public String getTitle() {
        return title;
    }

    public int getId() {
        return id;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public int getImageRes() {
        return imageRes;
    }

    public int getColorRes() {
        return colorRes;
    }

    public boolean isSelected() {
        return selected;
    }

}
