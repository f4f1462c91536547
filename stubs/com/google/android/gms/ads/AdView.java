// Stand-in for the Google Mobile Ads service (no ad network here): a banner view. It loads as AdLoad
// says; a loaded view is a plain box of its ad size, and a click on it reports clicked, opened, then
// closed.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

public class AdView extends View {
    private AdSize adSize;
    private final AdLoad load = new AdLoad();

    public AdView(Context context) {
        super(context);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (load.loaded) {
                    load.adListener.onAdClicked();
                    load.adListener.onAdOpened();
                    load.adListener.onAdClosed();
                }
            }
        });
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdUnitId(String adUnitId) {
        load.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        load.adListener = adListener;
    }

    public boolean isLoading() {
        return load.loading;
    }

    public void loadAd(AdRequest request) {
        load.start(new Runnable() {
            @Override
            public void run() {
                setBackgroundColor(Color.rgb(255, 193, 7));
            }
        });
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        setMeasuredDimension(Math.round(adSize.width * density), Math.round(adSize.height * density));
    }
}
