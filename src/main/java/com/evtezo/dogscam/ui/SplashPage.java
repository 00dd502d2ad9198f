/*
 * Splash screen that registers the in-app product and subscription ids and starts loading a native
 * ad for non-subscribers. After three seconds it moves to HomeActivity, once the camera, storage
 * and audio checks all pass. Each permission result runs the same check chain again, so the move
 * happens on whichever result completes it.
 */
package com.evtezo.dogscam.ui;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import ads.SplashAdHelper;

import com.evtezo.dogscam.R;
import com.evtezo.dogscam.utility.AppHelper;
import com.evtezo.dogscam.utility.PermissionHelper;
import com.example.iaplibrary.IapHelper;
import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;
import java.util.List;

public class SplashPage extends AppCompatActivity {

	RelativeLayout imageLayout;

	/**
	 * Native ad loaded here for non-subscribers; the share screen shows it.
	 */
	public static SplashAdHelper adHelper;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash);

		imageLayout = findViewById(R.id.image);

		List<String> b2pmSku = new ArrayList<String>();
		b2pmSku.add(getResources().getString(R.string.onetime_sku));

		List<String> subsidSku = new ArrayList<String>();
		subsidSku.add(getResources().getString(R.string.monthly_subs));
		subsidSku.add(getResources().getString(R.string.yearly_subs));

		IapHelper.with(this)
				.setInAppProductIds(b2pmSku)
				.setSubscriptionIds(subsidSku).build();
		if (!AppHelper.hasActiveSubscription(this)) {
			adHelper = new SplashAdHelper(getApplicationContext());
			adHelper.load();
		}
		// The delayed task first checks that the activity is still alive; isDestroyed exists only
		// from API 17, so older versions rely on isFinishing alone.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				if ((Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1 || !isDestroyed()) && !isFinishing()) {
					goToHomeIfPermitted();
				}
			}
		}, 3000);
	}

	/**
	 * The checks are nested: storage is checked only after camera passes, and audio only after
	 * both. HomeActivity starts and the splash finishes only when all three return true.
	 */
	private void goToHomeIfPermitted() {
		if(PermissionHelper.getInstance().checkCameraPermission(this)){
			if(PermissionHelper.getInstance().checkStoragePermission(this)){
				if(PermissionHelper.getInstance().checkAudioPermission(this)) {
					startActivity(new Intent(this, HomeActivity.class));
					overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
					finish();
				}
			}
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// The three request codes share one path. A denied or empty result shows a Snackbar, and
		// in every case the chain runs again so it can reach the next check.
		switch (requestCode) {
			case 101:
			case 102:
			case 103:

				if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				} else {
					Snackbar.make(imageLayout, getResources().getString(R.string.give_permission_access), Snackbar.LENGTH_SHORT).show();
				}
                goToHomeIfPermitted();
                break;
		}
	}
}
