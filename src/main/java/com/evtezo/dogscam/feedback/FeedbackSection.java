/*
 * Groups a list of FeedbackItem objects under an integer tier; the list is kept by reference, not
 * copied.
 */
package com.evtezo.dogscam.feedback;

import java.util.ArrayList;

public class FeedbackSection {
    int tier;
    ArrayList<FeedbackItem> items;

    public FeedbackSection(int tier, ArrayList<FeedbackItem> items) {
        this.items = items;
        this.tier = tier;
    }


    public ArrayList<FeedbackItem> getItems() {
        return items;
    }
}
