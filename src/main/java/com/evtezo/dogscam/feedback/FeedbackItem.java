/*
 * Holds one feedback choice: where it sits (tab and position), its title, subtitle and sound
 * resource id, plus a public selected flag that callers may change directly. It is Serializable so
 * it can be put into a Bundle or Intent, and the second constructor copies another item field by
 * field.
 */
package com.evtezo.dogscam.feedback;

import java.io.Serializable;

public class FeedbackItem implements Serializable {

    public boolean selected;
    String title;
    String subtitle;
    int soundRes;
    int position;
    int tabPosition;

    public FeedbackItem(int tabPosition, int position, String title, int soundRes, String subtitle, boolean selected) {
        this.tabPosition = tabPosition;
        this.title = title;
        this.position = position;
        this.soundRes = soundRes;
        this.subtitle = subtitle;
        this.selected = selected;
    }

    /**
     * Copies through the getters; the two Strings are shared rather than duplicated, which is
     * harmless because String is immutable.
     */
    public FeedbackItem(FeedbackItem feedbackitem) {
        this.tabPosition = feedbackitem.getTabPosition();
        this.title = feedbackitem.getTitle();
        this.position = feedbackitem.getPosition();
        this.soundRes = feedbackitem.getSoundRes();
        this.subtitle = feedbackitem.getSubtitle();
        this.selected = feedbackitem.isSelected();
    }

    public String getTitle() {
        return title;
    }

    public int getTabPosition() {
        return tabPosition;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public int getPosition() {
        return position;
    }

    public int getSoundRes() {
        return soundRes;
    }

    public boolean isSelected() {
        return selected;
    }

}
