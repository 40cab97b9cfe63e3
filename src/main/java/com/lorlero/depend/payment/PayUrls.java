/*
 * Derives the payment service base URL from the configured API base URL.
 */
package com.lorlero.depend.payment;

import com.lorlero.depend.config.EnvironmentConfig;

public class PayUrls {
    public static final String SPAY_URL = EnvironmentConfig.API_BASE_URL + "/spay";
}
