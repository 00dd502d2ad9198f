package com.evtezo.dogscam.ui;

/**
 * The games page: the same web page screen as WebviewFrag, under its own title.
 */
public class WebviewFrag1 extends WebviewFrag {
}
