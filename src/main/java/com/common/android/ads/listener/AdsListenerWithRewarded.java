/*
 * An ads listener that also receives a reward's type, amount and a flag.
 */
package com.common.android.ads.listener;

public interface AdsListenerWithRewarded extends AdsListener {
    void onRewarded(String type, int amount, boolean verify);
}
