/*
 * Covers the two ways a result leaves the app: the Export menu item writes the captured result
 * page into DCIM, and the object injected into the WebView copies MathML to the clipboard.
 * capturePicture returns whatever Picture the test has stored in RecordingWebView.picture, so the
 * export encodes a fixed white 120x60 page. The second test reaches the bridge by reflection, the
 * same way a page script would call it by name.
 */
package com.galnetix.stepbystep;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Picture;
import android.os.Environment;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.junit.Test;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Method;
import java.nio.file.Files;

public class ExportTest extends AppTestBase {

	@Test
	public void exportSavesTheResultPageAsJpegInDcim() throws Exception {
		calcular(R.id.Fracciones, R.id.edittext0, "(1/2)+(3/4)");
		// What the device's WebView would have drawn of the result page.
		Picture page = new Picture();
		Canvas canvas = page.beginRecording(120, 60);
		canvas.drawColor(Color.WHITE);
		page.endRecording();
		RecordingWebView.picture = page;
		// Created before the export, so that listing it afterwards shows only what Export wrote.
		File dcim = new File(Environment.getExternalStorageDirectory(), "DCIM");
		dcim.mkdirs();

		menu(R.id.Export);

		File[] saved = dcim.listFiles();
		assertEquals(1, saved.length);
		// The file name must be eight digits, an underscore, six digits and the .jpg extension.
		assertTrue(saved[0].getName().matches("\\d{8}_\\d{6}\\.jpg"));
		byte[] jpeg = Files.readAllBytes(saved[0].toPath());
		// The first two bytes must be 0xFF 0xD8, the JPEG start-of-image marker, so the file holds
		// JPEG data whatever its name says.
		assertEquals(0xFFD8, (jpeg[0] & 0xFF) << 8 | (jpeg[1] & 0xFF));
		assertEquals("Salvando " + saved[0].getPath(), ShadowToast.getTextOfLatestToast());
		// The saved path must also have been passed to MediaScannerConnection.
		assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(saved[0].getPath()));
	}

	@Test
	public void injectedObjectCopiesMathmlToTheClipboard() throws Exception {
		WebView web = (WebView) activity.findViewById(R.id.Web_Pulsaciones);
		// The object the activity registered on the WebView under the name injectedObject, fetched
		// through the shadow without running any page script.
		Object injected = shadowOf(web).getJavascriptInterface("injectedObject");
		Method clipMML = injected.getClass().getMethod("clipMML", String.class);
		// Page scripts reach only methods marked so.
		assertTrue(clipMML.isAnnotationPresent(JavascriptInterface.class));
		// Lets reflection call the method even when the object's class is not public.
		clipMML.setAccessible(true);
		clipMML.invoke(injected, "<math><mn>1</mn></math>");

		ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
		// The clipboard must hold the argument unchanged, as plain text in the first item.
		assertEquals("<math><mn>1</mn></math>", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
		assertEquals("MathML copied to clipboard", ShadowToast.getTextOfLatestToast());
	}
}
