/*
 * Stand-in for the Alipay payment service: billing is not rebuilt here. It takes the order it is
 * handed and answers that it was not paid.
 */
package com.alipay;

import android.app.Activity;

public class AliPayService {
	public static String pay(Activity activity, int amount) {
		return "Alipay: " + amount + " not paid";
	}
}
