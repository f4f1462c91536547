package com.common.android.ads;

/**
 * The ad service's load failures; native code receives the constant's name.
 */
public enum AdsErrorCode {
    UNSPECIFIED,
    ERROR_CODE_INTERNAL_ERROR,
    ERROR_CODE_INVALID_REQUEST,
    ERROR_CODE_NETWORK_ERROR,
    ERROR_CODE_NO_FILL,
}
