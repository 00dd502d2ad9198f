package com.example.adslibrary.interstitials;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import b2.j_2;
import b2.q_2;

import com.bumptech.glide.Glide;

import config.BuildConfig;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

import res.R;

import s2.h_2;

import wrapper.BaseContextWrapper;

import s7.a0_2;
import s7.f_2;
import s7.u_2;
import s7.v_2;
import s7.y_2;
import s7.z_2;

import z1.a_2;

/**
 * Full-screen image ad whose content comes from intent extras. Tapping the image opens the store
 * page, posts a counter and calls C().
 */
public class InterstitialActivity extends AppCompatActivity {

    ImageView closeButton;
    ImageView adImageView;
    ImageView loaderView;
    AnimationDrawable loaderAnimation;

    String imagePath;
    String packageName;
    String appName;
    String appAccountName;
    /**
     * Built once and shared by every counter request.
     */
    public static final u_2 jsonMediaType = u_2.c("application/json; charset=utf-8");
    /**
     * An IOException from postCounter is printed and not rethrown, so the click handler goes on to
     * call C() anyway.
     */
    private void postCounterSafely(String appName, String accountName) {
        try {
            postCounter(appName, accountName);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
    private void postCounter(String appName, String accountName) throws IOException {
        // increase interstitial ads counter

        v_2 client = new v_2.b_2()
                .c(10, TimeUnit.SECONDS)
                .e(10, TimeUnit.SECONDS)
                .d(30, TimeUnit.SECONDS).a();

        // Sends a body like {"App_Name":"x","Account_Name":"y"}.
        Map<String, String> map = new HashMap<>();
        map.put("App_Name", appName);
        map.put("Account_Name", accountName);
        JSONObject jsonObject = new JSONObject(map);

        z_2 requestBody = z_2.c(jsonMediaType, jsonObject.toString());

        y_2 postRequest = new y_2.a_2()
                .i(BuildConfig.COUNT_UPDATE_URL)
                .g(requestBody)
                .a();

        client.a(postRequest).q(new f_2() {
            @Override
            public void a(s7.e_2 call, IOException e) {
                // A failed request is cancelled and nothing is retried.
                call.cancel();
            }
            @Override
            public void b(s7.e_2 call, a0_2 response) {
                response.a().z();
                // Only a 200 status is logged. Other statuses pass silently.
                if (response.q() == 200) {
                    Log.d("count", "counter increase");
                }
            }
        });
    }

    /**
     * Left empty so the back key does nothing on this screen.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(BaseContextWrapper.wrap(base));
    }

    private void readIntentExtras() {
        // These keys, including the spelling "pgkName", must match the ones used by the sender. An
        // absent extra leaves the field null.
        imagePath = getIntent().getStringExtra("imgPath");
        packageName = getIntent().getStringExtra("pgkName");
        appName = getIntent().getStringExtra("appName");
        appAccountName = getIntent().getStringExtra("appAccountName");
        loadImage(imagePath);
    }
    private void loadImage(String path) {
        Glide.with(this)
                .t(path)
                .a(new r2.f_2().g(j_2.c))
                .k0(new r2.e_2<Drawable>() {
            @Override
            public boolean a(q_2 e, Object model, h_2<Drawable> target, boolean isFirstResource) {
                // On failure the loader is shown and keeps animating.
                loaderView.setVisibility(View.VISIBLE);
                return false;
            }

            @Override
            public boolean b(Drawable resource, Object model, h_2<Drawable> target, a_2 dataSource, boolean isFirstResource) {
                // The loader is hidden and stopped only after an image arrives.
                loaderView.setVisibility(View.GONE);
                stopAnimation();
                return false;
            }
        })
                .v0(adImageView);
    }


    /**
     * Tries the market: scheme first and falls back to the web store page when no activity handles
     * it. A null package name ends up as "id=null" in the link.
     */
    private void openStore(String packageName) {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(
                    "market://details?id=" + packageName)));
        } catch (android.content.ActivityNotFoundException anfe) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(
                    "https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.interstitial_ads);

        closeButton = (ImageView) findViewById(R.id.ivAdClose);
        adImageView = (ImageView) findViewById(R.id.ivAdImage);

        // init loader
        loaderView = findViewById(R.id.ivLoader);
        // The cast below needs animation_rabbit to be an animation-list drawable.
        loaderView.setBackgroundResource(R.drawable.animation_rabbit);
        loaderAnimation = (AnimationDrawable) loaderView.getBackground();
        startAnimation();

        // This runs after the views and loader are set up, because loadImage's listener uses
        // loaderView and adImageView.
        readIntentExtras();

        adImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The store page is opened before the counter is posted and C() is called.
                openStore(packageName);
                postCounterSafely(appName, appAccountName);
                C();
            }
        });
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                C();
            }
        });

    }
    public void startAnimation() {
        loaderAnimation.start();
    }
    public void stopAnimation() {
        // The isRunning check makes repeated calls harmless.
        if (loaderAnimation.isRunning()) {
            loaderAnimation.stop();
        }
    }
}
