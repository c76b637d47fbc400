/*
 * Robolectric tests that drive the Activity as the native game would, through JniHelper statics
 * and calls. Messages queue on the paused main looper until idle() runs them, so most tests call,
 * idle, then read the resulting dialog, toast or started intent. JniHelper's fields are static and
 * outlive each test, so a test that changes one sets it back.
 */
package com.syrilia.offical;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.ImageView;

import com.norrera.jni.JniHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * What the game does, each through the Activity as Android starts it: a JniHelper call,
 * the Handler, and what the player sees.
 */
@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {

	private AppActivity activity;

	@Before
	public void start() {
		// setup() runs create, start and resume, so onCreate has already filled JniHelper and
		// installed its Handler.
		activity = Robolectric.buildActivity(AppActivity.class).setup().get();
	}

	/**
	 * Runs every message queued on the main looper, which is where JniHelper's posts land.
	 */
	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * True while a message is still waiting, which shows that a call posted to the Handler.
	 */
	private static boolean posted() {
		return !shadowOf(Looper.getMainLooper()).isIdle();
	}

	@Test
	public void startFillsJniHelperFromThePackage() {
		assertEquals("com.syrilia.offical", JniHelper.PackageName);
		assertEquals(1, JniHelper.VersionCode);
		assertEquals(activity.getFilesDir().getAbsolutePath(), JniHelper.path);
		assertEquals("1.0", JniHelper.getVersion());
	}

	@Test
	public void openUdidStaysTheSameAcrossRestarts() {
		String id = JniHelper.GetOpenUDID();
		assertFalse(id.isEmpty());
		// A second Activity syncs again and must read the stored id back, not make a new one.
		Robolectric.buildActivity(AppActivity.class).setup();
		assertEquals(id, JniHelper.GetOpenUDID());
	}

	/**
	 * InAppPurchase only posts; idle() lets the Handler call sdk.IAP, which shows the pay dialog
	 * read back here.
	 */
	private PP_PayDialog buy(int index) {
		JniHelper.InAppPurchase(index);
		idle();
		PP_PayDialog dialog = (PP_PayDialog) ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		return dialog;
	}

	/**
	 * Reports the drawable resource the paynum image was built from, which stands for the amount
	 * shown.
	 */
	private static int shownImage(Dialog dialog) {
		ImageView paynum = dialog.findViewById(R.id.paynum);
		return shadowOf(paynum.getDrawable()).getCreatedFromResId();
	}

	@Test
	public void inAppPurchaseShowsTheAmountOfTheIndex() {
		assertEquals(R.drawable.pay30, shownImage(buy(3)));
	}

	@Test
	public void aPayIndexOutsideOneToSevenKeepsTheLayoutImage() {
		// Index 0 falls outside 1 to 7, so the dialog keeps pp_paybg instead of an amount image.
		assertEquals(R.drawable.pp_paybg, shownImage(buy(0)));
	}

	@Test
	public void alipayButtonHandsTheAmountToAlipayAndClosesTheDialog() {
		PP_PayDialog dialog = buy(3);
		dialog.findViewById(R.id.alipaybtn).performClick();
		idle();
		// Index 3 gives MONEY[2] = 30, and the answer from the pay service arrives as a posted
		// toast.
		assertEquals("Alipay: 30 not paid", ShadowToast.getTextOfLatestToast());
		// moneypay holds an Integer, so the expected value is boxed for assertEquals.
		assertEquals(Integer.valueOf(30), PP_PayDialog.moneypay);
		assertFalse(dialog.isShowing());
	}

	@Test
	public void wanHouFuButtonHandsTheAmountToJPayAndClosesTheDialog() {
		// Index 5 gives MONEY[4] = 198.
		PP_PayDialog dialog = buy(5);
		dialog.findViewById(R.id.whfpaybtn).performClick();
		idle();
		assertEquals("WanHouFu: 198 not paid", ShadowToast.getTextOfLatestToast());
		assertFalse(dialog.isShowing());
	}

	@Test
	public void cancelButtonClosesThePayDialog() {
		PP_PayDialog dialog = buy(1);
		dialog.findViewById(R.id.paycancel).performClick();
		assertFalse(dialog.isShowing());
	}

	@Test
	public void toastInfoShowsTheText() {
		JniHelper.ToastInfo("hello");
		idle();
		assertEquals("hello", ShadowToast.getTextOfLatestToast());
	}

	private void assertOpened(String uri) {
		idle();
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals(uri, intent.getDataString());
	}

	@Test
	public void rateMeOpensTheStorePageOfThePackage() {
		JniHelper.rateMe();
		assertOpened("market://details?id=com.syrilia.offical");
	}

	@Test
	public void systemCallZeroOpensTheUrl() {
		// The URL call returns "" at once and opens the page only once the posted message runs.
		assertEquals("", JniHelper.SystemCall(JniHelper.JniInvokeUrl, "https://example.org/"));
		assertOpened("https://example.org/");
	}

	@Test
	public void channelIdIsEmptyAndAsksForLoginUntilSet() {
		// An empty ChannelId makes the call post a message along with its empty answer; once an id
		// is set, nothing is posted.
		JniHelper.ChannelId = "";
		assertEquals("", JniHelper.SystemCall(JniHelper.JniChannelId, ""));
		assertTrue(posted());
		idle();
		JniHelper.ChannelId = "pp42";
		assertEquals("pp42", JniHelper.SystemCall(JniHelper.JniChannelId, ""));
		assertFalse(posted());
		// Reset because ChannelId is static and would leak into later tests.
		JniHelper.ChannelId = "";
	}

	@Test
	public void channelNameIsFixed() {
		assertEquals("android_pp", JniHelper.SystemCall(JniHelper.JniChannelName, ""));
	}

	@Test
	public void setUserDataStoresEachValue() {
		// RoleCreatetime is passed as a ready string and is stored as is.
		JniHelper.SetUserData("Ann", "u7", 12, 3, 450, 9, "S9", "Guild", "1700000000000", "levelUp");
		assertEquals("Ann", JniHelper.UserName);
		assertEquals("u7", JniHelper.Userid);
		assertEquals(12, JniHelper.UserLevel);
		assertEquals(3, JniHelper.UserVIP);
		assertEquals(450, JniHelper.UserBalance);
		assertEquals(9, JniHelper.ServerId);
		assertEquals("S9", JniHelper.UserServerName);
		assertEquals("Guild", JniHelper.UserPartyName);
		assertEquals("1700000000000", JniHelper.RoleCreatetime);
		assertEquals("levelUp", JniHelper.type);
	}

	/**
	 * The key event reaches onKeyDown, which posts ExitApp; after idle() the SDK's confirmation
	 * dialog is the latest AlertDialog.
	 */
	private AlertDialog backKey() {
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		idle();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertEquals(activity.getString(R.string.exit_message),
				shadowOf(dialog).getMessage().toString());
		return dialog;
	}

	@Test
	public void backKeyConfirmedFinishesTheGame() {
		backKey().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void backKeyCancelledStaysInTheGame() {
		AlertDialog dialog = backKey();
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle();
		assertFalse(dialog.isShowing());
		assertFalse(activity.isFinishing());
	}

	@Test
	public void serverListAndOnlineValuesAreEmptyInThisBuild() {
		// With no server list or online values in this build, counts read 0 and strings read
		// empty.
		assertEquals(0, JniHelper.getServerNum());
		assertEquals(0, JniHelper.getServerStatus(0));
		assertEquals("", JniHelper.getServerName(0));
		assertEquals("", JniHelper.getServerAddress(0));
		assertEquals(0, JniHelper.GetUmengIntValue("k"));
		assertEquals("", JniHelper.GetUmengStringValue("k"));
		assertTrue(JniHelper.Check());
	}
}
