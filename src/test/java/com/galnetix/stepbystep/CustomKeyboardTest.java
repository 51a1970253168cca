/*
 * Drives the on-screen keyboards with real touch events on the started MainActivity. A tap on a
 * registered field must show its KeyboardView and give the field focus. Key taps then pass through
 * CustomKeyboard's onKey into that field, and back presses are expected to hide the keyboard
 * before the activity finishes. press finds a key by its first code and taps the key's centre, and
 * type calls press once per character, so every character typed must exist as a key on that
 * layout.
 */
package com.galnetix.stepbystep;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.view.View;
import android.widget.EditText;

import org.junit.Test;

public class CustomKeyboardTest extends AppTestBase {

	/** Taps the key of the given code on the keyboard, as a finger would. */
	static void press(KeyboardView kv, int code) {
		// Only the first code of each key is compared; a char widens to its int code, so each
		// character matches the key whose first code equals it.
		for (Keyboard.Key key : kv.getKeyboard().getKeys()) {
			if (key.codes[0] == code) {
				// Tapping the centre lets KeyboardView resolve the touch to this key, instead of
				// the test calling onKey directly.
				tap(kv, key.x + key.width / 2f, key.y + key.height / 2f);
				return;
			}
		}
		throw new AssertionError("no key " + code);
	}

	static void type(KeyboardView kv, String text) {
		for (char c : text.toCharArray()) press(kv, c);
	}

	@Test
	public void tapShowsKeyboardKeysTypeAndBackHidesItBeforeLeaving() {
		EditText campo = (EditText) activity.findViewById(R.id.edittext0);
		KeyboardView kv = (KeyboardView) activity.findViewById(R.id.keyboardview);
		// Cleared first, so the later equality checks see only what the keys typed.
		campo.setText("");
		tap(campo, 5, 5);
		assertEquals(View.VISIBLE, kv.getVisibility());
		assertTrue(campo.hasFocus());

		type(kv, "(1/2)+");
		assertEquals("(1/2)+", campo.getText().toString());
		// The cursor sits at the end, index 6, so the delete key removes the character at index 5,
		// the '+', and leaves "(1/2)".
		press(kv, Keyboard.KEYCODE_DELETE);
		assertEquals("(1/2)", campo.getText().toString());

		// The first back press is expected only to close the visible keyboard; the second one
		// finishes the activity.
		activity.onBackPressed();
		assertEquals(View.GONE, kv.getVisibility());
		assertFalse(activity.isFinishing());
		activity.onBackPressed();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void eachScreenTypesWithItsOwnKeyboardAtTheCursor() {
		menu(R.id.Cuadratica);
		EditText campo = (EditText) activity.findViewById(R.id.edittext_frag4);
		KeyboardView kv = (KeyboardView) activity.findViewById(R.id.keyboardview4);
		campo.setText("");
		tap(campo, 5, 5);
		assertEquals(View.VISIBLE, kv.getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.keyboardview).getVisibility());
		type(kv, "2x^2-5");
		// The cursor goes to index 4, just after "2x^2", and each key inserts at the cursor and
		// moves it past the new character, so "+3x" lands before "-5".
		campo.setSelection(4);
		type(kv, "+3x");
		assertEquals("2x^2+3x-5", campo.getText().toString());
	}
}
