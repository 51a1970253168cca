package com.galnetix.stepbystep;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * A placeholder fragment containing a simple view.
 */
public final class PlaceholderFragment4 extends Fragment {
	// patron de diseño sigleton
	private static final PlaceholderFragment4 frag4 = new PlaceholderFragment4();
	
	// Public, for the fragment manager makes an instance of its own when it restores the activity.
	public PlaceholderFragment4() {}

	/**
	 * Always returns the same instance, created when the class loads.
	 */
	public static PlaceholderFragment4 getFragment() {
		return frag4;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		MainActivity.qCustomKeyboard.registerEditText(getView().findViewById(
				R.id.edittext_frag4).getId());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_main4, container,
				false);
		return rootView;
	}
}
