/*
 * Five parallel lookup tables, each three entries long, indexed by the rating a user picks (0, 1
 * or 2): helper text, feedback text, action label, icon and background. The strings are read from
 * resources through DogsApp.getInstance() when the class is first used, so that instance must
 * exist by then, and later locale changes are not picked up.
 */
package com.evtezo.dogscam.feedback;

import com.evtezo.dogscam.DogsApp;
import com.evtezo.dogscam.R;

public class FeedbackOptions {

    public static String[] helpTexts = {DogsApp.getInstance().getResources().getString(R.string.need_help), DogsApp.getInstance().getResources().getString(R.string.give_suggestions), DogsApp.getInstance().getResources().getString(R.string.thank_you)};
    public static String[] feedbackTexts = {DogsApp.getInstance().getResources().getString(R.string.feedback), DogsApp.getInstance().getResources().getString(R.string.feature), DogsApp.getInstance().getResources().getString(R.string.fivestars)};
    public static String[] actionTexts = {DogsApp.getInstance().getResources().getString(R.string.ask_for_help), DogsApp.getInstance().getResources().getString(R.string.send), DogsApp.getInstance().getResources().getString(R.string.give_five_stars)};
    public static int[] iconRes = new int[]{R.mipmap.info, R.mipmap.send, R.mipmap.star};
    public static int[] backgroundRes = new int[]{R.drawable.box1, R.drawable.box2, R.drawable.box3};

}
