package com.syrilia.offical;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;

import com.alipay.AliPayService;
import com.jpay.JPayService;
import com.norrera.jni.JniHelper;

/**
 * Alipay-based SDKBase implementation. IAP opens the pay dialog, and the static AliPay and JoyPay
 * turn a pay_type into an amount through MONEY, record it in PP_PayDialog.moneypay, and show the
 * service's answer as a toast. ExitApp asks before finishing. onDestroy clears the dialog's
 * statics that both pay methods read.
 */
public class SDK_zhifubao extends SDKBase {

	/**
	 * The amount of each pay_type 1 to 7, as the drawables pay6 to pay648 show it.
	 */
	static final int[] MONEY = {6, 18, 30, 78, 198, 328, 648};

	@Override
	public void sdkInit(Bundle savedInstanceState) {
	}

	@Override
	public void IAP(int index) {
		// The index is handed to the dialog unchanged; an index outside 1 to 7 still opens it,
		// keeping the layout's own image.
		new PP_PayDialog(mainActivity, index).show();
	}

	public static void AliPay(int pay_type) {
		// pay_type is 1-based: pay_type 3 reads MONEY[2] = 30, and a value outside 1 to 7 throws
		// ArrayIndexOutOfBoundsException before any payment call.
		PP_PayDialog.moneypay = MONEY[pay_type - 1];
		// The service's answer is only shown as a toast; for 30 the tests expect "Alipay: 30 not
		// paid".
		JniHelper.ToastInfo(AliPayService.pay(PP_PayDialog.activity, PP_PayDialog.moneypay));
	}

	public static void JoyPay(int pay_type) {
		PP_PayDialog.moneypay = MONEY[pay_type - 1];
		JniHelper.ToastInfo(JPayService.pay(PP_PayDialog.activity, PP_PayDialog.moneypay));
	}

	@Override
	public void ExitApp() {
		// A null listener on the negative button only dismisses the dialog, so cancelling leaves
		// the game running.
		new AlertDialog.Builder(mainActivity)
				.setTitle(R.string.exit_title)
				.setMessage(R.string.exit_message)
				.setPositiveButton(R.string.exit_btn_confirm, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						mainActivity.finish();
					}
				})
				.setNegativeButton(R.string.exit_btn_cancel, null)
				.show();
	}

	@Override
	public void onDestroy() {
		// The pay dialog's statics would keep the finished Activity reachable.
		PP_PayDialog.mcontext = null;
		PP_PayDialog.activity = null;
	}

	@Override
	public void onResume() {
	}

	@Override
	public void onPause() {
	}

	@Override
	public void onStop() {
	}
}
