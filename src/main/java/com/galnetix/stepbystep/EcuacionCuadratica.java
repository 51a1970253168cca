/*
 * Solves a quadratic typed as a sum of terms such as x^2+5x+6, appending each step as LaTeX-style
 * text to Cadena_respuesta. The constructor clears the shared static fields, then runs SepararABC,
 * OperarTerminosSemejantes and resolver in that order: split the text into a, b and c term
 * strings, sum each into a number, apply the quadratic formula. All state is static, so a new
 * instance overwrites the previous result, and the constructor never calls Validar.
 */
package com.galnetix.stepbystep;

import android.widget.EditText;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EcuacionCuadratica {
	private static String Cadena = "";
	static String a = "";
	static String b = "";
	static String c = "";
	public static String Cadena_respuesta = "";

	public EcuacionCuadratica() {
	}

	public EcuacionCuadratica(EditText ecuacion_cuadratica, MainActivity mainActivity) {
		// Every static field must be reset first, because SepararABC appends to a, b and c rather
		// than assigning them.
		Cadena = "";
		a = "";
		b = "";
		c = "";
		Cadena_respuesta = "";
		Cadena = ecuacion_cuadratica.getText().toString();
		SepararABC();
		OperarTerminosSemejantes();
		resolver();
	}

	public static boolean Validar(String res) {
		boolean valida = false;
		// matches() needs the whole string, so a space or '=' rejects it. The first two groups
		// each need a match, so a lone term fails. A linear term's coefficient may have several
		// digits, as in x^2+12x+35.
		Pattern paren = Pattern.compile("([\\+|-]*\\d*[a-zA-Z]\\^2|[\\+|-]\\d+[a-zA-Z]|[\\+|-]\\d*)+([\\+|-]\\d+[a-zA-Z]|[\\+|-]*\\d*[a-zA-Z]\\^2|[\\+|-]\\d*)+([\\+|-]\\d*|[\\+|-]*\\d*[a-zA-Z]\\^2|[\\+|-]\\d+[a-zA-Z])*");
		Matcher mat = paren.matcher(res);
		if (mat.matches()) {
			valida = true;
		}
		return valida;
	}

	/**
	 * Squared terms are pulled first so the linear pattern cannot take "+3x" out of "+3x^2"; each
	 * found term is removed from Cadena, while each matcher keeps scanning the string as it was
	 * when created. Example: x^2+5x+6 gives a="x^2", b="+5x", c="+6".
	 */
	private static void SepararABC() {
		Pattern paren1 = Pattern.compile("[\\+|-]*\\d*[a-zA-Z]\\^2");
		Pattern paren2 = Pattern.compile("[\\+|-]{1}\\d*[a-zA-Z]");
		Pattern paren3 = Pattern.compile("[\\+|-]*[\\d]*");
		Matcher mat1 = paren1.matcher(Cadena);
		while (mat1.find()) {
			a += mat1.group(0);
			Cadena = Cadena.replace(mat1.group(0), "");
		}
		// A group with no terms becomes "0", which later sums to 0.0.
		a = CadenaCero(a);
		Matcher mat2 = paren2.matcher(Cadena);
		while (mat2.find()) {
			b += mat2.group(0);
			Cadena = Cadena.replace(mat2.group(0), "");
		}
		b = CadenaCero(b);
		// This pattern also matches empty strings; appending or removing them leaves c and Cadena
		// unchanged.
		Matcher mat3 = paren3.matcher(Cadena);
		while (mat3.find()) {
			c += mat3.group(0);
			Cadena = Cadena.replace(mat3.group(0), "");
		}
		c = CadenaCero(c);
		System.out.println("Separamos variables\na=" + a + "\nb=" + b + "\nc=" + c);
		Cadena_respuesta += "Separamos \\ variables\\\\"
							+ "a \\ ="+ a+"\\\\" 
							+ "b \\ ="+ b+"\\\\"
							+ "c \\ ="+ c+"\\\\";
		}

	public static String CadenaCero(String ac) {
		String r=ac;
		if (ac.length() == 0) {
			r="0";
		}
		return r;
	}

	/**
	 * Each term string becomes its summed coefficient stored back as a double string, e.g.
	 * b="+5x-2x" yields pieces "+5", "", "-2", "", "" and b="3.0". Later steps parse these
	 * strings, so this must run before resolver.
	 */
	private static void OperarTerminosSemejantes() {
		String oper_a ="";
		ArrayList<String> formula = new ArrayList<String>();
		// A squared term with no digit before its letter has the coefficient 1: "-x^2" reads -1.
		a = a.replaceAll("(?<!\\d)(?=[a-zA-Z]\\^2)", "1");
		// The lookahead keeps only the number before each letter^2, so "1x^2-3x^2" yields "1", "",
		// "-3", "", and Operar skips the empty pieces.
		Pattern paren_a = Pattern.compile("[\\+|-]*\\d*(?=[a-zA-Z]\\^2)");
		Matcher mat1= paren_a.matcher(a);
		while (mat1.find()) {
			formula.add(mat1.group(0));
			oper_a += mat1.group(0);
		}
		System.out.println("Operacion \\ de \\ los \\ Terminos \\ Semejantes \\ de \\ a: \\"+oper_a);
		a = ""+Operar(formula);
		Cadena_respuesta += "Operacion \\ de \\ los \\ Terminos \\ Semejantes \\ de \\ a = \\ "+a+"\\\\";
		formula.clear();
		String oper_b =""; 
		Pattern paren_b = Pattern.compile("[\\+|-]*\\d*");
		Matcher mat2= paren_b.matcher(b);
		while (mat2.find()) {
			formula.add(mat2.group(0));
			oper_b += mat2.group(0);
		}
		System.out.println("Operacion de los Terminos Semejantes de b: "+oper_b);
		b = ""+Operar(formula);
		Cadena_respuesta += "Operacion \\ de \\ los \\ Terminos \\ Semejantes \\ de \\ b = \\ "+b+"\\\\";
		formula.clear();
		String oper_c =""; 
		Pattern paren_c = Pattern.compile("[\\+|-]*\\d*");
		Matcher mat3= paren_c.matcher(c);
		while (mat3.find()) {
			formula.add(mat3.group(0));
			oper_c += mat3.group(0);
		}
		System.out.println("Operacion de los Terminos Semejantes de c: "+oper_c);
		c = ""+Operar(formula);
		Cadena_respuesta += "Operacion \\ de \\ los \\ Terminos \\ Semejantes \\ de \\ c = \\ "+c+"\\\\";
	}

	/**
	 * Sums signed number strings, e.g. ["+5", "-2"] gives 3.0. An entry that fails to parse, such
	 * as an empty match, throws inside the try and is skipped. Entries are rewritten in the list
	 * with the sign removed.
	 */
	private static double Operar(ArrayList<String> formula) {
		double resultado = 0;
		for (int i = 0; i < formula.size(); i++) {
			try {
				if (formula.get(i).startsWith("+")) {
					formula.set(i, formula.get(i).replace("+", ""));
					resultado += Double.parseDouble(formula.get(i));
				} else if (formula.get(i).startsWith("-")) {
					formula.set(i, formula.get(i).replace("-", ""));
					resultado -= Double.parseDouble(formula.get(i));
				} else {
					resultado += Double.parseDouble(formula.get(i));
				}
			} catch (Exception e) {}
		}
		System.out.println(" = \\"+resultado);
		
		return resultado;
	}

	private static void resolver() {
		System.out.println("x = \\frac{-" + b + "\\pm\\sqrt{(" + b + "*" + b
				+ ")-(4*" + a + "*" + c + ")}}{2*" + a + "}");
		Cadena_respuesta+="x = \\frac{-("+b+")\\pm\\sqrt{("+b+"*"+b+")-(4*"+a+"*"+c+")}}{2*"+a+"}\\\\";
		ResolverRaizCuadrada();
	}
	private static void ResolverRaizCuadrada() {
		// These parses need the double strings set by OperarTerminosSemejantes; they sit outside
		// the try, so a failure here reaches the constructor.
		double b_ = Double.parseDouble(b);
		double a_ = Double.parseDouble(a);
		double c_ = Double.parseDouble(c);
		double operando_a = 2*a_;
		double discriminante = (b_*b_)-(4*a_*c_);
		try {
			String imaginario = "";
			// discriminante negativo: se muestra como raiz imaginaria
			if (discriminante<0) {
				// Flipping the sign gives Math.sqrt a non-negative value while the "i" suffix
				// marks the imaginary part; a=1, b=2, c=5 gives -16, shown as 16.0 i with root
				// 4.0.
				discriminante*=-1;
				imaginario= "i";
			}
			String valorImaginario = ""; 
			if (imaginario.equalsIgnoreCase("i")) {
				valorImaginario = discriminante+" "+imaginario;
			}else{
				valorImaginario = ""+discriminante;
			}
			System.out.println("x = \\frac{-" + b + "\\pm\\sqrt{("+ valorImaginario +")}}{2*" + a + "}");
			Cadena_respuesta+="x = \\frac{-("+b+")\\pm\\sqrt{("+valorImaginario+")}}{2*"+a+"}\\\\";
			System.out.println("\\frac{-" + b + "\\pm"+Math.sqrt(discriminante)+ " "+imaginario+"}{2*" + a + "}");
			Cadena_respuesta+="x = \\frac{-("+b+")\\pm"+Math.sqrt(discriminante)+" "+imaginario+"}{2*"+a+"}\\\\";
			// With a=1, b=5, c=6 this is -5.0, over operando_a 2.0, with a discriminant of 1.0.
			double operando_b = b_*-1;
			System.out.println("\\frac{"+operando_b+"\\pm"+Math.sqrt(discriminante)+" "+imaginario+"}{"+operando_a+"}");
			Cadena_respuesta+="x = \\frac{"+operando_b+"\\pm"+Math.sqrt(discriminante)+" "+imaginario+"}{"+operando_a+"}\\\\";
			// Complex roots are written only as fractions with no decimal value.
			if (imaginario.equalsIgnoreCase("i")) {
				System.out.println("x1 = \\frac{"+operando_b+"+"+Math.sqrt(discriminante)+" "+imaginario+"}{"+operando_a+"}");
				Cadena_respuesta+="x1 = \\frac{"+operando_b+"+"+Math.sqrt(discriminante)+" "+imaginario+"}{"+operando_a+"}\\\\";
				System.out.println("x2 = \\frac{"+operando_b+"-"+Math.sqrt(discriminante)+" "+imaginario+"}{"+operando_a+"}");
				Cadena_respuesta+="x2 = \\frac{"+operando_b+"-"+Math.sqrt(discriminante)+" "+imaginario+"}{"+operando_a+"}\\\\";
			}else{
				System.out.println("x1 = \\frac{"+operando_b+"+"+Math.sqrt(discriminante)+" "+imaginario+"}{"+operando_a+"}");
				Cadena_respuesta+="x1 = \\frac{"+operando_b+"+"+Math.sqrt(discriminante)+" "+imaginario+"}{"+operando_a+"}\\\\";
				System.out.println("x1 = \\frac{"+(Math.sqrt(discriminante)+operando_b)+" "+imaginario+"}{"+operando_a+"}");
				Cadena_respuesta+="x1 = \\frac{"+(Math.sqrt(discriminante)+operando_b)+" "+imaginario+"}{"+operando_a+"}\\\\";
				// For the example above x1 = (1.0-5.0)/2.0 = -2.0 and x2 = -3.0. When a is 0,
				// operando_a is 0.0 and double division gives NaN or an infinity instead of
				// throwing.
				System.out.println("x1 = "+((Math.sqrt(discriminante)+operando_b)/operando_a));
				Cadena_respuesta+="x1 = "+((Math.sqrt(discriminante)+operando_b)/operando_a)+"\\\\";
				System.out.println("x2 = \\frac{"+operando_b+"-"+Math.sqrt(discriminante)+" "+imaginario+"}{"+operando_a+"}");
				Cadena_respuesta+="x2 = \\frac{"+operando_b+"-"+Math.sqrt(discriminante)+" "+imaginario+"}{"+operando_a+"}\\\\";
				System.out.println("x2 = \\frac{"+(operando_b-Math.sqrt(discriminante))+" "+imaginario+"}{"+operando_a+"}");
				Cadena_respuesta+="x2 = \\frac{"+(operando_b-Math.sqrt(discriminante))+" "+imaginario+"}{"+operando_a+"}\\\\";
				System.out.println("x2 = "+((operando_b-Math.sqrt(discriminante))/operando_a));
				Cadena_respuesta+="x2 = "+((operando_b-Math.sqrt(discriminante))/operando_a)+"\\\\";
			}
		} catch (Exception e) {}
	}


}
