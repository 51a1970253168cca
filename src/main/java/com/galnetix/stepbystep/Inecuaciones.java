package com.galnetix.stepbystep;

import android.content.Context;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.Spinner;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Inecuaciones {

	public static ArrayList<String> operacion;
	public static ArrayList<String> variables1;
	public static ArrayList<String> variables2;
	public static String mostrar;
	private static String ecuacion;

	static String name = "";
	
	public Inecuaciones( WebView proceso, EditText editTextCad1, Spinner spinner1, EditText editTextCad2,  Context contexto) {
		
		// The comparison operator is the spinner's selected text. The static fields are reset so
		// mostrar holds only this run's LaTeX.
		name = spinner1.getSelectedItem().toString();
		variables1 = new ArrayList<String>();
		variables2 = new ArrayList<String>();
		operacion = new ArrayList<String>();
		ecuacion = "";
		mostrar = "";

		String compar1=editTextCad1.getText().toString();
		String oper = name;
		String compar2=editTextCad2.getText().toString();
		operacion.add(oper);
		SepararVariable(compar1, compar2);
		ArmarEcuacion();
		ResolverEcuacion(oper);
	
	}
	
	//este metodo separa las variables de las ecuaciones 
	@SuppressWarnings("unused")
	private static void SepararVariable(String compar1, String compar2){
		
		// Each match is one term with an optional sign. "2x+3" gives "2x" and "+3". Numbers are
		// taken whole, so "12x" is one term, and "(1/2)x" has a fraction as its coefficient.
		Pattern p1 = Pattern.compile("((\\+|-)*\\d+[a-zA-Z]|(\\+|-)[a-zA-Z]|((\\+|-)*\\d+)|((\\+|-)*\\(\\d+/\\d+\\)[a-zA-Z]*)|(\\+|-)*[a-zA-Z])");
		Matcher m1 = p1.matcher(compar1);
		variables1 = new ArrayList<String>();
		while(m1.find()){
			variables1.add(m1.group(0));			
		}
		
		Matcher m2 = p1.matcher(compar2);
		variables2 = new ArrayList<String>();
		while(m2.find()){
			variables2.add(m2.group(0));			
		}	

		
	}
	
	
	/*
	 * este metodo se encarga de agrupar los terminos semejantes en un mismo lado de la ecuacion 
	 */
	@SuppressWarnings("unused")
	public static String ArmarEcuacion(){
		ArrayList<String> numeros = new ArrayList<String>();
		
		// Constants are whole numbers or fractions such as "(1/3)".
		Pattern p = Pattern.compile("(\\+|-)*(\\d+|\\(\\d+/\\d+\\))");
		Pattern q = Pattern.compile("(\\+|-)*[a-zA-Z]");
		for(int i=0; i<variables1.size(); i++){
		 
			Matcher m = p.matcher(variables1.get(i));   // get a matcher object
		    if(m.matches()){	    	
		    	numeros.add(m.group(0));
		    	// Step back after removing so the following element is not skipped.
		    	variables1.remove(i);
		    	i--;
		    }	    
		}
		
		for(int e=0; e < variables2.size(); e++){
			 
			Matcher m = p.matcher(variables2.get(e));   // get a matcher object
		    if(m.matches()){
		    	// Right-hand constants are flipped here and flipped again when appended after the
		    	// operator, so they keep their sign on the right: "-5" ends as "-5".
		    	numeros.add(CambiarVariable(m.group(0)));
		    	variables2.remove(e);
		    	e--;
		    }	    
		}
		
		String nuevaecu = "";
		
		for(int w=0; w < variables1.size(); w++){
			 
			Matcher n = q.matcher(variables1.get(w));   // get a matcher object
		    if(n.matches()){
		    	nuevaecu+=Tranformar(variables1.get(w));
		    	
		    }else{
		    	nuevaecu+=variables1.get(w);
		    }	    
		}
		
		for(int w1=0; w1 < variables2.size(); w1++){
			 
			Matcher n = q.matcher(variables2.get(w1));   // get a matcher object
		    if(n.matches()){
		    	// Right-hand variable terms move to the left with their sign flipped. With left
		    	// "2x+3", right "x-5" and "<", the result is "2x-1x<-3-5".
		    	nuevaecu+=CambiarVariable(Tranformar(variables2.get(w1)));
		    }else{
		    	nuevaecu+=CambiarVariable(variables2.get(w1));
		    }	    
		}
		
		// mostrar is LaTeX: "\\ " forces a space and "\\\\" breaks the line.
		mostrar+= "Primero \\ se\\ agrupan\\ terminos \\ semejantes\n"+"\\\\";
		nuevaecu+=operacion.get(0);		
		for(int w2=0; w2 < numeros.size(); w2++){
			 
			nuevaecu+=CambiarVariable(numeros.get(w2));   
		}
		
		ecuacion=nuevaecu;
		
		mostrar+= "Nueva\\ Ecuacion:\\ "+nuevaecu+"\n"+"\\\\";		
		mostrar+= "Nota: \\ No \\ olvidemos \\ que \\ hay \\ que \\ invertir"  + "\\\\" +" los \\ signos \\ de \\ las \\ variables \\ que \\ se \\ cambien \\ de \\ lado."+ "\n"+"\\\\";
		
		
		return nuevaecu;
		
	}
	
	/*
	 * este metodo se encarga de cambiar el signo del termino que se pasa al otro lado;
	 * si el termino no tiene signo se le antepone un negativo (-)
	 */
	private static String CambiarVariable(String termino) {
		String cad="";
		int signoCambiado=0;
		Pattern p = Pattern.compile("(-|\\+)");
		for(int d=0; d<termino.length(); d++){
			 
			Matcher m = p.matcher(""+termino.charAt(d));   // get a matcher object
		    if(m.matches()){
		    	 if(termino.charAt(d) == '-'){
		    		 termino = termino.replace('-', '+');
		    		 cad= termino;
		    		 signoCambiado=1;
		    	}else{
		    		termino = termino.replace('+', '-');
		    	 	cad= termino;
		    	 	signoCambiado=1;
		    	 }
		    }else{
		    	 if(signoCambiado != 1){
		    		cad="-"+termino;
		    	 }
		    	
		    }	    
		}
		return cad;
	}
	
	/*
	 * este metodo se encarga de resolver la ecuacion
	 */
	@SuppressWarnings("unused")
	private static void ResolverEcuacion(String oper){

		Pattern p = Pattern.compile("(\\+|-)");
		Pattern p1 = Pattern.compile("(\\d)");
		Pattern p2 = Pattern.compile("[a-zA-Z]");
		ArrayList<Integer> cad1 = new ArrayList<Integer>();
		ArrayList<Integer> cad2 = new ArrayList<Integer>();
		// The denominators of the numbers in cad1 and cad2, 1 for a whole number.
		ArrayList<Integer> den1 = new ArrayList<Integer>();
		ArrayList<Integer> den2 = new ArrayList<Integer>();
		int aux = 0;
		int res = 0;
		int aux1= 0;
		int res1= 0;
		String var= "";
		for(int l=0; l<ecuacion.length(); l++){
		    
			Matcher m = p.matcher(""+ecuacion.charAt(l));   // get a matcher object
		    Matcher m1 = p1.matcher(""+ecuacion.charAt(l));
		    Matcher m2 = p2.matcher(""+ecuacion.charAt(l));
		    if(m.matches()){
		    	if(ecuacion.charAt(l) == '-'){
		    		aux=1;
		    	}
		    }else{
		    	if(m1.matches()){
		    		// A number is read whole: a digit after a digit goes on the same number, and
		    		// the digits after a '/' are the denominator of the number before it.
		    		int inicio = l;
		    		while(inicio > 0 && Character.isDigit(ecuacion.charAt(inicio-1))) inicio--;
		    		int numero = Integer.parseInt(ecuacion.substring(inicio, l+1));
		    		if(inicio > 0 && ecuacion.charAt(inicio-1) == '/'){
		    			den1.set(den1.size()-1, numero);
		    		}else if(inicio < l){
		    			cad1.set(cad1.size()-1, cad1.get(cad1.size()-1) < 0 ? -numero : numero);
		    		}else if(aux == 1){		    		
		    			// A '-' makes only the next number negative.
		    			cad1.add(Integer.parseInt(""+ecuacion.charAt(l)) * -1);
		    			den1.add(1);
		    			aux=0;
		    		}else{
		    			cad1.add(Integer.parseInt(""+ecuacion.charAt(l)));
		    			den1.add(1);
		    		}
		    	}else{
		    		if(m2.matches()){
		    			var = ""+ecuacion.charAt(l);
		    		}
		    	 }	
		    	}
		    
		    // Only the first comparison character splits the equation. Digits before it become
		    // left coefficients in cad2, and digits after it become constants in cad1, so "<="
		    // splits once.
		    boolean maymas = ecuacion.charAt(l) == '<' | ecuacion.charAt(l) == '>' | ecuacion.charAt(l) == '=';
		    if(maymas && aux1 != 3){
		    	 cad2.addAll(cad1);
		    	 cad1.clear();
		    	 den2.addAll(den1);
		    	 den1.clear();
		    	 aux1= 3;
		    }
		}
		
		// Every number is taken over the product of all the denominators, escala, so that
		// fractions add up as whole numbers: (1/2)x>-(1/3)+2 gives 3 and 10 over 6.
		int escala = 1;
		for(int d : den2) escala *= d;
		for(int d : den1) escala *= d;
		for(int t=0; t<cad2.size(); t++){
			if(cad2.get(t)<0){
				res+= cad2.get(t)*(escala/den2.get(t));
			}else{
				res+= cad2.get(t)*(escala/den2.get(t));
			}
				    		
		}
		for(int t1=0; t1<cad1.size(); t1++){
			if(cad1.get(t1)<0){
				res1+= cad1.get(t1)*(escala/den1.get(t1));
			}else{
				res1+= cad1.get(t1)*(escala/den1.get(t1));
			}
				    		
		}

		// For "2x-1x<-3-5", res = 2-1 = 1 and res1 = -3-5 = -8, giving "x<-8/1". var holds the
		// last letter seen.
		String respuesta = oper;
		if(res<0){
			// Dividing both sides by a negative coefficient reverses the comparison.
			respuesta = oper.contains("<") ? oper.replace('<', '>') : oper.replace('>', '<');
		}
		ecuacion =  var+respuesta+res1+ "/"+res;
		if(res==0){
			// With no variable left, 0 compared with the constants holds for every value or for
			// none.
			boolean cierta = oper.equals("<") ? 0<res1 : oper.equals(">") ? 0>res1 : oper.equals("<=") ? 0<=res1 : 0>=res1;
			ecuacion = cierta ? "todo\\ "+var+"\\ real" : "sin\\ solucion";
		}
		// With fractions both sides are shown over escala.
		String izquierda = escala==1 ? ""+res : "\\frac{"+res+"}{"+escala+"}";
		String derecha = escala==1 ? ""+res1 : "\\frac{"+res1+"}{"+escala+"}";
		mostrar+= "se\\ operan \\ terminos \\ semejantes" + "\n"+"\\\\ " + izquierda +var+oper+derecha +"\n"+"\\\\";
		mostrar+= "Respuesta \\ "+ecuacion;

		
	}
	
	/*
	 * antepone el coeficiente 1 a la variable y coloca el signo delante del termino
	 */
	private static String Tranformar(String compar1){
		
		String cambio="";
		Pattern p = Pattern.compile("[a-zA-Z]");
		for(int i=0; i<compar1.length(); i++){
			 
			Matcher m = p.matcher(""+compar1.charAt(i));   // get a matcher object
		    if(m.matches()){		    	
		    	cambio+="1"+compar1.charAt(i);	    	
		    }else{
		    	// Non-letters are prepended so the sign stays in front: "-x" becomes "-1x".
		    	cambio=compar1.charAt(i)+cambio;
		    }	    
		}
		return cambio;
		
	}
	
	
}
