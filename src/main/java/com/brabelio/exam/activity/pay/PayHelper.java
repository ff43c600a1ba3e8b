/*
 * Holds only the listener interface through which payment results are reported.
 */
package com.brabelio.exam.activity.pay;

public class PayHelper {

	public interface PayResultListener {
		void onPayResult(boolean isPaySuccess);

		void onPaySuccess();

		void onPayError();

		void onPayCancel();
	}
}
