/*
 * Hosts one fragment chosen by the launching intent's action, which holds that fragment's class
 * name, and sets the toolbar title and menu items to match. Fragments are found again by a tag
 * equal to their class name, which is how back presses and activity results reach them. onCreate
 * stores the action so onPrepareOptionsMenu can compare it with each supported fragment class.
 */
package com.evtezo.dogscam.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evtezo.dogscam.R;
import com.evtezo.dogscam.base.BaseActivity;
import com.google.android.gms.ads.AdView;

public class SubActivity extends BaseActivity {
    AdView adView;
    /**
     * Class name of the fragment to show, taken from the intent action.
     */
    private String action;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 2114) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    Musicfragment musicFragment = (Musicfragment) getSupportFragmentManager().findFragmentByTag(Musicfragment.class.getName());
                    if (musicFragment != null) {
                        musicFragment.isVisible();
                    }
                }
            }, 1500);

        } else {
            // A RESULT_OK return for request 12121 is passed on to the settings fragment, but only
            // while it is visible.
            if ((resultCode == RESULT_OK) && (requestCode == 12121)) {
                SettingFragment settingFragment = (SettingFragment) getSupportFragmentManager().findFragmentByTag(SettingFragment.class.getName());
                if (settingFragment != null) {
                    if (settingFragment.isVisible()) {
                        settingFragment.onActivityResult(requestCode, resultCode, data);
                    }
                }
            }
        }
    }

    /**
     * Back goes to whichever tagged fragment is visible, checked in the order edit, music,
     * settings, and that fragment decides how to leave. The activity handles back itself only when
     * none of them is visible.
     */
    @Override
    public void onBackPressed() {
        EditFragment editFragment = (EditFragment) getSupportFragmentManager().findFragmentByTag(EditFragment.class.getName());
        Musicfragment musicFragment = (Musicfragment) getSupportFragmentManager().findFragmentByTag(Musicfragment.class.getName());
        SettingFragment settingFragment = (SettingFragment) getSupportFragmentManager().findFragmentByTag(SettingFragment.class.getName());
        if (editFragment != null && editFragment.isVisible()) {
            editFragment.leaveIfIdle();
        } else if (musicFragment != null && musicFragment.isVisible()) {
            musicFragment.leave();
        } else if (settingFragment != null && settingFragment.isVisible()) {
            settingFragment.returnToMain();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        adView = (AdView) findViewById(R.id.adView);

        toolbar.setTitleTextColor(ContextCompat.getColor(this, R.color.white));
        action = getIntent().getAction();

        loadFragment(action, null, getIntent().getExtras());
    }

    /**
     * Every known action shows the bar with its own title and an up arrow; only the edit screen
     * turns on save and undo, and share stays hidden for all of them. An unknown action returns
     * early, leaving the items as they were and not hiding the settings item.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        if (action.equals(EditFragment.class.getName())) {
            getSupportActionBar().show();
            getSupportActionBar().setTitle(R.string.edit);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            setSaveItemVisible(true);
            setShareItemVisible(false);
            setUndoItemVisible(true);
        } else if (action.equals(Musicfragment.class.getName())) {
            getSupportActionBar().show();
            getSupportActionBar().setTitle(R.string.music);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            setSaveItemVisible(false);
            setShareItemVisible(false);
            setUndoItemVisible(false);
        } else if (action.equals(SettingFragment.class.getName())) {
            getSupportActionBar().show();
            getSupportActionBar().setTitle(R.string.action_settings);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            setSaveItemVisible(false);
            setShareItemVisible(false);
            setUndoItemVisible(false);
        } else if (action.equals(WebviewFrag.class.getName())) {
            getSupportActionBar().show();
            getSupportActionBar().setTitle(R.string.tutorial);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            setSaveItemVisible(false);
            setShareItemVisible(false);
            setUndoItemVisible(false);
        }else if (action.equals(WebviewFrag1.class.getName())) {
            getSupportActionBar().show();
            getSupportActionBar().setTitle(R.string.games);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            setSaveItemVisible(false);
            setShareItemVisible(false);
            setUndoItemVisible(false);
        } else {
            return true;
        }

        // Reached only for the five known actions.
        setSettingsItemVisible(false);

        return true;
    }
}
