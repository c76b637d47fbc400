/*
 * Tests how SystemCall with JniSubmitData turns a role JSON string into JniHelper's static user
 * fields. Each call must return "" and leave a SubmitData message on the main looper, which
 * submit() then runs. Because the statics keep their last values, later calls show which fields a
 * partial or malformed JSON changed.
 */
package com.syrilia.offical;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.norrera.jni.JniHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The rules of SystemCall(JniSubmitData, json), with the Activity's Handler in place.
 */
@RunWith(RobolectricTestRunner.class)
public class SubmitDataTest {

	@Before
	public void start() {
		// Starting the Activity registers its Handler with JniHelper, so SubmitData posts have a
		// target.
		Robolectric.buildActivity(AppActivity.class).setup();
	}

	/**
	 * All fields are present and sent as strings; only stype and level vary.
	 */
	private static String role(String stype, String level) {
		return "{\"name\":\"Ann\",\"id\":\"u7\",\"level\":\"" + level + "\",\"vip\":\"2\",\"balance\":\"50\","
				+ "\"zonename\":\"S1\",\"zoneid\":\"4\",\"stype\":\"" + stype + "\",\"createTime\":\"1700000000\"}";
	}

	/** Makes the call and checks that SubmitData was posted to the Handler all the same. */
	private static void submit(String json) {
		// The reply is empty whether or not parsing succeeds.
		assertEquals("", JniHelper.SystemCall(JniHelper.JniSubmitData, json));
		assertTrue(!shadowOf(Looper.getMainLooper()).isIdle());
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void fieldsAreParsedIntoTheStatics() {
		// createTime 1700000000 in seconds comes back as the millisecond string 1700000000000.
		submit(role("1", "12"));
		assertEquals("Ann", JniHelper.UserName);
		assertEquals("u7", JniHelper.Userid);
		assertEquals(12, JniHelper.UserLevel);
		assertEquals(2, JniHelper.UserVIP);
		assertEquals(50, JniHelper.UserBalance);
		assertEquals("S1", JniHelper.UserServerName);
		assertEquals(4, JniHelper.ServerId);
		assertEquals("createRole", JniHelper.type);
		assertEquals("1700000000000", JniHelper.RoleCreatetime);
	}

	@Test
	public void stypeNamesTheEvent() {
		// stype 1 means createRole, 2 enterServer and 3 levelUp; an unlisted value such as 9 also
		// gives levelUp.
		submit(role("2", "1"));
		assertEquals("enterServer", JniHelper.type);
		submit(role("3", "1"));
		assertEquals("levelUp", JniHelper.type);
		submit(role("9", "1"));
		assertEquals("levelUp", JniHelper.type);
	}

	@Test
	public void aMissingKeyStillPostsAndKeepsLaterFields() {
		submit(role("2", "5"));
		// Only name is given: UserName becomes Bob while UserLevel keeps 5 from the call before.
		submit("{\"name\":\"Bob\"}");
		assertEquals("Bob", JniHelper.UserName);
		assertEquals(5, JniHelper.UserLevel);
	}

	@Test
	public void aNonNumericFieldDoesNotThrowAndStillPosts() {
		submit(role("2", "5"));
		// The level "high" is not a number: no exception escapes, and type still reads enterServer
		// from the first call, so the second call's stype was never applied.
		submit(role("3", "high"));
		assertEquals("Ann", JniHelper.UserName);
		assertEquals(5, JniHelper.UserLevel);
		assertEquals("enterServer", JniHelper.type);
	}
}
