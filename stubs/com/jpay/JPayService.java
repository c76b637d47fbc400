/*
 * Stand-in for WanHouFu's JPay payment service: billing is not rebuilt here. It takes the order it
 * is handed and answers that it was not paid.
 */
package com.jpay;

import android.app.Activity;

public class JPayService {
	public static String pay(Activity activity, int amount) {
		return "WanHouFu: " + amount + " not paid";
	}
}
