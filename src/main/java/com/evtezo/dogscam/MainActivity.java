package com.evtezo.dogscam;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import com.evtezo.dogscam.base.BaseActivity;
import com.evtezo.dogscam.feedback.FeedbackSection;
import com.evtezo.dogscam.feedback.Sticker;
import com.evtezo.dogscam.ui.CameraFrag;
import com.evtezo.dogscam.utility.DogCatalog;

import java.util.ArrayList;

/**
 * The camera screen: hosts CameraFrag and holds the sound and sticker catalogs it reads.
 */
public class MainActivity extends BaseActivity {
    public ArrayList<FeedbackSection> soundCategories;
    public ArrayList<Sticker> stickers;
    private Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        soundCategories = DogCatalog.getInstance().getSoundCategories();
        stickers = DogCatalog.getInstance().getStickers();
        loadFragment(CameraFrag.class.getName(), null, null);
    }

    public void setMusicFragmentShown(boolean shown) {
        loadAd(shown);
    }

    public void setToolbarVisible(boolean visible) {
        toolbar.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setBottomBarVisible(boolean visible) {
        findViewById(R.id.adView).setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    private CameraFrag cameraFrag() {
        return (CameraFrag) getSupportFragmentManager().findFragmentByTag(CameraFrag.class.getName());
    }

    @Override
    public void onBackPressed() {
        CameraFrag cameraFrag = cameraFrag();
        if (cameraFrag != null) {
            cameraFrag.handleBack();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * The settings screen that the music button opens answers here (10113); CameraFrag reloads
     * its sounds from it.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        CameraFrag cameraFrag = cameraFrag();
        if (requestCode == 10113 && cameraFrag != null) {
            cameraFrag.onActivityResult(requestCode, resultCode, data);
        }
    }
}
