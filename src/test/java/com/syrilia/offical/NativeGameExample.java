/*
 * Runnable walk-through that starts the Activity and then makes, in turn, the JniHelper calls a
 * native game makes, printing each result with a "[game]" prefix. After every call that posts to
 * the Handler it idles the main looper, so the effect is visible before it is printed. It covers
 * version and device id, channel values, role data from JSON and from SetUserData, a toast, the
 * store link, a purchase through the Alipay button, and the back-key exit confirmed to the end.
 */
package com.syrilia.offical;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;

import com.norrera.jni.JniHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The start command: Android starts the Activity, then this plays the native game's part (which
 * is not in the project) by making the calls it makes to JniHelper, printing what comes back.
 * Run it with: mvn -q test -Dtest=NativeGameExample
 */
@RunWith(RobolectricTestRunner.class)
public class NativeGameExample {

	private AppActivity activity;

	private static void say(String call, Object result) {
		System.out.println("[game] " + call + " -> " + result);
	}

	private void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Reads the next intent the Activity started and prints its action with its URI.
	 */
	private String started() {
		Intent intent = shadowOf(activity).getNextStartedActivity();
		return intent.getAction() + " " + intent.getDataString();
	}

	@Test
	public void play() {
		activity = Robolectric.buildActivity(AppActivity.class).setup().get();
		say("getVersion()", JniHelper.getVersion());
		say("GetOpenUDID()", JniHelper.GetOpenUDID());
		// Channel id is still empty here, so the call also posts a message, which the following
		// idle() runs.
		say("SystemCall(1, \"\")", "\"" + JniHelper.SystemCall(JniHelper.JniChannelId, "") + "\"");
		idle();
		say("SystemCall(2, \"\")", JniHelper.SystemCall(JniHelper.JniChannelName, ""));
		// stype "2" makes type "enterServer", and createTime in seconds, 1700000000, comes back as
		// 1700000000000.
		JniHelper.SystemCall(JniHelper.JniSubmitData, "{\"name\":\"Ann\",\"id\":\"u7\",\"level\":\"12\","
				+ "\"vip\":\"2\",\"balance\":\"50\",\"zonename\":\"S1\",\"zoneid\":\"4\",\"stype\":\"2\","
				+ "\"createTime\":\"1700000000\"}");
		idle();
		say("SystemCall(3, json)", "type=" + JniHelper.type + ", RoleCreatetime=" + JniHelper.RoleCreatetime);
		JniHelper.SystemCall(JniHelper.JniInvokeUrl, "https://example.org/");
		idle();
		say("SystemCall(0, url)", started());
		// Overwrites the values the JSON set, so UserLevel now prints 13.
		JniHelper.SetUserData("Ann", "u7", 13, 2, 40, 4, "S1", "Guild", "1700000000000", "levelUp");
		say("SetUserData(...)", "UserLevel=" + JniHelper.UserLevel + ", UserPartyName=" + JniHelper.UserPartyName);
		JniHelper.ToastInfo("Welcome back");
		idle();
		say("ToastInfo(\"Welcome back\")", "Toast: " + ShadowToast.getTextOfLatestToast());
		JniHelper.rateMe();
		idle();
		say("rateMe()", started());
		// Index 3 opens the pay dialog, and the Alipay click then toasts the amount 30 and closes
		// it.
		JniHelper.InAppPurchase(3);
		idle();
		PP_PayDialog dialog = (PP_PayDialog) ShadowDialog.getLatestDialog();
		say("InAppPurchase(3)", "pay dialog showing=" + dialog.isShowing());
		dialog.findViewById(R.id.alipaybtn).performClick();
		idle();
		say("  Alipay button", "Toast: " + ShadowToast.getTextOfLatestToast() + ", dialog showing=" + dialog.isShowing());
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		idle();
		AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
		say("back key", "exit dialog: " + shadowOf(exit).getTitle() + " / " + shadowOf(exit).getMessage());
		// Confirming calls finish(), so isFinishing() prints true.
		exit.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		say("  confirm", "activity finishing=" + activity.isFinishing());
	}
}
