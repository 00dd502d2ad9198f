/*
 * Settings screen that shows the chosen sound for the whistle, bark and toy categories and a
 * capture-sound on/off switch, all kept in the activity's private SharedPreferences. onCreate
 * loads the category list and preferences, and it must run before onViewCreated and onClick, which
 * read them. onCreateView binds views through ButterKnife and asks the host activity to load an
 * ad. A category tap records its index as "position" and opens Musicfragment for a result, and
 * onActivityResult then refreshes all three labels. Other taps toggle CaptureSound, open the
 * tutorial page in WebviewFrag or open the privacy page in an outside app.
 */
package com.evtezo.dogscam.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evtezo.dogscam.DogsApp;
import com.evtezo.dogscam.MainActivity;
import com.evtezo.dogscam.R;
import com.evtezo.dogscam.base.BaseActivity;
import com.evtezo.dogscam.feedback.FeedbackSection;
import com.evtezo.dogscam.utility.DogCatalog;

import java.util.ArrayList;

public class SettingFragment extends Fragment {

    @BindView(R.id.buynow)
    RelativeLayout buynow;

    @BindView(R.id.buyname)
    TextView buyname;

    @BindView(R.id.barkingname)
    TextView barkingname;

    @BindView(R.id.whistlename)
    TextView whistlename;

    @BindView(R.id.toyname)
    TextView toyname;

    @BindView(R.id.switchText)
    TextView switchText;

    @BindView(R.id.capture)
    RelativeLayout capture;


    DogsApp app;
    /**
     * Read by index: 0 is whistle, 1 is bark and 2 is toy. The same numbers are written as
     * "position" by onClick.
     */
    public ArrayList<FeedbackSection> categories;
    /**
     * Stored in a file named after the lowercased package name, so other screens using that name
     * see the same values.
     */
    SharedPreferences prefs;
    /**
     * A single editor is reused by every onClick branch, and each branch applies its own change.
     */
    SharedPreferences.Editor prefsEditor;


    public SettingFragment() {
        // Required empty public constructor
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The stored position indexes the category's item list, and the default 0 picks the first
        // item. For example, selectedPositionBark = 2 shows the third bark item's subtitle
        // followed by " > ".
        int whistlePosition = prefs.getInt("selectedPositionWhistle", 0);
        whistlename.setText(categories.get(0).getItems().get(whistlePosition).getSubtitle() + " > ");
        int barkPosition = prefs.getInt("selectedPositionBark", 0);
        barkingname.setText(categories.get(1).getItems().get(barkPosition).getSubtitle() + " > ");
        int toyPosition = prefs.getInt("selectedPositionToy", 0);
        toyname.setText(categories.get(2).getItems().get(toyPosition).getSubtitle() + " > ");

        // The default is true, so a fresh install shows "on".
        boolean captureSound = prefs.getBoolean("CaptureSound", true);
        if (captureSound) {
            switchText.setText(getActivity().getResources().getString(R.string.on));
        } else {
            switchText.setText(getActivity().getResources().getString(R.string.off));
        }
    }

    /**
     * Re-reads the three positions after the sound picker returns, since they may have changed,
     * then passes RESULT_OK to getActivity().
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // requestCode and resultCode are not checked, so every returned result refreshes the
        // labels.
        int whistlePosition = prefs.getInt("selectedPositionWhistle", 0);
        whistlename.setText(categories.get(0).getItems().get(whistlePosition).getSubtitle() + " > ");
        int barkPosition = prefs.getInt("selectedPositionBark", 0);
        barkingname.setText(categories.get(1).getItems().get(barkPosition).getSubtitle() + " > ");
        int toyPosition = prefs.getInt("selectedPositionToy", 0);
        toyname.setText(categories.get(2).getItems().get(toyPosition).getSubtitle() + " > ");
        getActivity().setResult(android.app.Activity.RESULT_OK);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        app = DogsApp.getInstance();
        categories = DogCatalog.getInstance().getSoundCategories();
        // The name is derived from the package name, so it matches on every call.
        prefs = getActivity().getSharedPreferences(getActivity().getPackageName().toLowerCase(), Context.MODE_PRIVATE);
        prefsEditor = prefs.edit();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.settingfrag, container, false);
        ButterKnife.bind(this, view);
        // Only a MainActivity or SubActivity host loads an ad; any other host skips it.
        if (getActivity() instanceof MainActivity) {
            ((MainActivity)getActivity()).loadAd(true);
        } else if (getActivity() instanceof SubActivity) {
            ((SubActivity)getActivity()).loadAd(true);
        }
        return view;
    }

    @OnClick
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.whistleCategory:
                // The index written here matches the category used for this label in
                // onViewCreated. All three categories share request code 12121.
                prefsEditor.putInt("position", 0);
                prefsEditor.apply();
                ((BaseActivity)getActivity()).openFragmentForResult(Musicfragment.class.getName(), null, 12121);
                break;
            case R.id.barkingCategory:
                prefsEditor.putInt("position", 1);
                prefsEditor.apply();
                ((BaseActivity)getActivity()).openFragmentForResult(Musicfragment.class.getName(), null, 12121);
                break;
            case R.id.toyCategory:
                prefsEditor.putInt("position", 2);
                prefsEditor.apply();
                ((BaseActivity)getActivity()).openFragmentForResult(Musicfragment.class.getName(), null, 12121);
                break;
            case R.id.capture:
                // The switch writes the opposite of the stored value and updates the label to
                // match; for example, a stored true becomes false and shows "off".
                boolean captureSound = prefs.getBoolean("CaptureSound", true);
                if (captureSound) {
                    switchText.setText(getActivity().getResources().getString(R.string.off));
                    prefsEditor.putBoolean("CaptureSound", false);
                } else {
                    switchText.setText(getActivity().getResources().getString(R.string.on));
                    prefsEditor.putBoolean("CaptureSound", true);
                }
                prefsEditor.apply();
                break;
            case R.id.tutorial:
                ((BaseActivity)getActivity()).openFragment(WebviewFrag.class.getName(), WebviewFrag.createArguments(getString(R.string.tutorialUrl)));
                break;
            case R.id.privacy:
                Uri webpage = Uri.parse(getString(R.string.privacypolicy1));
                Intent intent = new Intent(Intent.ACTION_VIEW, webpage);
                // If no installed app can open the privacy URL, the tap does nothing.
                if (intent.resolveActivity(getActivity().getPackageManager()) != null) {
                    startActivity(intent);
                }
                break;
        }


    }

    /**
     * Finishes the host activity, not just this fragment.
     */
    public void returnToMain() {
        getActivity().finish();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

}
