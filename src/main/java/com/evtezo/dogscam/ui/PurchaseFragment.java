/*
 * An empty Fragment whose no-argument constructor adds nothing to the superclass.
 */
package com.evtezo.dogscam.ui;

import androidx.fragment.app.Fragment;

public class PurchaseFragment extends Fragment {
    public PurchaseFragment(){

    }
}
