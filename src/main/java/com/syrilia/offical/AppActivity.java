/*
 * Hosts the game on Android and links JniHelper to the payment SDK object. On create it registers
 * a main-looper Handler with JniHelper, fills JniHelper's static package, version and files-path
 * values, syncs the device id, then builds and initializes the SDK object. Requests arrive as
 * Messages whose what code picks the action. Purchases, exit, login and data go to the SDK, store
 * and URL links open through an ACTION_VIEW intent, and text is shown as a toast. Lifecycle
 * callbacks are passed on to the SDK.
 */
package com.syrilia.offical;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.KeyEvent;
import android.widget.Toast;

import com.norrera.jni.JniHelper;

import org.openudid.OpenUDID_manager;

public class AppActivity extends Activity {

	private Handler mHandler;
	private SDKBase sdk;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Bound to the main looper, so messages posted from any thread run on the UI thread, where
		// dialogs, toasts and activity starts belong.
		mHandler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case JniHelper.IAP:
					sdk.IAP(msg.arg1);
					break;
				case JniHelper.RateMe:
					openUri("market://details?id=" + JniHelper.PackageName);
					break;
				case JniHelper.ExitApp:
					sdk.ExitApp();
					break;
				case JniHelper.ToastMsg:
					// Toast text and URLs both travel in the Bundle under the key "msg"; submitted
					// data uses "data".
					Toast.makeText(AppActivity.this, msg.getData().getString("msg"), Toast.LENGTH_SHORT).show();
					break;
				case JniHelper.OpenUrl:
					openUri(msg.getData().getString("msg"));
					break;
				case JniHelper.UnLogin:
					sdk.doLogin();
					break;
				case JniHelper.SubmitData:
					sdk.submitData(msg.getData().getString("data"));
					break;
				}
			}
		};
		JniHelper.init(mHandler);
		super.onCreate(savedInstanceState);

		try {
			// Flags of 0 ask only for basic package info; if the lookup fails, VersionCode and
			// VersionName keep whatever they held before.
			PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
			JniHelper.VersionCode = info.versionCode;
			JniHelper.VersionName = info.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		JniHelper.PackageName = getPackageName();
		JniHelper.path = getFilesDir().getAbsolutePath();

		// Loads the id stored in SharedPreferences, or makes and stores a random one, so every
		// start ends with an id ready.
		OpenUDID_manager.sync(this);

		sdk = new SDK_zhifubao();
		sdk.init(this, savedInstanceState);
	}

	private void openUri(String uri) {
		startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)));
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Routed through the Handler like a native ExitApp request, and returning true
			// consumes the key so Activity's default back handling does not close the screen; the
			// SDK's dialog decides.
			mHandler.sendEmptyMessage(JniHelper.ExitApp);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onResume() {
		super.onResume();
		sdk.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		sdk.onPause();
	}

	@Override
	protected void onStop() {
		super.onStop();
		sdk.onStop();
	}

	@Override
	protected void onDestroy() {
		sdk.onDestroy();
		super.onDestroy();
	}
}
