/*
 * Runs the fractions screen on expressions typed into edittext0 and compares the LaTeX steps sent
 * to the page. When the expression is refused, it expects the shared error dialog instead. ERROR
 * is the exact message that each refused case here must show, whether the input is malformed,
 * empty or divides by a zero numerator.
 */
package com.galnetix.stepbystep;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class FraccionesTest extends AppTestBase {
	static final String ERROR = "Error la expresion debe ser de la forma (a/b)+-*/(c/d) sin denominador en 0\n"
			+ "Ejemplo: (2/5)+(7/2)*(5/3)";

	void calcular(String expresion) {
		calcular(R.id.Fracciones, R.id.edittext0, expresion);
	}

	@Test
	public void sumShowsTheStepsAndTheSimplifiedFraction() {
		calcular("(1/2)+(3/4)");
		// For 1/2+3/4 the step is the cross product 1*4+2*3 over 2*4, which gives 10/8, and
		// dividing both by 2 reduces it to 5/4.
		assertEquals("javascript:document.getElementById('math').innerHTML='\\[\\frac{1*4+2*3}{2*4}"
				+ "\\longrightarrow paso_1\\\\\\frac{10}{8}\\longrightarrow paso_2\\\\\\frac{5}{4}\\]';", shownMath());
		// The last URL asks MathJax to typeset, so it has to come after the span has been filled.
		assertEquals("javascript:MathJax.Hub.Queue(['Typeset',MathJax.Hub]);",
				RecordingWebView.urls.get(RecordingWebView.urls.size() - 1));
		assertNull(dialogMessage());
	}

	@Test
	public void productsAndQuotientsGoBeforeSums() {
		calcular("(1/2)+(3/4)*(5/6)");
		// 3/4*5/6 is worked first and gives 15/24; then (1*24+2*15)/(2*24) = 54/48, which reduces
		// to 9/8.
		assertTrue(shownMath().contains("\\frac{1}{2}+\\frac{3*5}{4*6}\\longrightarrow paso_1"));
		assertTrue(shownMath().endsWith("\\frac{9}{8}\\]';"));
		calcular("(1/2)/(3/4)");
		// Division multiplies by the flipped divisor, 1*4 over 2*3, so 4/6 reduces to 2/3.
		assertTrue(shownMath().contains("\\frac{1*4}{2*3}\\longrightarrow paso_1\\\\\\frac{4}{6}"));
		assertTrue(shownMath().endsWith("\\frac{2}{3}\\]';"));
		// A quotient before a product: (1/2)/(3/4) = 4/6, then (4/6)*(5/6) = 20/36.
		calcular("(1/2)/(3/4)*(5/6)");
		assertTrue(shownMath().endsWith("\\frac{5}{9}\\]';"));
	}

	@Test
	public void invalidExpressionAfterAValidOneShowsTheDialog() {
		calcular("(1/2)+(3/4)");
		// calcular clears the recorded URLs first, so a null result means the invalid input showed
		// nothing new after the earlier success.
		calcular("(1/2");
		assertNull(shownMath());
		assertEquals(ERROR, dialogMessage());
	}

	@Test
	public void divisionByAFractionOfNumeratorZeroShowsTheDialog() {
		// Flipping 0/3 to divide would put 0 in a denominator, so this input is refused like a
		// malformed one.
		calcular("(1/2)/(0/3)");
		assertNull(shownMath());
		assertEquals(ERROR, dialogMessage());
	}

	@Test
	public void emptyExpressionShowsTheDialog() {
		calcular("");
		assertNull(shownMath());
		assertEquals(ERROR, dialogMessage());
	}
}
