package com.galnetix.stepbystep;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * A placeholder fragment containing a simple view.
 */
public final class PlaceholderFragment extends Fragment {
	// patron de diseño sigleton
	private static final PlaceholderFragment frag1 = new PlaceholderFragment();
	
	// Public, for the fragment manager makes an instance of its own when it restores the activity.
	public PlaceholderFragment() {}

	/**
	 * Always returns the same instance, created when the class loads.
	 */
	public static PlaceholderFragment getFragment() {
		return frag1;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		MainActivity.fCustomKeyboard.registerEditText(getView().findViewById(
				R.id.edittext0).getId());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_main, container,
				false);
		return rootView;
	}
}
