/*
 * Supplies the app's fixed content lists: sound entries grouped into three sections, and a list of
 * sticker image pairs. getInstance hands out a single lazily created instance, but that instance
 * keeps no data of its own. Each list method builds a fresh list on every call, reading display
 * text through the application object's resources, so callers may change what they get without
 * affecting later calls. Each sound entry is identified by a section number and a position, and
 * both must match the entry's place in the lists.
 */
package com.evtezo.dogscam.utility;

import com.evtezo.dogscam.DogsApp;
import com.evtezo.dogscam.R;
import com.evtezo.dogscam.feedback.FeedbackItem;
import com.evtezo.dogscam.feedback.FeedbackSection;
import com.evtezo.dogscam.feedback.Sticker;

import java.io.Serializable;
import java.util.ArrayList;

public class DogCatalog implements Serializable {
    /**
     * Holds the one instance, and stays null until the first getInstance call.
     */
    private static volatile DogCatalog sInstance;

    /**
     * The constructor is private, so getInstance is the only way for normal code to obtain an
     * instance.
     */
    private DogCatalog(){}

    /**
     * The method is synchronized on the class, so two threads calling it at once cannot both see
     * null and create two instances. After the first call it returns the same object every time.
     */
    public synchronized static DogCatalog getInstance() {
        if(null == sInstance){
            sInstance = new DogCatalog();
        }
        return sInstance;
    }

