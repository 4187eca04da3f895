// Stand-in for the billing service: every charge answers unpaid (onError) unless a test's own
// call to setPaidForTest(true) has set it to pay; then the charge completes with its order id.
package com.ixnovio.platform.api.charge;

import com.ixnovio.platform.api.Error;

public class Charge {

	public interface DirectChargeListener {
		void onComplete(String orderId);

		void onError(Error error);
	}

	private static boolean paid = false;

	/** Only tests call this. */
	public static void setPaidForTest(boolean value) {
		paid = value;
	}

	public static void directChargeForGameCoin(ChargeItem item, DirectChargeListener listener) {
		if (paid) {
			listener.onComplete(item.getOrderId());
		} else {
			listener.onError(new Error(-1, "unpaid: no billing service here"));
		}
	}
}
