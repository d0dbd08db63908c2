// Stand-in for Corona's activity: a Context, as an Activity can't be made outside Android.
package com.ansca.corona;

import android.content.ContextWrapper;

public class CoronaActivity extends ContextWrapper {
	public CoronaActivity() {
		super(null);
	}
}
