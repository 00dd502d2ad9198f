/*
 * Robolectric tests that start SubActivity with the fragment's class name as the intent action and
 * then use the settings screen, the music picker and the web pages. Choices are kept in
 * preferences named after the lower-cased package name: "position" picks the picker's category (0
 * whistle, 1 bark, 2 toy), "selectedPositionWhistle/Bark/Toy" hold the chosen rows, and
 * "CaptureSound" holds the capture switch. The w360dp-h1400dp qualifier makes the screen tall
 * enough for all 11 picker rows to be laid out, which row() needs. Purchase state goes through
 * IAPHelper.markBought, and the picker hands its choice back to settings through an activity
 * result.
 */
package com.evtezo.dogscam.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowMediaPlayer.State.END;
import static org.robolectric.shadows.ShadowMediaPlayer.State.STARTED;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evtezo.dogscam.DogsApp;
import com.evtezo.dogscam.R;
import com.example.iaplibrary.IAPHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayList;
import java.util.List;

/** SubActivity's screens: settings, the music picker and the web page, as a user runs them. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1400dp")
public class SubScreensTest {
    private final DogsApp app = DogsApp.getInstance();
    /**
     * This is the same preferences file the screens read, so values written here before a screen
     * opens decide what it shows.
     */
    private final SharedPreferences prefs = app.getSharedPreferences(app.getPackageName().toLowerCase(), Context.MODE_PRIVATE);

    /** Starts SubActivity with the intent BaseActivity.openFragment sends. */
    private static SubActivity open(Intent intent) {
        SubActivity activity = Robolectric.buildActivity(SubActivity.class, intent).setup().get();
        // Fragment transactions and list layout are posted to the main looper, so the activity is
        // idled before the test reads any views.
        idle();
        return activity;
    }

    private SubActivity open(Class<?> fragment) {
        // The intent action carries the fragment's class name, and SubActivity shows whichever
        // fragment it names.
        return open(new Intent(app, SubActivity.class).setAction(fragment.getName()));
    }

    private SubActivity openPicker(int category) {
        // The category must be stored before the picker opens, because the picker reads it to
        // choose its list and heading.
        prefs.edit().putInt("position", category).apply();
        return open(Musicfragment.class);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void click(View view) {
        view.performClick();
        idle();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static int shown(Activity activity, int id) {
        return activity.findViewById(id).getVisibility();
    }

    private static String title(Activity activity) {
        return ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle().toString();
    }

    private static void up(Activity activity) {
        ViewGroup toolbar = activity.findViewById(R.id.toolbar);
        // The toolbar's up arrow is an ImageButton child, so clicking every ImageButton child
        // presses it.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) click(toolbar.getChildAt(i));
        }
    }

    private static View row(Activity activity, int position, int id) {
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // findViewHolderForAdapterPosition returns null for rows that are not laid out, which the
        // tall screen qualifier prevents for all 11 rows.
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    private static int icon(Activity picker, int position) {
        return shadowOf(((ImageView) row(picker, position, R.id.img)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void settingsShowsChoicesFlipsCaptureAndOpensPolicy() {
        // The labels show the stored row plus one, so bark row 2 reads "Barking 3 > ". Whistle has
        // nothing stored and reads "Whistle 1 > ", so a missing key counts as row 0.
        prefs.edit().putInt("selectedPositionBark", 2).apply();
        SubActivity settings = open(SettingFragment.class);
        assertEquals("Settings", title(settings));
        Toolbar toolbar = settings.findViewById(R.id.toolbar);
        // The settings screen hides these four toolbar menu items.
        for (int id : new int[]{R.id.action_save, R.id.action_share, R.id.action_undo, R.id.action_settings}) {
            assertFalse(toolbar.getMenu().findItem(id).isVisible());
        }
        assertEquals("Whistle 1 > ", text(settings, R.id.whistlename));
        assertEquals("Barking 3 > ", text(settings, R.id.barkingname));

        // Each tap flips the switch text and stores the new value under "CaptureSound". The
        // getBoolean defaults are opposite to the expected values, so the checks pass only if the
        // key was really written.
        click(settings.findViewById(R.id.capture));
        assertEquals("Off", text(settings, R.id.switchText));
        assertFalse(prefs.getBoolean("CaptureSound", true));
        click(settings.findViewById(R.id.capture));
        assertEquals("On", text(settings, R.id.switchText));
        assertTrue(prefs.getBoolean("CaptureSound", false));

        // While no activity handles the privacy URL, the tap starts nothing, so the screen checks
        // that the intent resolves before starting it.
        click(settings.findViewById(R.id.privacy));
        assertNull(shadowOf(settings).getNextStartedActivity());
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(app.getString(R.string.privacypolicy1)));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = browser.activityInfo.name = "browser";
        // Registering a browser that handles the VIEW intent for privacypolicy1 lets the second
        // tap start it.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(view, browser);
        click(settings.findViewById(R.id.privacy));
        assertEquals(view.getData(), shadowOf(settings).getNextStartedActivity().getData());

        up(settings);
        assertTrue(settings.isFinishing());
    }

    @Test
    public void rowOpensPickerAndPickedTrackShowsInSettings() {
        // Toy row 7 shows as "Toy 8 > ", again one more than the stored row.
        prefs.edit().putInt("selectedPositionToy", 7).apply();
        SubActivity settings = open(SettingFragment.class);
        assertEquals("Toy 8 > ", text(settings, R.id.toyname));
        click(settings.findViewById(R.id.toyCategory));
        // Tapping the toy row stores category 2 under "position" and starts the picker for request
        // 12121.
        assertEquals(2, prefs.getInt("position", -1));
        ShadowActivity.IntentForResult forResult = shadowOf(settings).getNextStartedActivityForResult();
        assertEquals(12121, forResult.requestCode);

        SubActivity picker = open(forResult.intent);
        assertEquals("Music", title(picker));
        assertEquals("Select toy sound", text(picker, R.id.text));
        for (int i = 0; i < 11; i++) {
            // Rows 3, 4, 5, 9 and 10 are locked and show the pro badge. Only the stored row 7
            // shows the select mark; the other rows use INVISIBLE, not GONE.
            boolean locked = i == 3 || i == 4 || i == 5 || i >= 9;
            assertEquals(locked ? View.VISIBLE : View.GONE, row(picker, i, R.id.pro).getVisibility());
            assertEquals(i == 7 ? View.VISIBLE : View.INVISIBLE, row(picker, i, R.id.select).getVisibility());
        }

        // a view made again for the same fragment shows the same list
        FragmentManager fm = picker.getSupportFragmentManager();
        Fragment list = fm.findFragmentByTag(Musicfragment.class.getName());
        // Detaching and attaching the fragment builds its view again, and the checks that follow
        // need the list to work the same after that.
        fm.beginTransaction().detach(list).commitNow();
        fm.beginTransaction().attach(list).commitNow();
        idle();
        click(row(picker, 1, R.id.view_alpha));
        // Tapping unlocked row 1 stores it at once and moves the select mark there.
        assertEquals(1, prefs.getInt("selectedPositionToy", -1));
        assertEquals(View.VISIBLE, row(picker, 1, R.id.select).getVisibility());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        Intent picked = shadowOf(picker).getResultIntent();
        // The result carries the category (2), not the chosen row, under "position".
        assertEquals(2, picked.getIntExtra("position", -1));
        up(picker);
        assertTrue(picker.isFinishing());

        shadowOf(settings).receiveResult(forResult.intent, Activity.RESULT_CANCELED, null);
        assertEquals(Activity.RESULT_CANCELED, shadowOf(settings).getResultCode());
        shadowOf(settings).receiveResult(forResult.intent, Activity.RESULT_OK, picked);
        idle();
        // After the OK result, the label is read again from preferences, where the picker stored
        // row 1, and becomes "Toy 2 > ".
        assertEquals("Toy 2 > ", text(settings, R.id.toyname));
        assertEquals(Activity.RESULT_OK, shadowOf(settings).getResultCode());
    }

    @Test
    public void playButtonPreviewsOneTrackAtATimeAndBackReleasesIt() {
        List<ShadowMediaPlayer> players = new ArrayList<>();
        // Every data source reports a length of 1000 ms so preparing succeeds, and each new
        // MediaPlayer's shadow is recorded in the order it was created.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        SubActivity picker = openPicker(0);
        assertEquals("Select whistle sound", text(picker, R.id.text));

        // The first tap starts a player and shows the pause icon; a second tap on the same row
        // releases that player (END) and shows the play icon again.
        click(row(picker, 2, R.id.img));
        assertEquals(STARTED, players.get(0).getState());
        assertEquals(R.mipmap.pausenew, icon(picker, 2));
        click(row(picker, 2, R.id.img));
        assertEquals(END, players.get(0).getState());
        assertEquals(R.mipmap.playnew, icon(picker, 2));

        click(row(picker, 2, R.id.img));
        // Each preview creates a new player, so starting row 6 while row 2 plays gives three
        // players in total. The earlier player is released, so only one plays at a time.
        click(row(picker, 6, R.id.img));
        assertEquals(3, players.size());
        assertEquals(END, players.get(1).getState());
        assertEquals(STARTED, players.get(2).getState());

        up(picker);
        // Leaving with up releases the playing preview. Previewing never stores a choice, so
        // "selectedPositionWhistle" stays unset.
        assertEquals(END, players.get(2).getState());
        assertTrue(picker.isFinishing());
        assertFalse(prefs.contains("selectedPositionWhistle"));
    }

    @Test
    public void lockedTrackOpensPremiumAndPurchaseUnlocksIt() {
        SubActivity picker = openPicker(1);
        assertEquals("Select bark sound", text(picker, R.id.text));
        click(row(picker, 4, R.id.view_alpha));
        ShadowActivity.IntentForResult forResult = shadowOf(picker).getNextStartedActivityForResult();
        // Only the low 16 bits are compared; the bits above them are not fixed by this test.
        assertEquals(1923, forResult.requestCode & 0xffff);
        Intent premium = forResult.intent;
        assertEquals(PurchasePremiumActivity.class.getName(), premium.getComponent().getClassName());
        // Tapping a locked row opens PurchasePremiumActivity and changes nothing: no select mark,
        // no stored row, and no OK result.
        assertEquals(View.INVISIBLE, row(picker, 4, R.id.select).getVisibility());
        assertFalse(prefs.contains("selectedPositionBark"));
        assertEquals(Activity.RESULT_CANCELED, shadowOf(picker).getResultCode());

        IAPHelper.getInstance(app).markBought(app.getString(R.string.monthly_subs));
        // The picker checks purchase state again when the premium screen returns, so the purchase
        // has to be marked bought before the result arrives.
        shadowOf(picker).receiveResult(premium, Activity.RESULT_OK, new Intent().putExtra("value", "purchase"));
        idle();
        // With a subscription bought, row 4 loses its pro badge and can be chosen like any other
        // row.
        assertEquals(View.GONE, row(picker, 4, R.id.pro).getVisibility());
        click(row(picker, 4, R.id.view_alpha));
        assertEquals(4, prefs.getInt("selectedPositionBark", -1));
        assertEquals(View.VISIBLE, row(picker, 4, R.id.select).getVisibility());
    }

    @Test
    public void webPageShowsNoInternetOfflineAndLoadsOnline() {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = cm.getActiveNetworkInfo();
        // With no active network, the tutorial page shows tvNoInternet, loads no URL, hides the
        // progress bar and hides the banner.
        shadowOf(cm).setActiveNetworkInfo(null);
        SubActivity settings = open(SettingFragment.class);
        click(settings.findViewById(R.id.tutorial));
        Intent tutorial = shadowOf(settings).getNextStartedActivity();
        SubActivity offline = open(tutorial);
        assertEquals("Tutorial", title(offline));
        assertEquals(View.VISIBLE, shown(offline, R.id.tvNoInternet));
        assertEquals(View.GONE, shown(offline, R.id.progressbar));
        assertNull(shadowOf((WebView) offline.findViewById(R.id.webView)).getLastLoadedUrl());
        assertEquals(View.GONE, shown(offline, R.id.adView));

        shadowOf(cm).setActiveNetworkInfo(online);
        // The same intent with the WebviewFrag1 action opens the page titled "Games", which loads
        // tutorialUrl.
        SubActivity games = open(new Intent(tutorial).setAction(WebviewFrag1.class.getName()));
        assertEquals("Games", title(games));
        WebView web = games.findViewById(R.id.webView);
        assertEquals(app.getString(R.string.tutorialUrl), shadowOf(web).getLastLoadedUrl());
        assertEquals(View.GONE, shown(games, R.id.tvNoInternet));
        // The page's WebChromeClient shows the progress bar while progress is below 100 and hides
        // it at 100.
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 60);
        assertEquals(View.VISIBLE, shown(games, R.id.progressbar));
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);
        assertEquals(View.GONE, shown(games, R.id.progressbar));
    }

    @Test
    public void bannerLoadsOnlyForNonSubscribers() {
        // The banner is shown on the settings screen when nothing is bought; once the yearly
        // subscription is marked bought, the picker hides it.
        assertEquals(View.VISIBLE, shown(open(SettingFragment.class), R.id.adView));
        IAPHelper.getInstance(app).markBought(app.getString(R.string.yearly_subs));
        assertEquals(View.GONE, shown(openPicker(2), R.id.adView));
    }
}
