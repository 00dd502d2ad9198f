package com.evtezo.dogscam.utility;

/**
 * Receives the tapped row of a list.
 */
public interface ItemClickListener {
    void onItemClick(Object item);
}
