// Stand-in for the Google Mobile Ads banner view, which the registries here do not serve:
// an empty view group that the layout can inflate; it loads and shows no ad.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * loadAd ignores its request and does nothing, whereas the real AdView fetches and shows an ad;
 * this view stays empty.
 */
public class AdView extends FrameLayout {

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void loadAd(AdRequest request) {
	}
}
