/*
 * Shows a titleless, cancellable payment-choice dialog for one purchase option: the constructor
 * records the option number, and onCreate shows the matching price image and wires three buttons.
 * Both pay buttons pass that same number to SDK_zhifubao (AliPay or JoyPay) and then close the
 * dialog; cancel only closes it. The context is kept in static fields, so each new dialog replaces
 * the context every instance sees.
 */
package com.syrilia.offical;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

public class PP_PayDialog extends Dialog{

	int pay_type;
	ImageView alipay,whfpay,cancel,setmoney;
	
	static Integer moneypay;
	static Context mcontext;
	static Activity activity = null;
	
	/**
	 * Leaves pay_type at 0, so no image branch in onCreate matches and both pay buttons pass 0.
	 * The context must be an Activity or the cast throws ClassCastException.
	 */
	public PP_PayDialog(Context context) {
		super(context, R.style.PP_PayDialog);
		mcontext = context;
		activity=(Activity)context;
	}

	public PP_PayDialog(Context context, int payid) {
		super(context, R.style.PP_PayDialog);
		mcontext = context;
		activity=(Activity)context;
		pay_type = payid;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setCanceledOnTouchOutside(true);
		setCancelable(true);
		setContentView(R.layout.pp_pay_dialog);

		setmoney = findViewById(R.id.paynum);
		// Values 1 to 7 each pick one image; any other value keeps whatever the layout sets.
		if(pay_type==1) {
			setmoney.setImageDrawable(mcontext.getResources().getDrawable(R.drawable.pay6));
		}
		else if(pay_type==2) {
			setmoney.setImageDrawable(mcontext.getResources().getDrawable(R.drawable.pay18));
		}
		else if(pay_type==3) {
			setmoney.setImageDrawable(mcontext.getResources().getDrawable(R.drawable.pay30));
		}
		else if(pay_type==4) {
			setmoney.setImageDrawable(mcontext.getResources().getDrawable(R.drawable.pay78));
		}
		else if(pay_type==5) {
			setmoney.setImageDrawable(mcontext.getResources().getDrawable(R.drawable.pay198));
		}
		else if(pay_type==6) {
			setmoney.setImageDrawable(mcontext.getResources().getDrawable(R.drawable.pay328));
		}
		else if(pay_type==7) {
			setmoney.setImageDrawable(mcontext.getResources().getDrawable(R.drawable.pay648));
		}

		alipay=findViewById(R.id.alipaybtn);
		whfpay=findViewById(R.id.whfpaybtn);
		cancel=findViewById(R.id.paycancel);
		
		alipay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				SDK_zhifubao.AliPay(pay_type);
				dismiss();
			}
		});
		whfpay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				SDK_zhifubao.JoyPay(pay_type);
				dismiss();
			}
		});
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}
	

}