    /**
     * Returns three sections numbered 0, 1 and 2, each holding eleven items at positions 0 to 10.
     * For example, the barking sound at index 4 of section 1 is built with section 1, position 4
     * and R.raw.doggy5. The resource lookups run on every call, so the returned strings follow the
     * resources as they are at that moment.
     */
    public ArrayList<FeedbackSection> getSoundCategories(){
        // The list is an anonymous ArrayList subclass whose instance initializer adds the
        // sections, so the returned object's runtime class is that subclass rather than plain
        // ArrayList. The inner item lists are built the same way.
        ArrayList<FeedbackSection> feedbackSections = new ArrayList<FeedbackSection>(){
            {
                // The first constructor argument repeats the section number given to each item
                // inside it, so a new item must carry the number of the section it is added to.
                add(new FeedbackSection(0, new ArrayList<FeedbackItem>(){
                    {
                        // The arguments are, in order: section number, position within the
                        // section, the section's shared text, the raw sound resource, the item's
                        // own text, and a flag. The position equals the item's index in this list.
                        add(new FeedbackItem(0, 0, DogsApp.getInstance().getResources().getString(R.string.whistlee), R.raw.whistle1, DogsApp.getInstance().getResources().getString(R.string.whistle_1), false));
                        add(new FeedbackItem(0, 1, DogsApp.getInstance().getResources().getString(R.string.whistlee), R.raw.whistle2, DogsApp.getInstance().getResources().getString(R.string.whistle_2), false));
                        add(new FeedbackItem(0, 2, DogsApp.getInstance().getResources().getString(R.string.whistlee), R.raw.whistle3, DogsApp.getInstance().getResources().getString(R.string.whistle_3), false));
                        // In each of the three sections, the flag is true only at positions 3, 4,
                        // 5, 9 and 10, and false at the other six positions.
                        add(new FeedbackItem(0, 3, DogsApp.getInstance().getResources().getString(R.string.whistlee), R.raw.whistle4, DogsApp.getInstance().getResources().getString(R.string.whistle_4), true));
                        add(new FeedbackItem(0, 4, DogsApp.getInstance().getResources().getString(R.string.whistlee), R.raw.whistle5, DogsApp.getInstance().getResources().getString(R.string.whistle_5), true));
                        add(new FeedbackItem(0, 5, DogsApp.getInstance().getResources().getString(R.string.whistlee), R.raw.whistle6, DogsApp.getInstance().getResources().getString(R.string.whistle_6), true));
                        add(new FeedbackItem(0, 6, DogsApp.getInstance().getResources().getString(R.string.whistlee), R.raw.whistle7, DogsApp.getInstance().getResources().getString(R.string.whistle_7), false));
                        add(new FeedbackItem(0, 7, DogsApp.getInstance().getResources().getString(R.string.whistlee), R.raw.whistle8, DogsApp.getInstance().getResources().getString(R.string.whistle_8), false));
                        add(new FeedbackItem(0, 8, DogsApp.getInstance().getResources().getString(R.string.whistlee), R.raw.whistle9, DogsApp.getInstance().getResources().getString(R.string.whistle_9), false));
                        add(new FeedbackItem(0, 9, DogsApp.getInstance().getResources().getString(R.string.whistlee), R.raw.whistle10, DogsApp.getInstance().getResources().getString(R.string.whistle_10), true));
                        // The last item in each section is at position 10 with resource suffix 11,
                        // so the resource suffix is always the position plus one.
                        add(new FeedbackItem(0, 10, DogsApp.getInstance().getResources().getString(R.string.whistlee), R.raw.whistle11, DogsApp.getInstance().getResources().getString(R.string.whistle_11), true));
                    }
                }));

                // Section 1 uses the same layout as section 0, with every item sharing the
                // R.string.barkingg text and playing sounds R.raw.doggy1 through doggy11.
                add(new FeedbackSection(1, new ArrayList<FeedbackItem>(){
                    {
                        add(new FeedbackItem(1, 0, DogsApp.getInstance().getResources().getString(R.string.barkingg), R.raw.doggy1, DogsApp.getInstance().getResources().getString(R.string.barking_1), false));
                        add(new FeedbackItem(1, 1, DogsApp.getInstance().getResources().getString(R.string.barkingg), R.raw.doggy2, DogsApp.getInstance().getResources().getString(R.string.barking_2), false));
                        add(new FeedbackItem(1, 2, DogsApp.getInstance().getResources().getString(R.string.barkingg), R.raw.doggy3, DogsApp.getInstance().getResources().getString(R.string.barking_3), false));
                        add(new FeedbackItem(1, 3, DogsApp.getInstance().getResources().getString(R.string.barkingg), R.raw.doggy4, DogsApp.getInstance().getResources().getString(R.string.barking_4), true));
                        add(new FeedbackItem(1, 4, DogsApp.getInstance().getResources().getString(R.string.barkingg), R.raw.doggy5, DogsApp.getInstance().getResources().getString(R.string.barking_5), true));
                        add(new FeedbackItem(1, 5, DogsApp.getInstance().getResources().getString(R.string.barkingg), R.raw.doggy6, DogsApp.getInstance().getResources().getString(R.string.barking_6), true));
                        add(new FeedbackItem(1, 6, DogsApp.getInstance().getResources().getString(R.string.barkingg), R.raw.doggy7, DogsApp.getInstance().getResources().getString(R.string.barking_7), false));
                        add(new FeedbackItem(1, 7, DogsApp.getInstance().getResources().getString(R.string.barkingg), R.raw.doggy8, DogsApp.getInstance().getResources().getString(R.string.barking_8), false));
                        add(new FeedbackItem(1, 8, DogsApp.getInstance().getResources().getString(R.string.barkingg), R.raw.doggy9, DogsApp.getInstance().getResources().getString(R.string.barking_9), false));
                        add(new FeedbackItem(1, 9, DogsApp.getInstance().getResources().getString(R.string.barkingg), R.raw.doggy10, DogsApp.getInstance().getResources().getString(R.string.barking_10), true));
                        add(new FeedbackItem(1, 10, DogsApp.getInstance().getResources().getString(R.string.barkingg), R.raw.doggy11, DogsApp.getInstance().getResources().getString(R.string.barking_11), true));
                    }
                }));

                // Section 2 repeats the pattern, with R.string.toyy as the shared text and
                // R.raw.toy1 through toy11 as the sounds.
                add(new FeedbackSection(2, new ArrayList<FeedbackItem>(){
                    {
                        add(new FeedbackItem(2, 0, DogsApp.getInstance().getResources().getString(R.string.toyy), R.raw.toy1, DogsApp.getInstance().getResources().getString(R.string.toy_1), false));
                        add(new FeedbackItem(2, 1, DogsApp.getInstance().getResources().getString(R.string.toyy), R.raw.toy2, DogsApp.getInstance().getResources().getString(R.string.toy_2), false));
                        add(new FeedbackItem(2, 2, DogsApp.getInstance().getResources().getString(R.string.toyy), R.raw.toy3, DogsApp.getInstance().getResources().getString(R.string.toy_3), false));
                        add(new FeedbackItem(2, 3, DogsApp.getInstance().getResources().getString(R.string.toyy), R.raw.toy4, DogsApp.getInstance().getResources().getString(R.string.toy_4), true));
                        add(new FeedbackItem(2, 4, DogsApp.getInstance().getResources().getString(R.string.toyy), R.raw.toy5, DogsApp.getInstance().getResources().getString(R.string.toy_5), true));
                        add(new FeedbackItem(2, 5, DogsApp.getInstance().getResources().getString(R.string.toyy), R.raw.toy6, DogsApp.getInstance().getResources().getString(R.string.toy_6), true));
                        add(new FeedbackItem(2, 6, DogsApp.getInstance().getResources().getString(R.string.toyy), R.raw.toy7, DogsApp.getInstance().getResources().getString(R.string.toy_7), false));
                        add(new FeedbackItem(2, 7, DogsApp.getInstance().getResources().getString(R.string.toyy), R.raw.toy8, DogsApp.getInstance().getResources().getString(R.string.toy_8), false));
                        add(new FeedbackItem(2, 8, DogsApp.getInstance().getResources().getString(R.string.toyy), R.raw.toy9, DogsApp.getInstance().getResources().getString(R.string.toy_9), false));
                        add(new FeedbackItem(2, 9, DogsApp.getInstance().getResources().getString(R.string.toyy), R.raw.toy10, DogsApp.getInstance().getResources().getString(R.string.toy_10), true));
                        add(new FeedbackItem(2, 10, DogsApp.getInstance().getResources().getString(R.string.toyy), R.raw.toy11, DogsApp.getInstance().getResources().getString(R.string.toy_11), true));
                    }
                }));
            }
        };

        // A new list is returned on each call, so changes made by one caller are not seen by the
        // next.
        return feedbackSections;
    }

