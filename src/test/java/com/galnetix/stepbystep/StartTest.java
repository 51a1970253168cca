/*
 * Checks the state MainActivity reaches on launch and the options menu it builds. At start the
 * fractions fragment is shown under the tag F1 and all four keyboard views are hidden. The
 * solution text uses the shared font, and the WebView holds a page that loads MathJax from the
 * app's assets. The menu test hands a PopupMenu's empty menu to onCreateOptionsMenu and inspects
 * what was added.
 */
package com.galnetix.stepbystep;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.view.Menu;
import android.view.SubMenu;
import android.view.View;
import android.webkit.WebView;
import android.widget.PopupMenu;
import android.widget.TextView;

import org.junit.Test;

import java.io.InputStream;

public class StartTest extends AppTestBase {

	@Test
	public void opensFractionsScreenWithHiddenKeyboardsAndTheMathJaxPage() throws Exception {
		Fragment f1 = activity.getSupportFragmentManager().findFragmentByTag("F1");
		assertTrue(f1 instanceof PlaceholderFragment);
		assertNotNull(f1.getView().findViewById(R.id.edittext0));

		// fuente is a static field of the activity; the solution view must use that same Typeface.
		assertNotNull(MainActivity.fuente);
		assertEquals(MainActivity.fuente, ((TextView) activity.findViewById(R.id.solution)).getTypeface());

		for (int id : new int[] { R.id.keyboardview, R.id.keyboardview2, R.id.keyboardview3, R.id.keyboardview4 }) {
			assertEquals(View.GONE, activity.findViewById(id).getVisibility());
		}

		WebView web = (WebView) activity.findViewById(R.id.Web_Pulsaciones);
		// The page comes through loadDataWithBaseURL, not loadUrl, so it is read from the shadow
		// instead of from RecordingWebView.urls.
		String page = shadowOf(web).getLastLoadDataWithBaseURL().data;
		assertTrue(page.contains("src='file:///android_asset/MathJax/MathJax.js'"));
		// The empty span with the id math is what the later javascript: URLs fill through
		// getElementById('math').
		assertTrue(page.contains("<span id='math'></span>"));
		for (String asset : new String[] { "MathJax/MathJax.js", "MathJax/jax/input/TeX/config.js",
				"MathJax/jax/output/HTML-CSS/jax.js", "MathJax/extensions/tex2jax.js" }) {
			// Reading one byte proves that each script the page relies on is bundled in the
			// assets; open throws if the file is absent.
			InputStream in = activity.getAssets().open(asset);
			assertTrue(asset, in.read() >= 0);
			in.close();
		}
	}

	@Test
	public void optionsMenuHoldsTheFunctionsCalcularAndExport() {
		Menu menu = new PopupMenu(activity, activity.findViewById(R.id.container)).getMenu();
		assertTrue(activity.onCreateOptionsMenu(menu));

		SubMenu functions = menu.findItem(R.id.Functions).getSubMenu();
		assertNotNull(functions);
		// The Functions submenu must list exactly these four screens, in this order.
		int[] screens = { R.id.Fracciones, R.id.Inecuaciones, R.id.Matrices, R.id.Cuadratica };
		assertEquals(screens.length, functions.size());
		for (int i = 0; i < screens.length; i++) {
			assertEquals(screens[i], functions.getItem(i).getItemId());
		}
		assertNotNull(menu.findItem(R.id.Calcular_M));
		assertNotNull(menu.findItem(R.id.Export));
	}
}
