/*
 * Checks the inequality screen, which takes a left side, an operator picked on spinner1 and a
 * right side. The solver's steps are read from the page. Terms in x move left and constants move
 * right, like terms are combined, and the answer is written as an unreduced quotient, or as a
 * phrase when no x remains. The spinner positions used here are 0 for '<', 1 for '>' and 2 for
 * '<=', as spinnerOffersTheOperatorsTheSolverSplitsOn confirms.
 */
package com.galnetix.stepbystep;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.Spinner;

import org.junit.Test;

public class InecuacionesTest extends AppTestBase {

	/**
	 * operador is a spinner position, not a symbol; all three inputs are set before calcular runs.
	 */
	void calcular(String izquierda, int operador, String derecha) {
		menu(R.id.Inecuaciones);
		((EditText) activity.findViewById(R.id.Edt_Cadena1)).setText(izquierda);
		((Spinner) activity.findViewById(R.id.spinner1)).setSelection(operador);
		((EditText) activity.findViewById(R.id.Edt_Cadena2)).setText(derecha);
		calcular();
	}

	@Test
	public void groupsLikeTermsAndShowsTheAnswer() {
		// For 2x+3 < x-5, x moves left as -1x and 3 moves right as -3, which gives 1x < -8 and the
		// answer -8/1.
		calcular("2x+3", 0, "x-5");
		String math = shownMath();
		assertTrue(math.contains("Nueva\\ Ecuacion:\\ 2x-1x<-3-5"));
		assertTrue(math.contains("se\\ operan \\ terminos \\ semejantes\\\\ 1x<-8"));
		assertTrue(math.endsWith("Respuesta \\ x<-8/1\\]';"));
		assertNull(dialogMessage());
	}

	@Test
	public void coefficientsOfSeveralDigitsAndFractionsAreReadWhole() {
		// For 12x+3 < x-15 the whole coefficients give 11x < -18, and the answer -18/11 is left
		// unreduced.
		calcular("12x+3", 0, "x-15");
		String math = shownMath();
		assertTrue(math.contains("Nueva\\ Ecuacion:\\ 12x-1x<-3-15"));
		assertTrue(math.endsWith("Respuesta \\ x<-18/11\\]';"));
		// (1/2)x+(1/3) > 2: both sides over the common denominator 6, (3/6)x > 10/6.
		calcular("(1/2)x+(1/3)", 1, "2");
		math = shownMath();
		assertTrue(math.contains("\\\\ \\frac{3}{6}x>\\frac{10}{6}"));
		// Dividing 10/6 by 3/6 leaves 10/3.
		assertTrue(math.endsWith("Respuesta \\ x>10/3\\]';"));
	}

	@Test
	public void aNegativeCoefficientReversesTheComparisonAndNoneLeftDecidesIt() {
		// x+3 < 2x-5 groups to -1x < -8, so x > 8.
		calcular("x+3", 0, "2x-5");
		String math = shownMath();
		assertTrue(math.contains("semejantes\\\\ -1x<-8"));
		// The quotient stays -8/-1 unreduced, but dividing by the negative coefficient turns <
		// into >.
		assertTrue(math.endsWith("Respuesta \\ x>-8/-1\\]';"));
		// Here x cancels, leaving 0x against -8: with '<=' that is never true, so there is no
		// solution, while with '>' (position 1) it always holds.
		calcular("x+3", 2, "x-5");
		assertTrue(shownMath().endsWith("Respuesta \\ sin\\ solucion\\]';"));
		calcular("x+3", 1, "x-5");
		assertTrue(shownMath().endsWith("Respuesta \\ todo\\ x\\ real\\]';"));
	}

	@Test
	public void spinnerOffersTheOperatorsTheSolverSplitsOn() {
		menu(R.id.Inecuaciones);
		Spinner operadores = (Spinner) activity.findViewById(R.id.spinner1);
		String[] esperados = { "<", ">", "<=", ">=" };
		// Every operador position used in this class relies on this order.
		assertEquals(esperados.length, operadores.getCount());
		for (int i = 0; i < esperados.length; i++) {
			assertEquals(esperados[i], operadores.getItemAtPosition(i));
		}
		// '<=' goes through the same steps as '<' and changes only the symbol in the answer.
		calcular("2x+3", 2, "x-5");
		assertTrue(shownMath().endsWith("Respuesta \\ x<=-8/1\\]';"));
	}

	@Test
	public void calcularAfterRotationSolvesTheScreenShown() {
		menu(R.id.Inecuaciones);
		// recreate rebuilds the activity as a rotation would, so activity must be fetched again;
		// Calcular is expected to still solve the Inecuaciones screen.
		activity = controller.recreate().get();
		idle();
		((EditText) activity.findViewById(R.id.Edt_Cadena1)).setText("2x+3");
		((Spinner) activity.findViewById(R.id.spinner1)).setSelection(0);
		((EditText) activity.findViewById(R.id.Edt_Cadena2)).setText("x-5");
		calcular();
		assertTrue(shownMath().endsWith("Respuesta \\ x<-8/1\\]';"));
	}

	@Test
	public void emptySideShowsTheDialog() {
		// An empty right side is refused with the example dialog, and nothing is shown.
		calcular("2x+3", 0, "");
		assertNull(shownMath());
		assertEquals("Inecucion invalida\nEjemplo: 2x+2 <3-5x", dialogMessage());
	}
}
