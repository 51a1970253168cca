package com.galnetix.stepbystep;

import android.support.v7.app.ActionBarActivity;
import android.webkit.WebView;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Fracciones {
	/**
	 * These lists are shared by every instance. Each leer call replaces both, so only one
	 * expression can be worked on at a time.
	 */
	static ArrayList<String> operadores;
	static ArrayList<String> operandos;
	
	public static ArrayList<String> srt;
	String cad="";
	WebView webView;
	
	
	public Fracciones(WebView proceso, EditText fraccion,
			ActionBarActivity contexto) {
		if(validarFraccion(fraccion.getText().toString())){
			fracciones(fraccion.getText().toString());
			// Once every operator is gone, operandos holds only the result fraction. Dividing both
			// parts by their gcd turns 10/8 into 5/4.
			int max = mcd(Integer.parseInt(operandos.get(0)) , Integer.parseInt(operandos.get(1)));
			cad+= "simplificado(" + (Integer.parseInt(operandos.get(0))/max) + "/" + (Integer.parseInt(operandos.get(1))/max)+")";
			Convertir(cad);
		}
	}
	
	public static void Convertir(String res){
		Pattern pat = Pattern.compile("/|\\d|-|\\+|\\*|\\)|=");
		Pattern pat1 = Pattern.compile("\\d|-|(\\+)|(\\*)|/|=");
		int bandera=0;
		int bandera1=0;
		int division=0;
		// srt is static and rebuilt on every call, holding LaTeX tokens in order. Letters and '('
		// produce no token.
		srt= new ArrayList<String>();
		int contador_pasos=0;
		for (int i = 0; i < res.length(); i++) {
			Matcher mat = pat.matcher(""+res.charAt(i));
			Matcher mat1 = pat1.matcher(""+res.charAt(i));
			if(mat.find()){
					System.out.print(""+res.charAt(i)+" ");
				// The first '/' closes the numerator and opens the denominator. A '/' seen while
				// division is still 1, as in ")/(", becomes a division sign that opens the next
				// fraction.
				if(res.charAt(i)=='/'){
					if(division ==0){
						srt.add("}{");
						bandera=1;
						division=1;
					}else{
						bandera1=1;
						srt.add("\\div\\frac{");
						division=0;
					}
				}else if(res.charAt(i)=='='){
					contador_pasos++;
					// Each '=' in cad becomes an arrow labelled with the running step number.
					srt.add("\\longrightarrow paso_"+contador_pasos+"\\\\");
				}else if(bandera==1 && mat1.find()){
					srt.add(""+res.charAt(i));
				}else if(bandera==1 && res.charAt(i)==')'){
					bandera=0;
					bandera1=0;
					srt.add("}");
				}else if(mat1.find() && bandera1 == 0){
					bandera1=1;
					srt.add(RetornarSimbolo(res.charAt(i)));
					division=0;
				}else if(res.charAt(i)!=')'){
					srt.add(""+res.charAt(i));
				}
			}
		}
	}
	
	public static String RetornarSimbolo(char c){
		String simbolo = null;
		if(c=='+'){
			 simbolo = "+" + "\\frac{";
		}else if(c=='-'){
			 simbolo = "-" + "\\frac{";
		}else if(c=='*'){
			 simbolo =  "*" + "+" + "\\frac{";
		}else if(c=='/'){
			 simbolo =   "\\div" + "+" + "\\frac{";
		}else{
			simbolo = "\\frac{" +c ;
		}		
		return simbolo;
	}
	
	/*
	 * metodo principal, recibe como parametro la expresion que debera ser resuelta 
	 */
	public void fracciones(String expresion) {
		leer(expresion);
		seleccionarOperacion();
		for (int k = 0; k < operandos.size(); k++) {
			System.out.println("operando: " + operandos.get(k) );
		}
		for (int k = 0; k < operadores.size(); k++) {
			System.out.println("operador: " + operadores.get(k) );
		}

		
	}
	
	/*
	 * este metodo agrega a cad la expresion con los parentesis donde ya fue resuelta la operacion con alta 
	 * prioridad (multiplicacion, division)
	 */
	@SuppressWarnings("unused")
	public void resolverPrioridad(){
		
		String expresion2[] = new String[2];
		for(int k=0; k<operadores.size(); k++){
			
			//indices del numerador y denominador de las dos fracciones
			//que rodean al operador k
			int numeradora = ((k+1)*2)-2;
			// Operator k sits between fraction k and fraction k+1 in the flat operandos list, so k
			// = 1 reads indices 2, 3, 4 and 5.
			int numeradorb = (k+1)*2;
			int denominadora = ((k+1)*2)-1;
			int denominadorb = (k+1)*2+1;
			
			if(operadores.get(k).equalsIgnoreCase("*")){
				expresion2[0] = "(" + operandos.get(numeradora)+
						"*" +operandos.get(numeradorb) + "/" + operandos.get(denominadora)+
						"*" + operandos.get(denominadorb) + ")" ;
				

				
				int num1 = Integer.parseInt(operandos.get(numeradora)) * Integer.parseInt(operandos.get(numeradorb));
				int den1 = Integer.parseInt(operandos.get(denominadora))
						* Integer.parseInt(operandos.get(denominadorb));
				expresion2[1] =  "(" + num1 + "/" + den1 + ")" ;
				
				expresion2 = armar(expresion2, numeradora, denominadora, numeradorb, denominadorb, k);
				cad+=expresion2[0]+"=";
				cad+=expresion2[1]+"=";
				
				
				leer(expresion2[1]);//se vuelve a leer la expresion resultante
				// leer has just replaced operandos and operadores with the reduced expression, so
				// the indices of this loop are stale. Only one operator is resolved per call.
				break;
				
			
			}else if(operadores.get(k).equalsIgnoreCase(")/(")){
				expresion2[0] = "(" + operandos.get(numeradora)+
						"*" +operandos.get(denominadorb) + "/" + operandos.get(denominadora)+
						"*" + operandos.get(numeradorb) + ")" ;
						
				// Division multiplies by the reciprocal: (1/2)/(3/4) shows (1*4/2*3) and then
				// (4/6). Nothing is reduced until the constructor's final step.
				int num1 = Integer.parseInt(operandos.get(numeradora)) * Integer.parseInt(operandos.get(denominadorb));
				int den1 = Integer.parseInt(operandos.get(denominadora))
						* Integer.parseInt(operandos.get(numeradorb));
				// A divisor of numerator 0 has no reciprocal: the constructor throws and Mostrar
				// shows the error dialog.
				if(den1 == 0){
					throw new ArithmeticException("division por cero");
				}
				expresion2[1] =  "(" + num1 + "/" + den1 + ")" ;
				
				expresion2 = armar(expresion2, numeradora, denominadora, numeradorb, denominadorb, k);
				cad+= expresion2[0]+"=";
				cad+= expresion2[1]+"=";
				
				leer(expresion2[1]);//se vuelve a leer la expresion resultante
				break;
					
			}
			
		}		
	}
	/*
	 * este metodo agrega a cad la expresion con los parentesis donde ya fue resuelta la operacion con baja
	 * prioridad (suma, resta)
	 */

	@SuppressWarnings("unused")
	public void resolver(){
		
		String expresion2[] = new String[2];
		for(int k=0; k<operadores.size(); k++){
			
			//indices del numerador y denominador de las dos fracciones
			//que rodean al operador k
			int numeradora = ((k+1)*2)-2;
			int numeradorb = (k+1)*2;
			int denominadora = ((k+1)*2)-1;
			int denominadorb = (k+1)*2+1;
			
			
			if(operadores.get(k).equalsIgnoreCase("+")){
				expresion2[0] = "(" + operandos.get(numeradora)+
						"*" +operandos.get(denominadorb) + "+" + operandos.get(denominadora)+
						"*" + operandos.get(numeradorb) + "/" + operandos.get(denominadora) +
						"*" +operandos.get(denominadorb)+ ")" ;

				// Uses the common denominator b*d with no reduction: (1/2)+(3/4) shows
				// (1*4+2*3/2*4) and then (10/8).
				int num1 = (Integer.parseInt(operandos.get(numeradora))
						* Integer.parseInt(operandos.get(denominadorb)))
						+ (Integer.parseInt(operandos.get(denominadora))*Integer.parseInt(operandos.get(numeradorb)));
				int den1 = Integer.parseInt(operandos.get(denominadora))
						* Integer.parseInt(operandos.get(denominadorb));
				expresion2[1] =  "(" + num1 + "/" + den1 + ")" ;
				
				expresion2 = armar(expresion2, numeradora, denominadora, numeradorb, denominadorb, k);
				cad+=expresion2[0]+"=";
				cad+=expresion2[1]+"=";
							
				leer(expresion2[1]);//se vuelve a leer la expresion resultante
				// Same as above: the lists were replaced, so stop after one operator.
				break;
				
			
			}else if(operadores.get(k).equalsIgnoreCase(")-(")){
				expresion2[0] = "(" + operandos.get(numeradora)+
						"*" +operandos.get(denominadorb) + "-" + operandos.get(denominadora)+
						"*" + operandos.get(numeradorb) + "/" + operandos.get(denominadora) +
						"*" +operandos.get(denominadorb)+ ")" ;
						
				int num1 = (Integer.parseInt(operandos.get(numeradora))
						* Integer.parseInt(operandos.get(denominadorb)))
							-(Integer.parseInt(operandos.get(denominadora))*Integer.parseInt(operandos.get(numeradorb)));
				int den1 = Integer.parseInt(operandos.get(denominadora))
						* Integer.parseInt(operandos.get(denominadorb));
				expresion2[1] =  "(" + num1 + "/" + den1 + ")" ;
				
				expresion2 = armar(expresion2, numeradora, denominadora, numeradorb, denominadorb, k);
				cad+= expresion2[0]+"=";
				cad+= expresion2[1]+"=";
				leer(expresion2[1]);//se vuelve a leer la expresion resultante
				break;
					
			}
			
		}
		
	}
	
	@SuppressWarnings("unused")
	public static void leer(String expresion){

		ArrayList<String> fracciones = new ArrayList<String>();
		// Takes each a/b in order, so "(1/2)+(3/4)" gives operandos [1, 2, 3, 4]. Even indices are
		// numerators and odd ones denominators. Parentheses play no part here.
		Pattern parentesis = Pattern.compile("-?\\d+/\\d+");
		Matcher mat = parentesis.matcher(expresion);
		while (mat.find()) {
			fracciones.add(mat.group(0));
		}

		operandos = new ArrayList<String>();
		for (int i = 0; i < fracciones.size(); i++) {
			String[] parte = fracciones.get(i).split("/");

			for (int j = 0; j < parte.length; j++) {
				operandos.add(parte[j]);

			}
		}

		// aqui separo cada elemento como un operador sea suma o resta o una
		// operaciones
		Pattern simbolos = Pattern.compile("(\\+|(\\)-\\()|\\*|(\\)\\/\\())");
		// Minus and division between fractions are matched only with their parentheses, as ")-("
		// and ")/(". So the sign of a negative numerator and the bar inside a fraction are never
		// taken as operators.
		Matcher mat2 = simbolos.matcher(expresion);
		
		operadores = new ArrayList<String>();
		while (mat2.find()) {
			operadores.add(mat2.group(0));
			System.out.println(mat2.group(0));
		}

	}
	
	/*
	 * Metodo que se encarga de seleccionar y operar segun prioridad
	 */
	public void seleccionarOperacion(){
		int acum=0;
		int acumd=0;
		
		for(int i=0; i<operadores.size(); i++){
			if(operadores.get(i).equalsIgnoreCase("*")){
				acum++;
			}else{
				if(operadores.get(i).equalsIgnoreCase(")/(")){
					acumd++;
				}
			}
		}
		
		// Multiplications and divisions are resolved before sums and differences. Each
		// resolverPrioridad call takes the leftmost operator of either kind, so the first loop makes
		// one call for each product and the second one for each operator of either kind left.
		while(acum>=1){
			for(int i=0; i<operadores.size(); i++){
				if(acum>=1 && operadores.get(i).equalsIgnoreCase("*")){
					resolverPrioridad();
					acum--;
				}
			}
		}
		
		while(acumd>=1){
			for(int i=0; i<operadores.size(); i++){
				if(operadores.get(i).equalsIgnoreCase(")/(") || operadores.get(i).equalsIgnoreCase("*")){
					resolverPrioridad();
					acumd--;
				}
			}
		}
		
		// Ends only because every resolver call removes one operator through leer. resolver never
		// acts on "*" or ")/(", so those must already be gone when this loop starts.
		while(!operadores.isEmpty()){
			resolver();
		}
	}
	
	/*
	 * Metodo que arma la expresion completa reemplazando las dos fracciones operadas por la fraccion
	 * del resultado, junto con los operadores restantes
	 */
	public static String[] armar(String fraccion[], int numeradora, int denominadora, int numeradorb, int denominadorb, int indice){
		String expresion[] = {"",""};
		boolean flag = false;
		
		// Builds the whole expression twice at once. Index 0 shows the step as products, and index
		// 1 holds the computed fraction. The other fractions and operators keep their order.
		for(int i=0; i<operandos.size(); i++){
			if((i+1)%2 != 0  && i != numeradora && i != denominadora && i != numeradorb && i != denominadorb){//numerador que no pertenece a la operacion resuelta
				expresion[0] = expresion[0] + "(" + operandos.get(i) + "/";
				expresion[1] = expresion[1] + "(" + operandos.get(i) + "/";
			}else{
				if(i+1 == operandos.size()){//compruebo si es el ultimo valor
					if( i != numeradora && i != denominadora && i != numeradorb && i != denominadorb){
						expresion[0] = expresion[0] + operandos.get(i)+")";
						expresion[1] = expresion[1] + operandos.get(i)+")";
					}else{
						expresion[0] = expresion[0] + ")";
						expresion[1] = expresion[1] + ")";
					}
					
				}else{
					// This is the denominator just before the resolved pair. It closes its
					// fraction, then adds the operator in front of the pair, the replacement and
					// the operator after it. flag keeps the numeradora branch from inserting the
					// pair again.
					if(i == numeradora-1){
						//esto significa que es el anterior a la fraccion resuelta
						expresion[0] = expresion[0] + operandos.get(i)+")" + operadores.get(((i+1)/2) - 1) + fraccion[0];
						expresion[1] = expresion[1] + operandos.get(i)+")" + operadores.get(((i+1)/2) - 1) + fraccion[1];
						
						if((indice+1) < operadores.size()){
							expresion[0] = expresion[0] + operadores.get(indice+1);
							expresion[1] = expresion[1] + operadores.get(indice+1);
						}
						
						flag = true;
					}else{
						if( i != numeradora && i != denominadora && i != numeradorb && i != denominadorb){
							// A denominator at index 2n+1 is followed by operator n, which is
							// (i+1)/2-1.
							if(((i+1)/2)-1 < operadores.size()){//para no salirse del tamanio de operadores
								expresion[0] = expresion[0] + operandos.get(i)+")" + operadores.get(((i+1)/2) - 1 );
								expresion[1] = expresion[1] + operandos.get(i)+")" + operadores.get(((i+1)/2) - 1 );
								}
						}else{
							// Without flag this is reached only when the resolved pair is the
							// first fraction.
							if(i == numeradora){
								if(!flag){
									if((indice+1) < operadores.size()){
										expresion[0] = expresion[0] + fraccion[0] + operadores.get(indice + 1);
										expresion[1] = expresion[1] + fraccion[1] + operadores.get(indice + 1);
									}else{
											expresion[0] = expresion[0] + fraccion[0];
											expresion[1] = expresion[1] + fraccion[1];
										}
								}
							}
						}
							
					}
				}
			}
			
		}
		

		return expresion;
	}
	
    /**
     * This is Euclid's method: mcd(10, 8) -> mcd(8, 2) -> mcd(2, 0) = 2. It is taken positive, so
     * the sign of a negative result stays with its numerator.
     */
    public int mcd(int p, int q) {
        if (q == 0)
            return Math.abs(p);
        return mcd(q, p % q);
    }

  private  boolean validarFraccion(String fraccion) {
	  
	  // The whole input must be one or more "(n/d)" joined by +, -, * or /. Numerators are
	  // unsigned, and denominators cannot start with 0, so no typed denominator is zero. Example:
	  // (1/2)*(3/4).
	  Pattern fra = Pattern.compile("(\\(\\d+/[1-9]\\d*\\))((\\+|\\-|\\*|/)(\\(\\d+/[1-9]\\d*\\)))*");
	  Matcher si = fra.matcher(fraccion);
	  
	  return si.matches();
	
}
  
}
