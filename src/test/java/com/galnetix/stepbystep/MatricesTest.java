/*
 * Exercises the matrices screen, the fragment tagged F3, whose cell EditTexts are found by the
 * tags EditTextTamañosMatrizA_i and EditTextTamañosMatrizB_i. In these cases the size spinners
 * give 2x2 at position 0 and 3x3 at position 1, and the operation spinner gives a sum at 0 and a
 * difference at 1. Results are checked on the LaTeX arrays the page receives. An empty cell raises
 * a dialog, and matrices of unequal size raise a toast.
 */
package com.galnetix.stepbystep;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class MatricesTest extends AppTestBase {

	/** Picks the sizes and the operation, then fills the cells that the grids hold. */
	void calcular(int tamanioA, String[] a, int operacion, int tamanioB, String[] b) {
		menu(R.id.Matrices);
		((Spinner) activity.findViewById(R.id.SpinnerTamanioA)).setSelection(tamanioA);
		((Spinner) activity.findViewById(R.id.SpinnerTamanioB)).setSelection(tamanioB);
		((Spinner) activity.findViewById(R.id.OperacionesMatrices)).setSelection(operacion);
		// The spinners are set before any cell is filled, and idling lets their listeners run, so
		// the tags looked up next belong to grids of the chosen sizes.
		idle();
		// Cells are looked up by tag inside the F3 fragment's view.
		View screen = activity.getSupportFragmentManager().findFragmentByTag("F3").getView();
		for (int i = 0; i < a.length; i++) ((EditText) screen.findViewWithTag("EditTextTamañosMatrizA_" + i)).setText(a[i]);
		for (int i = 0; i < b.length; i++) ((EditText) screen.findViewWithTag("EditTextTamañosMatrizB_" + i)).setText(b[i]);
		calcular();
	}

	@Test
	public void sumOfTwo2x2MatricesShowsTheStepsAndTheResult() {
		// Each cell is printed as a double, so 1 + 5 shows as 1.0 + 5.0 before the result 6.0.
		calcular(0, new String[] { "1", "2", "3", "4" }, 0, 0, new String[] { "5", "6", "7", "8" });
		assertEquals("javascript:document.getElementById('math').innerHTML='\\[\\left[\\begin{array}{cc}"
				+ "1.0 + 5.0   &2.0 + 6.0\\\\3.0 + 7.0   &4.0 + 8.0\\end{array}\\right]\\\\RESPUESTA :\\\\"
				+ "\\left[\\begin{array}{cc}6.0   &8.0\\\\10.0   &12.0\\end{array}\\right]\\\\\\]';", shownMath());
	}

	@Test
	public void differenceOfTwo3x3MatricesShowsTheResult() {
		String[] unos = { "1", "1", "1", "1", "1", "1", "1", "1", "1" };
		calcular(1, new String[] { "9", "8", "7", "6", "5", "4", "3", "2", "1" }, 1, 1, unos);
		// The rebuilt cells, registered by id, type with the matrix keyboard.
		tap(activity.getWindow().getDecorView().findViewWithTag("EditTextTamañosMatrizB_8"), 5, 5);
		// keyboardview3 is the keyboard this test expects for the matrix cells.
		assertEquals(View.VISIBLE, activity.findViewById(R.id.keyboardview3).getVisibility());
		String math = shownMath();
		assertTrue(math.contains("\\begin{array}{ccc}9.0 - 1.0   &8.0 - 1.0   &7.0 - 1.0\\\\6.0 - 1.0"));
		assertTrue(math.endsWith("RESPUESTA \\\\\\left[\\begin{array}{ccc}8.0   &7.0   &6.0\\\\5.0   &4.0   &3.0"
				+ "\\\\2.0   &1.0   &0.0\\end{array}\\right]\\\\\\]';"));
	}

	@Test
	public void rotationRestoresTheMatricesScreen() {
		menu(R.id.Matrices);
		// After recreate, the screen is expected back as a 2x2 sum with new cells, so adding 1 and
		// 2 gives 3.0 in every cell.
		activity = controller.recreate().get();
		idle();
		View screen = activity.getSupportFragmentManager().findFragmentByTag("F3").getView();
		for (int i = 0; i < 4; i++) ((EditText) screen.findViewWithTag("EditTextTamañosMatrizA_" + i)).setText("1");
		for (int i = 0; i < 4; i++) ((EditText) screen.findViewWithTag("EditTextTamañosMatrizB_" + i)).setText("2");
		calcular();
		assertTrue(shownMath().endsWith("\\left[\\begin{array}{cc}3.0   &3.0\\\\3.0   &3.0\\end{array}\\right]\\\\\\]';"));
	}

	@Test
	public void emptyCellShowsTheDialog() {
		// A single empty cell in A is enough to refuse the whole calculation.
		calcular(0, new String[] { "1", "2", "3", "" }, 0, 0, new String[] { "5", "6", "7", "8" });
		assertNull(shownMath());
		assertEquals("Error puede haber algun campo vacio\no se ingreso un caracter", dialogMessage());
	}

	@Test
	public void matricesOfDifferentSizesShowTheToast() {
		// A 2x2 A against a 3x3 B, of which only four cells are filled; the size check is expected
		// to report by toast and show no math.
		calcular(0, new String[] { "1", "2", "3", "4" }, 0, 1, new String[] { "5", "6", "7", "8" });
		assertNull(shownMath());
		assertEquals("Tamaños de las Matrices imcompatibles", ShadowToast.getTextOfLatestToast());
	}
}
