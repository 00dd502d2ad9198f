/*
 * Shows the sound tracks of one category and records which track the user picks. onCreate reads
 * the category from the "position" preference, the category's track list from DogCatalog, and the
 * saved track index and title; onCreateView and onViewCreated then build the list, so onCreate
 * must run first. Tapping a track either saves it and sets the host activity's result to RESULT_OK
 * with the category, or opens the premium screen when the track is flagged isSelected and there is
 * no active subscription. A purchase result, or a resume with an active subscription, clears those
 * flags in all three categories.
 */
package com.evtezo.dogscam.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evtezo.dogscam.MainActivity;
import com.evtezo.dogscam.R;
import com.evtezo.dogscam.adapter.MusicAdapter;
import com.evtezo.dogscam.feedback.FeedbackItem;
import com.evtezo.dogscam.feedback.FeedbackSection;
import com.evtezo.dogscam.utility.AppHelper;
import com.evtezo.dogscam.utility.DogCatalog;
import com.evtezo.dogscam.utility.ItemClickListener;

import java.util.ArrayList;

public class Musicfragment extends Fragment {
    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;
    @BindView(R.id.text)
    TextView text;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    MusicAdapter adapter;
    ArrayList<FeedbackItem> tracks;
    /**
     * category is 0, 1 or 2, matching the whistle, bark and toy preference keys and titles.
     * selectedTrack is the index of the chosen track in tracks.
     */
    int category, selectedTrack;
    String title;

    /**
     * Writes the category under "position" and the index under that category's own key. For
     * example, category 1 with index 3 stores position=1 and selectedPositionBark=3; a category
     * above 2 stores only "position". apply writes asynchronously.
     */
    private void saveSelection(int position) {
        prefsEditor.putInt("position", category);
        prefsEditor.apply();

        if (category == 0) {
            prefsEditor.putInt("selectedPositionWhistle", position);
            prefsEditor.apply();
        } else if (category == 1) {
            prefsEditor.putInt("selectedPositionBark", position);
            prefsEditor.apply();
        } else if (category == 2) {
            prefsEditor.putInt("selectedPositionToy", position);
            prefsEditor.apply();
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.songfile, container, false);
        ButterKnife.bind(this, view);

        Activity activity = getActivity();
        // Tells the host that this list is on screen: MainActivity marks it as shown and
        // SubActivity loads an ad. Any other host gets no call.
        if (activity instanceof MainActivity) {
            ((MainActivity) activity).setMusicFragmentShown(true);
        } else if (activity instanceof SubActivity) {
            ((SubActivity) activity).loadAd(true);
        }

        return view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode,
                                 Intent data) {
        String result = "";
        if (null != data) {
            if (requestCode == 1923) {
                switch (resultCode) {
                    case Activity.RESULT_OK:
                        if (data.hasExtra("value")) {
                            result = data.getStringExtra("value");
                        }
                        // Only a "purchase" value with an active subscription clears the flags.
                        // "watchAds" passes the outer test but fails the inner one, so it leaves
                        // the flags as they are.
                        if (result.equalsIgnoreCase("watchAds") || result.equalsIgnoreCase("purchase")) {
                            if (!result.equalsIgnoreCase("watchAds") && AppHelper.hasActiveSubscription(getActivity())) {
                                clearLockedFlags();
                            }
                        }
                        break;
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        prefs = getActivity().getSharedPreferences(getActivity().getPackageName().toLowerCase(), Context.MODE_PRIVATE);
        prefsEditor = prefs.edit();
        // The category that saveSelection stored decides which track list, saved index and title
        // are used. A category above 2 keeps selectedTrack at 0 and title null.
        category = prefs.getInt("position", 0);
        tracks = DogCatalog.getInstance().getSoundCategories().get(category).getItems();
        if (category == 0) {
            selectedTrack = prefs.getInt("selectedPositionWhistle", 0);
            title = getActivity().getResources().getString(R.string.select_whistle_music);
        } else if (category == 1) {
            selectedTrack = prefs.getInt("selectedPositionBark", 0);
            title = getActivity().getResources().getString(R.string.select_bark_music);
        } else if (category == 2) {
            selectedTrack = prefs.getInt("selectedPositionToy", 0);
            title = getActivity().getResources().getString(R.string.select_toy_music);
        }
    }

    private void openPremiumScreen() {
        Intent intent = new Intent(getActivity(), PurchasePremiumActivity.class);
        intent.putExtra("fromActivity", "NoDialog");

        startActivityForResult(intent, 1923);
    }

    /**
     * Sets selected to false on every item of the first three sound categories, so the click
     * handler no longer sends any of them to the premium screen, then redraws the list.
     */
    private void clearLockedFlags() {

        ArrayList<FeedbackSection> categories = DogCatalog.getInstance().getSoundCategories();
        FeedbackSection section1 = categories.get(0);
        FeedbackSection section2 = categories.get(1);
        FeedbackSection section3 = categories.get(2);
        ArrayList<FeedbackItem> items1 = section1.getItems();
        ArrayList<FeedbackItem> items2 = section2.getItems();
        ArrayList<FeedbackItem> items3 = section3.getItems();


        for (FeedbackItem item : items1) {
            if (item.isSelected()) {
                item.selected = false;
            }
        }
        for (FeedbackItem item : items2) {
            if (item.isSelected()) {
                item.selected = false;
            }
        }
        for (FeedbackItem item : items3) {
            if (item.isSelected()) {
                item.selected = false;
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (AppHelper.hasActiveSubscription(getActivity())) {
            clearLockedFlags();
        }
    }

    /**
     * Releases the adapter's player, if a list was built, before finishing the host activity.
     */
    public void leave() {
        if (adapter != null) {
            adapter.releasePlayer();
        }
        getActivity().finish();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        text.setText(title);
        // The adapter outlives a recreated view; when reused it is set on the new list and
        // refreshed.
        if (adapter == null) {
            adapter = new MusicAdapter(getActivity(), selectedTrack, tracks, new ItemClickListener() {
                @Override
                public void onItemClick(Object position) {
                    // The index arrives as an Object; it is unboxed from Integer and kept as
                    // selectedTrack.
                    selectedTrack = (Integer) position;
                    FeedbackItem item = tracks.get(selectedTrack);

                    // A flagged item is blocked only for users without a subscription. The result
                    // intent carries the category, not the track index; saveSelection stores the
                    // index instead.
                    if (!AppHelper.hasActiveSubscription(getActivity()) && item.isSelected()) {
                        openPremiumScreen();
                    } else {
                        Intent result = new Intent();
                        result.putExtra("position", category);
                        saveSelection(selectedTrack);
                        getActivity().setResult(Activity.RESULT_OK, result);
                    }
                }
            });
            recyclerView.setAdapter(adapter);
        } else {
            recyclerView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }

    }
}
