/*
 * Checks that DogCatalog's sound sections and stickers point to resources that are really packaged
 * with the app. The three sections hold 11 tracks each, named whistle, doggy and toy, numbered
 * from 1 in the raw folder, and every item records its section and row. isSelected marks the
 * locked rows, and the 35 stickers must be dogstickers1 to dogstickers35 and load as images.
 */
package com.evtezo.dogscam.utility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.res.Resources;

import com.evtezo.dogscam.DogsApp;
import com.evtezo.dogscam.feedback.FeedbackItem;
import com.evtezo.dogscam.feedback.FeedbackSection;
import com.evtezo.dogscam.feedback.Sticker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class DogCatalogTest {

    @Test
    public void soundSectionsAndStickersResolveToPackagedResources() {
        Resources res = DogsApp.getInstance().getResources();
        ArrayList<FeedbackSection> sections = DogCatalog.getInstance().getSoundCategories();
        assertEquals(3, sections.size());
        String[] raw = {"whistle", "doggy", "toy"};
        for (int s = 0; s < 3; s++) {
            ArrayList<FeedbackItem> items = sections.get(s).getItems();
            assertEquals(11, items.size());
            for (int i = 0; i < 11; i++) {
                FeedbackItem item = items.get(i);
                // Section indexes 0, 1 and 2 match the picker categories used elsewhere: whistle,
                // bark (doggy) and toy.
                assertEquals(s, item.getTabPosition());
                assertEquals(i, item.getPosition());
                // Rows count from 0 and file names from 1, so row 0 of the whistle section must be
                // raw/whistle1 and row 10 must be whistle11.
                assertEquals(raw[s] + (i + 1), res.getResourceEntryName(item.getSoundRes()));
                assertEquals("raw", res.getResourceTypeName(item.getSoundRes()));
                // locked tracks: positions 3-5, 9 and 10
                assertEquals(i == 3 || i == 4 || i == 5 || i >= 9, item.isSelected());
            }
        }
        ArrayList<Sticker> stickers = DogCatalog.getInstance().getStickers();
        assertEquals(35, stickers.size());
        for (int i = 0; i < 35; i++) {
            assertEquals("dogstickers" + (i + 1), res.getResourceEntryName(stickers.get(i).getDrawableRes()));
            // A positive intrinsic width shows that the drawable loads as an image, not just that
            // its id exists.
            assertTrue(res.getDrawable(stickers.get(i).getDrawableRes(), null).getIntrinsicWidth() > 0);
        }
    }
}
