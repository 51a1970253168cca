package com.galnetix.stepbystep;

import android.graphics.Picture;
import android.webkit.WebView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;
import java.util.List;

/**
 * The WebView as the tests see it: every URL it loads is kept in order (Robolectric's own shadow
 * keeps only the last), and capturePicture gives the Picture that a device would have drawn.
 */
@Implements(WebView.class)
public class RecordingWebView extends ShadowWebView {
	static final List<String> urls = new ArrayList<String>();
	static Picture picture;

	@Implementation
	@Override
	protected void loadUrl(String url) {
		urls.add(url);
		super.loadUrl(url);
	}

	@Implementation
	protected Picture capturePicture() {
		return picture;
	}
}
