/*
 * Adds or subtracts two square matrices given as flat row-major arrays, and records each step as a
 * LaTeX string in static fields that the caller reads once the constructor returns. The
 * constructor clears all three strings and then runs Suma or Resta for the operator, so only the
 * chosen string is filled. Each builder writes a bracketed array of per-cell expressions such as
 * "1.0 + 5.0", then a RESPUESTA line and the result matrix from MostrarMatriz. Because the output
 * is static, each new instance overwrites the previous one's text.
 */
package com.galnetix.stepbystep;

import android.support.v7.app.ActionBarActivity;
import android.webkit.WebView;

import java.util.ArrayList;

public class Matrices {

	public static ActionBarActivity activity;
	/**
	 * Suma and Resta append to these strings, so calling either directly without the constructor
	 * adds to whatever text is left over.
	 */
	static String mossuma="";
	static String mosresta="";
	static String mosproducto="";
	private static ArrayList<String> srtM;
	
	/**
	 * bande is the dimension, and each array needs at least bande*bande values or PasarVMatriz
	 * throws an index exception. An operator other than + or - leaves all strings empty.
	 */
	public Matrices(WebView proceso,double[] valoresA,double[] valoresB,String operacion,int bande ) {
		mossuma="";
		mosresta="";
		mosproducto="";
		if(operacion.equalsIgnoreCase("+")){Suma(valoresA,valoresB,bande);}
		else if(operacion.equalsIgnoreCase("-")){Resta(valoresA,valoresB,bande);}
	}
	
	
	/**
	 * The first cell opens the array with its column spec, and the last cell closes it. Other
	 * row-end cells omit the trailing "&", and each row ends with a newline and a LaTeX row break.
	 * For v=2, A=[1,2,3,4] and B=[5,6,7,8], the rows read "1.0 + 5.0 & 2.0 + 6.0" and "3.0 + 7.0 &
	 * 4.0 + 8.0", and the answer is 6.0, 8.0 / 10.0, 12.0.
	 */
	public static double[][] Suma(double[] valoresA, double[] valoresB,int v) {
		double[][] result = new double[v][v];
		System.out.println("Ressultado lenght F "+result.length+" C "+result[0].length);
		int contadorlatex=0;
		for (int i = 0; i < result.length; i++) {
			for (int j = 0; j < result[i].length; j++) {
				if(contadorlatex==0){
					mossuma=mossuma+"\\left[\\begin{array}{"+Columnas(v)+"}"+PasarVMatriz(valoresA,v)[i][j]+" + "+PasarVMatriz(valoresB,v)[i][j]+"   &";
				}
				else if(contadorlatex==((v*v)-1)&&(j==(v-1))){
					mossuma=mossuma+PasarVMatriz(valoresA,v)[i][j]+" + "+PasarVMatriz(valoresB,v)[i][j]+"\\end{array}\\right]";
				}
				else if(j==(result[i].length-1)){
					mossuma=mossuma+PasarVMatriz(valoresA,v)[i][j]+" + "+PasarVMatriz(valoresB,v)[i][j];
				}
				else{
					mossuma=mossuma+PasarVMatriz(valoresA,v)[i][j]+" + "+PasarVMatriz(valoresB,v)[i][j]+"   &";
				}
				double suma = PasarVMatriz(valoresA,v)[i][j] + PasarVMatriz(valoresB,v)[i][j];
				result[i][j] = suma;
				contadorlatex++;
			}
			mossuma =  mossuma+"\n\\\\";
		}
		mossuma =  mossuma+"\nRESPUESTA :\n\\\\"+MostrarMatriz(result,v);
		return result;
	}
	
	/**
	 * Fills rows left to right from the flat array; for v=2, valores[2] lands in Ma[1][0]. Values
	 * past v*v are ignored.
	 */
	private static double[][] PasarVMatriz(double[] valores,int v) {
		double[][] Ma = new double[v][v];
		int contadorP=0;
		for (int i = 0; i < Ma.length; i++) {
			for (int j = 0; j < Ma[i].length; j++) {
				Ma[i][j]=valores[contadorP];
				contadorP++;
			}
		}
		return Ma;
	}
	
	
	/**
	 * Follows the same layout as Suma, with "-" between the cells and subtraction for the result.
	 */
	public static double[][] Resta(double[] valoresA, double[] valoresB,int v) {
		double[][] result = new double[v][v];
		System.out.println("Ressultado lenght F "+result.length+" C "+result[0].length);
		int contadorlatex=0;
		for (int i = 0; i < result.length; i++) {
			for (int j = 0; j < result[i].length; j++) {
				if(contadorlatex==0){
					mosresta=mosresta+"\\left[\\begin{array}{"+Columnas(v)+"}"+PasarVMatriz(valoresA,v)[i][j]+" - "+PasarVMatriz(valoresB,v)[i][j]+"   &";
				}
				else if(contadorlatex==((v*v)-1)&&(j==(v-1))){
					mosresta=mosresta+PasarVMatriz(valoresA,v)[i][j]+" - "+PasarVMatriz(valoresB,v)[i][j]+"\\end{array}\\right]";
				}
				else if(j==(result[i].length-1)){
					mosresta=mosresta+PasarVMatriz(valoresA,v)[i][j]+" - "+PasarVMatriz(valoresB,v)[i][j];
				}
				else{
					mosresta=mosresta+PasarVMatriz(valoresA,v)[i][j]+" - "+PasarVMatriz(valoresB,v)[i][j]+"   &";
				}
				double resta = PasarVMatriz(valoresA,v)[i][j] - PasarVMatriz(valoresB,v)[i][j];
				result[i][j] = resta;
				contadorlatex++;
			}
			mosresta =  mosresta+"\n\\\\";
		}
		mosresta =  mosresta+"\nRESPUESTA \n\\\\"+MostrarMatriz(result,v);
		return result;
	}
	
	/**
	 * The array's column spec: a "c" for each of the v columns, so a 3x3 matrix opens with {ccc}.
	 */
	private static String Columnas(int v) {
		String columnas="";
		for (int i = 0; i < v; i++) {
			columnas=columnas+"c";
		}
		return columnas;
	}

	/**
	 * Uses the same opening, separators, row breaks and closing as Suma, but writes each result
	 * value on its own.
	 */
	private static String MostrarMatriz(double[][] result,int v) { 
		String matriz="";
		int contadorlatex=0;
		System.out.println("Valor de V= "+v);
		for(int f=0;f<result.length;f++){
			for(int c=0;c<result[f].length;c++){
				if(contadorlatex==0){
					matriz=matriz+"\\left[\\begin{array}{"+Columnas(v)+"}"+result[f][c]+"   &";
				}
				else if(contadorlatex==((v*v)-1)&&(c==(v-1))){
					matriz=matriz+result[f][c]+"\\end{array}\\right]";
				}
				else if(c==(result[f].length-1)){
					matriz=matriz+result[f][c];
				}
				else{
					matriz=matriz+result[f][c]+"   &";
				}
				contadorlatex++;
			}
			matriz=matriz+"\n\\\\";
		}
		return matriz;
	}
}