    /**
     * Returns 35 stickers built from pairs of drawable resources, pre_dogN with dogstickersN for N
     * from 1 to 35, in that order. A sticker's index in the list is therefore N minus one.
     */
    public ArrayList<Sticker> getStickers(){
        // As with the sound list, this is an anonymous ArrayList subclass filled by its instance
        // initializer and built anew on each call.
        ArrayList<Sticker> stickers = new ArrayList<Sticker>(){
            {
                // The arguments are the pre_dog drawable, the matching dogstickers drawable, and a
                // text. The text is the literal "Sticker1" for all 35 entries, so code that must
                // tell stickers apart has to use the drawable ids or the list position.
                add(new Sticker(R.drawable.pre_dog1, R.drawable.dogstickers1, "Sticker1"));
                add(new Sticker(R.drawable.pre_dog2, R.drawable.dogstickers2, "Sticker1"));
                add(new Sticker(R.drawable.pre_dog3, R.drawable.dogstickers3, "Sticker1"));
                add(new Sticker(R.drawable.pre_dog4, R.drawable.dogstickers4, "Sticker1"));
                add(new Sticker(R.drawable.pre_dog5, R.drawable.dogstickers5, "Sticker1"));
                add(new Sticker(R.drawable.pre_dog6, R.drawable.dogstickers6, "Sticker1"));
                add(new Sticker(R.drawable.pre_dog7, R.drawable.dogstickers7, "Sticker1"));
                add(new Sticker(R.drawable.pre_dog8, R.drawable.dogstickers8, "Sticker1"));
                add(new Sticker(R.drawable.pre_dog9, R.drawable.dogstickers9, "Sticker1"));
                add(new Sticker(R.drawable.pre_dog10, R.drawable.dogstickers10, "Sticker1"));
                add(new Sticker(R.drawable.pre_dog11, R.drawable.dogstickers11, "Sticker1"));
                add(new Sticker(R.drawable.pre_dog12, R.drawable.dogstickers12, "Sticker1"));
                add(new Sticker(R.drawable.pre_dog13, R.drawable.dogstickers13, "Sticker1"));
                add(new Sticker(R.drawable.pre_dog14, R.drawable.dogstickers14, "Sticker1"));
                add(new Sticker(R.drawable.pre_dog15, R.drawable.dogstickers15, "Sticker1"));
                add(new Sticker(R.drawable.pre_dog16, R.drawable.dogstickers16, "Sticker1"));
                add(new Sticker(R.drawable.pre_dog17, R.drawable.dogstickers17, "Sticker1"));
                add(new Sticker(R.drawable.pre_dog18, R.drawable.dogstickers18, "Sticker1"));
                add(new Sticker(R.drawable.pre_dog19, R.drawable.dogstickers19, "Sticker1"));
                add(new Sticker(R.drawable.pre_dog20, R.drawable.dogstickers20, "Sticker1"));
                add(new Sticker(R.drawable.pre_dog21, R.drawable.dogstickers21, "Sticker1"));
                add(new Sticker(R.drawable.pre_dog22, R.drawable.dogstickers22, "Sticker1"));
                add(new Sticker(R.drawable.pre_dog23, R.drawable.dogstickers23, "Sticker1"));
                add(new Sticker(R.drawable.pre_dog24, R.drawable.dogstickers24, "Sticker1"));
                add(new Sticker(R.drawable.pre_dog25, R.drawable.dogstickers25, "Sticker1"));
                add(new Sticker(R.drawable.pre_dog26, R.drawable.dogstickers26, "Sticker1"));
                add(new Sticker(R.drawable.pre_dog27, R.drawable.dogstickers27, "Sticker1"));
                add(new Sticker(R.drawable.pre_dog28, R.drawable.dogstickers28, "Sticker1"));
                add(new Sticker(R.drawable.pre_dog29, R.drawable.dogstickers29, "Sticker1"));
                add(new Sticker(R.drawable.pre_dog30, R.drawable.dogstickers30, "Sticker1"));
                add(new Sticker(R.drawable.pre_dog31, R.drawable.dogstickers31, "Sticker1"));
                add(new Sticker(R.drawable.pre_dog32, R.drawable.dogstickers32, "Sticker1"));
                add(new Sticker(R.drawable.pre_dog33, R.drawable.dogstickers33, "Sticker1"));
                add(new Sticker(R.drawable.pre_dog34, R.drawable.dogstickers34, "Sticker1"));
                add(new Sticker(R.drawable.pre_dog35, R.drawable.dogstickers35, "Sticker1"));
            }
        };

        // Nothing here reads DogsApp, so unlike getSoundCategories this list can be built without
        // the application object.
        return stickers;
    }
}
