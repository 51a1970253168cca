package com.galnetix.stepbystep;

import android.app.Activity;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.inputmethodservice.KeyboardView.OnKeyboardActionListener;
import android.text.Editable;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * An on-screen keyboard shown in a KeyboardView of the host's layout, in place of the system
 * keyboard, for the fields registered with it.
 */
public class CustomKeyboard {

	private final Activity host;
	private final KeyboardView keyboardView;

	/**
	 * viewid is the KeyboardView in the host's layout and layoutid the xml that describes the keys.
	 */
	public CustomKeyboard(Activity host, int viewid, int layoutid) {
		this.host = host;
		keyboardView = (KeyboardView) host.findViewById(viewid);
		keyboardView.setKeyboard(new Keyboard(host, layoutid));
		keyboardView.setPreviewEnabled(false);
		keyboardView.setOnKeyboardActionListener(new OnKeyboardActionListener() {

			// A key types its character at the cursor of the focused field; the delete key
			// removes the character before the cursor.
			@Override
			public void onKey(int primaryCode, int[] keyCodes) {
				View focus = CustomKeyboard.this.host.getWindow().getCurrentFocus();
				if (!(focus instanceof EditText)) return;
				EditText campo = (EditText) focus;
				Editable texto = campo.getText();
				int inicio = campo.getSelectionStart();
				if (primaryCode == Keyboard.KEYCODE_DELETE) {
					if (inicio > 0) texto.delete(inicio - 1, inicio);
				} else {
					texto.insert(inicio, Character.toString((char) primaryCode));
				}
			}

			@Override public void onPress(int primaryCode) { }
			@Override public void onRelease(int primaryCode) { }
			@Override public void onText(CharSequence text) { }
			@Override public void swipeLeft() { }
			@Override public void swipeRight() { }
			@Override public void swipeDown() { }
			@Override public void swipeUp() { }
		});
	}

	public boolean isCustomKeyboardVisible() {
		return keyboardView.getVisibility() == View.VISIBLE;
	}

	private void showCustomKeyboard(View v) {
		keyboardView.setVisibility(View.VISIBLE);
		InputMethodManager imm = (InputMethodManager) host.getSystemService(Activity.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
	}

	public void hideCustomKeyboard() {
		keyboardView.setVisibility(View.GONE);
	}

	/**
	 * The field with this id shows this keyboard when it gets focus or a tap, and never the system
	 * one.
	 */
	public void registerEditText(int resid) {
		EditText campo = (EditText) host.findViewById(resid);
		campo.setShowSoftInputOnFocus(false);
		campo.setOnFocusChangeListener(new OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) showCustomKeyboard(v);
				else hideCustomKeyboard();
			}
		});
		campo.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				showCustomKeyboard(v);
			}
		});
	}
}
