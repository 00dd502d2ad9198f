/*
 * Shows one interstitial ad image whose URL, store package, app name and account name arrive as
 * intent extras. onCreate inflates the layout and starts the loader animation, then reads the
 * extras, which passes the image path to Glide. Once the image is ready, the loader is hidden and
 * its animation stopped. A tap on the ad opens the store page, enqueues a JSON counter request and
 * calls finish(), while the close button just calls finish(). The back key does nothing.
 */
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

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;

import com.bumptech.glide.Glide;

import config.BuildConfig;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

import com.evtezo.dogscam.R;

import com.bumptech.glide.request.target.Target;

import wrapper.BaseContextWrapper;

import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import com.bumptech.glide.load.DataSource;

/**
 * Full-screen image ad whose content comes from intent extras. Tapping the image opens the store
 * page, posts a counter and calls finish().
 */
public class InterstitialActivity extends AppCompatActivity {

    ImageView closeButton;
    ImageView adImageView;
    ImageView loaderView;
    /**
     * Taken from the loader view's background in onCreate. It must be set before loadImage runs,
     * because the Glide callback calls stopAnimation on it.
     */
    AnimationDrawable loaderAnimation;

    /**
     * Filled from intent extras; a missing extra leaves its field null. A null packageName is
     * concatenated as the text null into the store URL, giving id=null.
     */
    String imagePath;
    String packageName;
    String appName;
    String appAccountName;
    /**
     * Content type of the counter request; the body is the JSON text of a two-key map.
     */
    public static final MediaType jsonMediaType = MediaType.parse("application/json; charset=utf-8");
    /**
     * An IOException from postCounter is printed and not rethrown, so the click handler goes on to
     * call finish() anyway.
     */
    private void postCounterSafely(String appName, String accountName) {
        try {
            postCounter(appName, accountName);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
    /**
     * Builds a new client on every call, with 10 s connect and write timeouts and a 30 s read
     * timeout. It posts the App_Name and Account_Name pair to BuildConfig.COUNT_UPDATE_URL and
     * returns as soon as the call is queued; the outcome arrives later on OkHttp's callback
     * thread.
     */
    private void postCounter(String appName, String accountName) throws IOException {
        // increase interstitial ads counter

        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS).build();

        Map<String, String> map = new HashMap<>();
        map.put("App_Name", appName);
        map.put("Account_Name", accountName);
        JSONObject jsonObject = new JSONObject(map);

        RequestBody requestBody = RequestBody.create(jsonMediaType, jsonObject.toString());

        Request postRequest = new Request.Builder()
                .url(BuildConfig.COUNT_UPDATE_URL)
                .post(requestBody)
                .build();

        // enqueue does not block the UI thread, so finish() in the click handler runs before any
        // response comes back.
        client.newCall(postRequest).enqueue(new Callback() {
            @Override
            public void onFailure(okhttp3.Call call, IOException e) {
                // On failure the call is cancelled; the counter is neither retried nor logged.
                call.cancel();
            }
            @Override
            public void onResponse(okhttp3.Call call, Response response) {
                // The body is closed before the status is read. Only status 200 is logged, and any
                // other code is ignored.
                response.body().close();
                if (response.code() == 200) {
                    Log.d("count", "counter increase");
                }
            }
        });
    }

    /**
     * Empty override: the back key leaves the ad on screen, so the close button or a tap on the
     * image is needed to leave.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(BaseContextWrapper.wrap(base));
    }

    private void readIntentExtras() {
        // The key is pgkName, spelled this way, so the sender must use that exact key for
        // packageName to be filled.
        imagePath = getIntent().getStringExtra("imgPath");
        packageName = getIntent().getStringExtra("pgkName");
        appName = getIntent().getStringExtra("appName");
        appAccountName = getIntent().getStringExtra("appAccountName");
        // Loading starts as soon as the path is known, which is why onCreate reads the extras only
        // after the loader is set up.
        loadImage(imagePath);
    }
    private void loadImage(String path) {
        Glide.with(this)
                .load(path)
                .apply(new com.bumptech.glide.request.RequestOptions().diskCacheStrategy(DiskCacheStrategy.DATA))
                .listener(new com.bumptech.glide.request.RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                // On failure the loader is shown and its animation keeps running. Returning false
                // lets Glide carry on with its default failure handling for the target.
                loaderView.setVisibility(View.VISIBLE);
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                loaderView.setVisibility(View.GONE);
                stopAnimation();
                // Returning false lets Glide put the drawable into adImageView itself.
                return false;
            }
        })
                .into(adImageView);
    }


    /**
     * Tries the market: scheme first and falls back to the web store URL when no activity handles
     * it. An ActivityNotFoundException from the second startActivity is not caught.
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

        closeButton = findViewById(R.id.ivAdClose);
        adImageView = findViewById(R.id.ivAdImage);

        // init loader
        loaderView = findViewById(R.id.ivLoader);
        // The animation is set as the background so getBackground can return it. A drawable
        // resource that is not an animation list would make the cast below throw.
        loaderView.setBackgroundResource(R.drawable.animation_rabbit);
        loaderAnimation = (AnimationDrawable) loaderView.getBackground();
        startAnimation();

        readIntentExtras();

        adImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The store page is opened before the counter is posted and finish() is called.
                openStore(packageName);
                postCounterSafely(appName, appAccountName);
                finish();
            }
        });
        // Closing neither posts the counter nor opens the store.
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

    }
    public void startAnimation() {
        loaderAnimation.start();
    }
    /**
     * The guard makes stopping an animation that is not running a no-op. It is called from the
     * Glide callback once the image is ready.
     */
    public void stopAnimation() {
        if (loaderAnimation.isRunning()) {
            loaderAnimation.stop();
        }
    }
}
