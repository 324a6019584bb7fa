/*
 * Order outcome: the server's order, or the error that stopped it.
 */
package com.s.plugin.platform.request;

import com.s.core.model.ErrorInfo;
import com.s.plugin.platform.model.OrderInfo;

public interface PayCallback {
	void onPayOrder(OrderInfo orderInfo);

	void onPayError(ErrorInfo error);
}
