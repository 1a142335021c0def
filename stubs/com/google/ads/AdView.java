/*
 * Stand-in for the old ad SDK's AdView, which no registry serves. It takes the ad's place in the
 * layout, clear so that it hides nothing of the table, and loads nothing; only the members the app
 * calls are here.
 */
package com.google.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View
{
	public AdView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	/** No ad service is reached: the request is taken and nothing is shown. */
	public void loadAd(AdRequest request)
	{
	}
}
