/*
 * Checks the quadratic-equation screen from end to end. Each case types an equation into
 * edittext_frag4, runs Calcular and reads the LaTeX that the result page received. The assertions
 * pin the signed coefficients a, b and c that the solver gathers, and the two roots, whether real
 * or complex.
 */
package com.galnetix.stepbystep;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class EcuacionCuadraticaTest extends AppTestBase {

	/**
	 * Every case goes through the Cuadratica menu item, so the equation reaches the fourth
	 * screen's field.
	 */
	void calcular(String ecuacion) {
		calcular(R.id.Cuadratica, R.id.edittext_frag4, ecuacion);
	}

	@Test
	public void realRootsComeFromTheSignedCoefficients() {
		calcular("2x^2+3x-5");
		String math = shownMath();
		assertTrue(math.contains("Semejantes \\ de \\ a = \\ 2.0\\\\"));
		assertTrue(math.contains("Semejantes \\ de \\ b = \\ 3.0\\\\"));
		assertTrue(math.contains("Semejantes \\ de \\ c = \\ -5.0\\\\"));
		// For 2x^2+3x-5 the discriminant is 9+40=49, so the roots are (-3±7)/4, which gives 1 and
		// -2.5; x2 is the last line in the span.
		assertTrue(math.contains("\\\\x1 = 1.0\\\\"));
		assertTrue(math.endsWith("\\\\x2 = -2.5\\\\\\]';"));
		// Like terms in x^2 add up, each with its whole signed coefficient.
		calcular("12x^2-1x^2+3x");
		assertTrue(shownMath().contains("Semejantes \\ de \\ a = \\ 11.0\\\\"));
		// No digit before x^2 is the coefficient 1 with its sign.
		calcular("x^2-5x+6");
		math = shownMath();
		assertTrue(math.contains("Semejantes \\ de \\ a = \\ 1.0\\\\"));
		assertTrue(math.contains("\\\\x1 = 3.0\\\\"));
		assertTrue(math.endsWith("\\\\x2 = 2.0\\\\\\]';"));
		// A linear coefficient of two digits passes Validar.
		calcular("x^2+12x+35");
		assertTrue(shownMath().endsWith("\\\\x2 = -7.0\\\\\\]';"));
		// For -x^2+4, a=-1, b=0 and c=4, so the square root of the discriminant is 4 and the roots
		// are 4/-2 = -2 and -4/-2 = 2.
		calcular("-x^2+4");
		math = shownMath();
		assertTrue(math.contains("Semejantes \\ de \\ a = \\ -1.0\\\\"));
		assertTrue(math.contains("\\\\x1 = -2.0\\\\"));
		assertTrue(math.endsWith("\\\\x2 = 2.0\\\\\\]';"));
	}

	@Test
	public void negativeDiscriminantLeavesComplexRootsAsFractions() {
		// For 1x^2+2x+5 the discriminant is 4-20=-16, so the roots keep -2±4i over 2a=2 as
		// unreduced fractions.
		calcular("1x^2+2x+5");
		String math = shownMath();
		assertTrue(math.contains("\\\\x1 = \\frac{-2.0+4.0 i}{2.0}\\\\"));
		assertTrue(math.endsWith("\\\\x2 = \\frac{-2.0-4.0 i}{2.0}\\\\\\]';"));
	}

	@Test
	public void inputThatValidarRefusesShowsTheDialog() {
		// A lone x^2 term is expected to be refused, so no math reaches the page and the dialog
		// names the required form.
		calcular("2x^2");
		assertNull(shownMath());
		assertEquals("Funcion no valida debe ser de la forma:\nax^2+bx+c", dialogMessage());
	}
}
