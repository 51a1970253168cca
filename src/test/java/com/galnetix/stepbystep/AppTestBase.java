package com.galnetix.stepbystep;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

/**
 * Starts MainActivity as the launcher does and destroys it after each test, since the fragments
 * are singletons that a later start adds again.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = RecordingWebView.class)
public abstract class AppTestBase {
	ActivityController<MainActivity> controller;
	MainActivity activity;

	@Before
	public void startActivity() {
		RecordingWebView.urls.clear();
		RecordingWebView.picture = null;
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
		idle();
	}

	@After
	public void destroyActivity() {
		controller.destroy();
	}

	void idle() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
	}

	void menu(int id) {
		shadowOf(activity).clickMenuItem(id);
		idle();
	}

	/** Shows the screen of the given menu item, types the text into its field and runs Calcular. */
	void calcular(int pantalla, int campo, String texto) {
		menu(pantalla);
		((EditText) activity.findViewById(campo)).setText(texto);
		calcular();
	}

	void calcular() {
		RecordingWebView.urls.clear();
		menu(R.id.Calcular_M);
	}

	/** A finger's tap at (x, y) of the view. */
	static void tap(View v, float x, float y) {
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
	}

	/** The LaTeX that the last Mostrar put into the page's span, with doubleEscapeTeX undone. */
	String shownMath() {
		String shown = null;
		for (String url : RecordingWebView.urls) {
			if (url.startsWith("javascript:document.getElementById('math').innerHTML=")) shown = url;
		}
		return shown == null ? null : shown.replace("\\\\", "\\");
	}

	String dialogMessage() {
		idle();
		return ShadowAlertDialog.getLatestAlertDialog() == null ? null
				: shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}
}
