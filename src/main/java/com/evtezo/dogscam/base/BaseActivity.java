package com.evtezo.dogscam.base;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.evtezo.dogscam.R;
import com.evtezo.dogscam.ui.EditFragment;
import com.evtezo.dogscam.ui.SubActivity;
import com.evtezo.dogscam.utility.AppHelper;
import com.evtezo.dogscam.utility.ShareHelper;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

/**
 * Base of the app's screens: opens fragment screens in SubActivity, shows the banner and
 * interstitial ads, and owns the save/share/undo/settings options menu.
 */
public class BaseActivity extends AppCompatActivity {
    AdView adView;
    private Menu menu;

    /**
     * Opens the fragment named by className in SubActivity; args become its arguments.
     */
    public void openFragment(String className, Bundle args) {
        startActivity(fragmentIntent(className, args));
        animateTransition();
    }

    public void openFragmentForResult(String className, Bundle args, int requestCode) {
        startActivityForResult(fragmentIntent(className, args), requestCode);
        animateTransition();
    }

    private Intent fragmentIntent(String className, Bundle args) {
        Intent intent = new Intent(this, SubActivity.class);
        intent.setAction(className);
        if (args != null) {
            intent.putExtras(args);
        }
        return intent;
    }

    /**
     * Puts the fragment into the container, tagged with its class name; a null fragment is made
     * from className.
     */
    public void loadFragment(String className, Fragment fragment, Bundle args) {
        if (fragment == null) {
            fragment = Fragment.instantiate(this, className);
        }
        fragment.setArguments(args);
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment, className).commit();
    }

    /**
     * A banner is requested only when the user is not premium, check is true and canShowAds allows
     * it. In every other case the banner is hidden.
     */
    public void loadAd(final boolean check) {
        adView = (AdView) findViewById(R.id.adView);
        if (!AppHelper.hasActiveSubscription(this)) {
            if (check && canShowAds()) {
                AdRequest adRequest = new AdRequest.Builder().build();
                adView.loadAd(adRequest);
                adView.setVisibility(View.VISIBLE);
            } else {
                adView.setVisibility(View.GONE);
            }
        } else {
            adView.setVisibility(View.GONE);
        }
    }

    public boolean canShowAds() {
        return ShareHelper.getInstance().canShowAds(this);
    }

    /**
     * Loads an interstitial and shows it once loaded; nothing shows while ads are not allowed.
     */
    public void showAd() {
        if (!canShowAds()) {
            return;
        }
        InterstitialAd.load(this, getString(R.string.add_idntra), new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd interstitialAd) {
                interstitialAd.show(BaseActivity.this);
            }
        });
    }

    public void animateTransition() {
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
    }

    public void refresh() {
        supportInvalidateOptionsMenu();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        this.menu = menu;
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        if (item.getItemId() == R.id.action_save) {
            EditFragment editFragment = (EditFragment) getSupportFragmentManager().findFragmentByTag(EditFragment.class.getName());
            if (editFragment != null) {
                editFragment.startExport();
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public void setSaveItemVisible(boolean visible) {
        setItemVisible(R.id.action_save, visible);
    }

    public void setShareItemVisible(boolean visible) {
        setItemVisible(R.id.action_share, visible);
    }

    public void setUndoItemVisible(boolean visible) {
        setItemVisible(R.id.action_undo, visible);
    }

    public void setSettingsItemVisible(boolean visible) {
        setItemVisible(R.id.action_settings, visible);
    }

    public void setOptionsVisible(boolean visible) {
        setSaveItemVisible(visible);
        setShareItemVisible(visible);
        setUndoItemVisible(visible);
        setSettingsItemVisible(visible);
    }

    private void setItemVisible(int id, boolean visible) {
        if (menu != null) {
            menu.findItem(id).setVisible(visible);
        }
    }
}
