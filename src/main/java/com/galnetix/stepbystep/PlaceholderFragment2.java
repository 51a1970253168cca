package com.galnetix.stepbystep;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * A placeholder fragment containing a simple view.
 */
public final class PlaceholderFragment2 extends Fragment {
	// patron de diseño sigleton
	private static final PlaceholderFragment2 frag2 = new PlaceholderFragment2();
	
	// Public, for the fragment manager makes an instance of its own when it restores the activity.
	public PlaceholderFragment2() {}

	/**
	 * Always returns the same instance, created when the class loads.
	 */
	public static PlaceholderFragment2 getFragment() {
		return frag2;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// Runs after onCreateView, so getView() holds the inflated fragment_main2 layout with
		// titulo2 and both text fields.
		TextView txt2 = (TextView) getView().findViewById(R.id.titulo2);

		txt2.setTypeface(MainActivity.fuente);

		// Both text fields are passed by view id rather than as views.
		MainActivity.iCustomKeyboard.registerEditText(getView().findViewById(
				R.id.Edt_Cadena1).getId());
		MainActivity.iCustomKeyboard.registerEditText(getView().findViewById(
				R.id.Edt_Cadena2).getId());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_main2, container,
				false);
		return rootView;
	}
}
