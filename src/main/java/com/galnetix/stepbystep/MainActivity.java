/*
 * Runs a step-by-step math solver with four input screens, fractions, inequalities, matrices and
 * quadratic equations, and shows each solution as TeX typeset by MathJax in a single WebView. Menu
 * items swap the screen fragment in the container under the tags F1 to F4, reload the WebView page
 * and set tipo. The calculate item then dispatches on tipo to one of the Mostrar methods. Each of
 * these looks up its fragment's views by tag, runs the matching solver, takes the TeX the solver
 * leaves in a static field, escapes it and injects it through javascript: URLs. Input that is
 * empty, invalid or that throws brings up the Dialogs fragment instead.
 */
package com.galnetix.stepbystep;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Picture;
import android.graphics.Typeface;
import android.media.MediaScannerConnection;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.ActionBarActivity;
import android.text.ClipboardManager;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

@SuppressWarnings("unused")
public class MainActivity extends ActionBarActivity {

	/**
	 * Number of the screen last chosen from the menu, 1 to 4; Mostrar4 sets it to 0 when its
	 * solver throws.
	 */
	public static int fragmento = 1;
	Fracciones fra;
	Inecuaciones ine;
	Matrices mat;
	/**
	 * These static fields are looked up again from the current fragment's view each time a Mostrar
	 * method runs, so they always point at the views on screen.
	 */
	static EditText fraccion,editTextCad1,editTextCad2;
	static EditText editTextMatriz1,editTextMatriz2,ecuacion_cuadratica;
	PlaceholderFragment frag1;
	PlaceholderFragment2 frag2; 
	PlaceholderFragment3 frag3; 
	PlaceholderFragment4 frag4;
	static WebView proceso;
	/**
	 * Each keyboard is bound to its own KeyboardView id and key layout; onBackPressed checks them
	 * in the order f, i, m, q.
	 */
	static CustomKeyboard fCustomKeyboard,iCustomKeyboard,mCustomKeyboard,qCustomKeyboard;
	EcuacionCuadratica ecuacionCuadratica;
	/**
	 * This class reads spinnerTamañoA and spinnerTamañoB in Mostrar3 but never assigns them.
	 */
	static Spinner spinner1,spinnerTamañoA,spinnerTamañoB,spinnerOperacionesMatrices;
	static TableLayout tableLayoutA,tableLayoutB;
	private String ruta;
	WebView w;
	private boolean mmltoggle = false;
	/**
	 * banderaMatricesA and banderaMatricesB give how many cell fields Mostrar3 reads;
	 * banderaTamañoMatricesA picks the dimension through TamañoMatriz (0 gives 2, anything else
	 * gives 3).
	 */
	public static int banderaMatricesA=0,banderaTamañoMatricesA=0; 
	public static int banderaMatricesB=0,banderaTamañoMatricesB=0; 
	/**
	 * tipo selects which Mostrar method the calculate item runs; it is written to the saved state
	 * so it survives recreation.
	 */
	static Typeface fuente;  static int tipo;
	static Context context;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		context = this;
		
        fuente = Typeface.createFromAsset(getAssets(), "fonts/mathjax_math-italic.otf");
        TextView solucion = (TextView) findViewById(R.id.solution);
        solucion.setTypeface(fuente); 
        
		// On recreation the fragment manager restores the fragment that was showing, so F1 is
		// added only on a fresh start; adding it again would stack a second fragment.
		if (savedInstanceState == null) {
			frag1 = PlaceholderFragment.getFragment();
			getSupportFragmentManager().beginTransaction()
					.add(R.id.container, frag1, "F1").commit();
		}
		
		fCustomKeyboard = new CustomKeyboard(this, R.id.keyboardview,R.xml.fraccioneskb);
		iCustomKeyboard = new CustomKeyboard(this, R.id.keyboardview2,R.xml.inecuacioneskb);
		mCustomKeyboard = new CustomKeyboard(this, R.id.keyboardview3,R.xml.matriceskb);
		qCustomKeyboard = new CustomKeyboard(this, R.id.keyboardview4,R.xml.cuadraticakb);
		// proceso and w both refer to the same WebView id; proceso is the one handed to the
		// solvers.
		proceso = (WebView) findViewById(R.id.Web_Pulsaciones);
		// After recreation tipo is that of the screen the fragment manager restored.
		tipo = savedInstanceState == null ? 1 : savedInstanceState.getInt("tipo");
		WedView();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Pairs with the read in onCreate, which falls back to 1 when there is no saved state.
		outState.putInt("tipo", tipo);
	}

	/**
	 * Loads a page that configures MathJax for TeX input, HTML-CSS output and MathML conversion,
	 * with error-suppressing TeX extensions, and loads MathJax from the app's assets. The page
	 * also defines two helpers that return the MathML of the first jax found in the 'math' span,
	 * and provides an empty 'math' span for the Mostrar methods to fill. It runs again after each
	 * screen switch to give a fresh page.
	 */
	@SuppressLint("JavascriptInterface") 
	public void WedView(){
		w = (WebView) findViewById(R.id.Web_Pulsaciones);
		w.getSettings().setJavaScriptEnabled(true);
        w.getSettings().setBuiltInZoomControls(true);
        w.loadDataWithBaseURL("http://bar/",
        		"<script type='text/x-mathjax-config'>"
        		+ "MathJax.Hub.Config({ showMathMenu: false, "
        		+ "jax: ['input/TeX','output/HTML-CSS'], "
        		+ "extensions: ['tex2jax.js','toMathML.js'], "
        		+ "TeX: { extensions: ['AMSmath.js','AMSsymbols.js',"
        		+ "'noErrors.js','noUndefined.js'] }, "
        		+ "});</script>"

        		+ "<script type='text/javascript' src='file:///android_asset/MathJax/MathJax.js'></script>"

        		//javascript to extract MathML from MathJax output
        		+ "<script type='text/javascript'>"
        		+ "getLiteralMML = function() {"
        		+ "math=MathJax.Hub.getAllJax('math')[0];"
        		+ "mml=math.root.toMathML('');"
        		+ "return mml;"
        		+ "};" 
        		
        		+ "getEscapedMML = function() {"
        		+ "math=MathJax.Hub.getAllJax('math')[0];"
        		+ "mml=math.root.toMathMLquote(getLiteralMML());"
        		+ "return mml;"
        		+ "}"
        		+ "</script>"

        		//span will be filled with LaTeX
        		+ "<span id='math'></span>"
        		//pre will be filled with MathML
        		+ "<pre><span id='mmlout'></span></pre>", 
        		"text/html","utf-8","");   
        // Script on the page can call injectedObject.clipMML(s) to copy s to the clipboard;
        // @JavascriptInterface is what makes the method callable from page script.
        w.addJavascriptInterface(new Object() {
        	@SuppressWarnings("unused")
        	@JavascriptInterface
			public void clipMML(String s) {
				ClipboardManager myClipboard =(ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
				myClipboard.setText(s);
        		Toast.makeText(getApplicationContext(),"MathML copied to clipboard",Toast.LENGTH_SHORT).show();
        	}   
        }, "injectedObject");
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		// Returning true makes the inflated menu show.
		return true;
	}

	/**
	 * Each keyboard is checked in turn, and only the first visible one is hidden per press.
	 */
	@Override
	public void onBackPressed() {
		// Back hides the keyboard that is open; only with none open does it finish().
		if( fCustomKeyboard.isCustomKeyboardVisible() ) 
			fCustomKeyboard.hideCustomKeyboard(); 
		else if( iCustomKeyboard.isCustomKeyboardVisible() )
			iCustomKeyboard.hideCustomKeyboard();
		else if( mCustomKeyboard.isCustomKeyboardVisible() )
			mCustomKeyboard.hideCustomKeyboard();
		else if( qCustomKeyboard.isCustomKeyboardVisible() )
			qCustomKeyboard.hideCustomKeyboard();
		else
			this.finish();
	}

	/**
	 * Needs F1 attached with its view, since the lookup runs before the try block. With a
	 * non-empty field it builds Fracciones, which fills Fracciones.srt. It hides the keyboard,
	 * joins the steps and renders them. An empty field, or any exception thrown inside the try,
	 * shows the dialog.
	 */
	public void Mostrar(){
		fraccion = (EditText) getSupportFragmentManager().findFragmentByTag("F1").getView().findViewById(R.id.edittext0);
		try {
			if (!(fraccion.getText().toString().equals(""))) {
				fra = new Fracciones(proceso,fraccion,this);
				if( fCustomKeyboard.isCustomKeyboardVisible() ) fCustomKeyboard.hideCustomKeyboard();
				WebView w = (WebView) findViewById(R.id.Web_Pulsaciones);
				String resr="";
				// Fracciones.srt is a static list of step strings filled by the Fracciones
				// constructor for a valid expression only. It is joined here and dropped after
				// display, so an invalid expression next leaves it null and reaches the dialog.
				for(int l=0;l<Fracciones.srt.size();l++){
					resr=resr+Fracciones.srt.get(l);
				}
				System.out.println("RESULTADO\n"+resr);
		    	mmltoggle = false;
		        // The Java literal "\\\\[" becomes \\[ in the script source, which the
		        // single-quoted JS string turns into \[ in the page, so the TeX is wrapped in
		        // display-math delimiters.
		        w.loadUrl("javascript:document.getElementById('math').innerHTML='\\\\["+ doubleEscapeTeX(resr) +"\\\\]';");
		        // Inserting markup alone leaves raw TeX visible; queueing Typeset makes MathJax
		        // process the new content of the span.
		        w.loadUrl("javascript:MathJax.Hub.Queue(['Typeset',MathJax.Hub]);");
		        Fracciones.srt = null;
			} 
			else {
				DialogFragment dialog = new Dialogs();
	        	dialog.show(getSupportFragmentManager(), "dialog");
			}
		} catch (Exception e) { 
			DialogFragment dialog = new Dialogs();
        	dialog.show(getSupportFragmentManager(), "dialog");
		}
	}

	@SuppressWarnings("unused")
	private String doubleEscapeTeX(String s) {
		String t = "";
		for (int i=0;i!=s.length();i++) { 
		    if (s.charAt(i)=='\'') {
		        t=t+'\\'; 
		    }
		    if (s.charAt(i)!='\n') {
		        t=t+s.charAt(i);
		    }   
		    if (s.charAt(i)=='\\') {
		        t=t+"\\"; 
		    }
		}
		return t;
	}

	/**
	 * Needs the F2 fragment attached, for the same reason as Mostrar. Both text fields must be
	 * non-empty. The TeX is read from the static Inecuaciones.mostrar after the constructor runs,
	 * and, unlike in Mostrar and Mostrar4, it is not cleared afterwards.
	 */
	public void Mostrar2(){
		editTextCad1 = (EditText) getSupportFragmentManager().findFragmentByTag("F2").getView().findViewById(R.id.Edt_Cadena1);
		editTextCad2 = (EditText) getSupportFragmentManager().findFragmentByTag("F2").getView().findViewById(R.id.Edt_Cadena2);
		spinner1 = (Spinner) getSupportFragmentManager().findFragmentByTag("F2").getView().findViewById(R.id.spinner1);
		WebView w = (WebView) findViewById(R.id.Web_Pulsaciones);
		try {
			if ((!(editTextCad1.getText().toString().equals("")))&&(!(editTextCad2.getText().toString().equals("")))) {
				ine = new Inecuaciones(proceso,editTextCad1,spinner1,editTextCad2,this);
				if( iCustomKeyboard.isCustomKeyboardVisible() ) iCustomKeyboard.hideCustomKeyboard();
				w.loadUrl("javascript:document.getElementById('math').innerHTML='\\\\["+ doubleEscapeTeX(Inecuaciones.mostrar) +"\\\\]';");
				w.loadUrl("javascript:MathJax.Hub.Queue(['Typeset',MathJax.Hub]);");
			}
			else {
				DialogFragment dialog = new Dialogs();
	        	dialog.show(getSupportFragmentManager(), "dialog");
			}
		} catch (Exception e) { 
			DialogFragment dialog = new Dialogs();
        	dialog.show(getSupportFragmentManager(), "dialog");
		}
	}
	
	/**
	 * Runs only when both size spinners show the same text. Otherwise it shows a toast and
	 * computes nothing.
	 */
	public void Mostrar3(){
		if((spinnerTamañoA.getSelectedItem().toString()).equalsIgnoreCase(spinnerTamañoB.getSelectedItem().toString())){
			try{
			// Cells are read in tag order _0, _1, and so on, and Matrices fills rows left to right
			// in that order; for a 2x2 matrix, tags 0 and 1 form the first row. A blank or
			// non-numeric cell makes parseDouble throw, which shows the dialog.
			double[] valoresA = new double[banderaMatricesA];
			for (int i = 0; i < valoresA.length; i++) {
				valoresA[i] = Double.parseDouble(((EditText)getSupportFragmentManager().findFragmentByTag("F3").getView().findViewWithTag("EditTextTamañosMatrizA_"+i)).getText().toString());
			}
			
			double[] valoresB = new double[banderaMatricesB];
			for (int l = 0; l < valoresB.length; l++) {
				valoresB[l] =  Double.parseDouble(((EditText)getSupportFragmentManager().findFragmentByTag("F3").getView().findViewWithTag("EditTextTamañosMatrizB_"+l)).getText().toString());
			}
			
			for (int g = 0; g < valoresB.length; g++) {
				System.out.println("Valor A"+valoresA[g]);			
				System.out.println("Valor B"+valoresB[g]);			
			}
			spinnerOperacionesMatrices = (Spinner) getSupportFragmentManager().findFragmentByTag("F3").getView().findViewById(R.id.OperacionesMatrices);
			
			System.out.println("Primer valor de V"+TamañoMatriz(banderaTamañoMatricesA));
			// The dimension comes only from A's size flag; the spinner equality checked above is
			// what lets B share it.
			mat = new Matrices(proceso,valoresA,valoresB,spinnerOperacionesMatrices.getSelectedItem().toString(),TamañoMatriz(banderaTamañoMatricesA));
			System.out.println("Hasta aqui llego");
			// Must follow the constructor, which is what fills Matrices.mossuma or
			// Matrices.mosresta.
			EscogerOperacionMatriz();
			if( mCustomKeyboard.isCustomKeyboardVisible() ) mCustomKeyboard.hideCustomKeyboard();
			}
			catch (Exception e) { 
				DialogFragment dialog = new Dialogs();
	        	dialog.show(getSupportFragmentManager(), "dialog");
			}
		}
		else{
			Toast.makeText(this, "Tamaños de las Matrices imcompatibles",Toast.LENGTH_LONG).show();
		}
	}	
	
	/**
	 * EcuacionCuadratica is constructed before the try block, so an exception thrown by its
	 * constructor is not caught here. If Validar accepts the text, Cadena_respuesta is rendered
	 * and then cleared so the next run starts empty.
	 */
	public void Mostrar4(){
		ecuacion_cuadratica = (EditText) getSupportFragmentManager().findFragmentByTag("F4").getView().findViewById(R.id.edittext_frag4);
		ecuacionCuadratica = new EcuacionCuadratica(ecuacion_cuadratica,this);
		WebView w = (WebView) findViewById(R.id.Web_Pulsaciones);
		try {
			if(EcuacionCuadratica.Validar(ecuacion_cuadratica.getText().toString())){
			w.loadUrl("javascript:document.getElementById('math').innerHTML='\\\\["+ doubleEscapeTeX(EcuacionCuadratica.Cadena_respuesta) +"\\\\]';");
			w.loadUrl("javascript:MathJax.Hub.Queue(['Typeset',MathJax.Hub]);");
			EcuacionCuadratica.Cadena_respuesta="";
			}else{
				DialogFragment dialog = new Dialogs();
	        	dialog.show(getSupportFragmentManager(), "dialog");
			}
			
		} catch (Exception e) { 
			fragmento=0; 
			DialogFragment dialog = new Dialogs();
        	dialog.show(getSupportFragmentManager(), "dialog");
		}
	}
	
	/**
	 * Only "+" and "-" have output to render; any other spinner choice leaves the WebView
	 * unchanged.
	 */
	private void EscogerOperacionMatriz() {
		if((spinnerOperacionesMatrices.getSelectedItem().toString()).equalsIgnoreCase("+")){
			w.loadUrl("javascript:document.getElementById('math').innerHTML='\\\\["+ doubleEscapeTeX(Matrices.mossuma) +"\\\\]';");
			w.loadUrl("javascript:MathJax.Hub.Queue(['Typeset',MathJax.Hub]);");
		}
		else if((spinnerOperacionesMatrices.getSelectedItem().toString()).equalsIgnoreCase("-")){
			w.loadUrl("javascript:document.getElementById('math').innerHTML='\\\\["+ doubleEscapeTeX(Matrices.mosresta) +"\\\\]';");
			w.loadUrl("javascript:MathJax.Hub.Queue(['Typeset',MathJax.Hub]);");
		} 
	}

	/**
	 * Maps a size flag to a matrix dimension: 0 gives 2, and any other value gives 3.
	 */
	private int TamañoMatriz(int i) {
		int v2=0;
		if(i==0){
			v2=2; 
		}
		else{
			v2=3; 
		}
		return v2;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		// Consumed without any action; the method still returns true.
		case R.id.Functions:

			break;
		// Any tipo outside 1 to 4 does nothing.
		case R.id.Calcular_M:
			if(tipo==1){Mostrar();}
			else if(tipo==2){Mostrar2();}
			else if(tipo==3){Mostrar3();}
			else if(tipo==4){Mostrar4();}
			break;

		// Each screen fragment is created once, kept in its field and reused on later choices. The
		// tag passed to replace is what the Mostrar methods look it up by. After recreation the
		// fields are null again, so a new fragment is made.
		case R.id.Fracciones:
			fragmento=1;
			if(frag1 == null){
				frag1 = PlaceholderFragment.getFragment(); 
				getSupportFragmentManager().beginTransaction().replace(R.id.container, frag1, "F1").commit();	
			}else{
				getSupportFragmentManager().beginTransaction().replace(R.id.container,frag1,"F1").commit();
			}
			// Blanking the page and then running WedView clears the previous solution and reloads
			// MathJax.
			w.loadUrl("about:blank");
			WedView();
			tipo=1;
			break;
		case R.id.Inecuaciones:
			fragmento=2;
			if(frag2 == null){
				frag2 = PlaceholderFragment2.getFragment(); 
				getSupportFragmentManager().beginTransaction().replace(R.id.container, frag2, "F2").commit();	
			}else{
				getSupportFragmentManager().beginTransaction().replace(R.id.container,frag2,"F2").commit();
			}
			w.loadUrl("about:blank");
			WedView();
			tipo=2;
			break;
		case R.id.Matrices:
			fragmento=3;
			if(frag3 == null){
				frag3 = PlaceholderFragment3.getFragment(); 
				getSupportFragmentManager().beginTransaction().replace(R.id.container, frag3, "F3").commit();	
			}else{
				getSupportFragmentManager().beginTransaction().replace(R.id.container,frag3,"F3").commit();
			}
			w.loadUrl("about:blank");
			tipo=3;
			WedView();
			break;
		case R.id.Cuadratica:
			fragmento=4;
			if(frag4 == null){
				frag4 = PlaceholderFragment4.getFragment(); 
				getSupportFragmentManager().beginTransaction().replace(R.id.container, frag4, "F4").commit();	
			}else{
				getSupportFragmentManager().beginTransaction().replace(R.id.container,frag4,"F4").commit();
			}
			w.loadUrl("about:blank");
			tipo=4;
			WedView();
			break;
		// Draws the WebView's captured picture into a bitmap and writes it as a JPEG at quality
		// 100 under DCIM on external storage. The file is named by the current time in the
		// yyyyMMdd_HHmmss pattern.
		case R.id.Export:
			w.getSettings().setJavaScriptEnabled(true);
			ruta=Environment.getExternalStorageDirectory().getAbsolutePath();
			System.out.println("Ruta"+ruta);
			Picture picture = w.capturePicture();
			Bitmap b = Bitmap.createBitmap( picture.getWidth(),picture.getHeight(), Bitmap.Config.ARGB_8888);
			Canvas c = new Canvas( b );
			picture.draw( c );
			try {
				SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd_HHmmss");
			    // Crear nombre de archivo por la fecha actual
				String nuevoArchivo= ruta+ "/DCIM/" + sdf.format(new Date()) + ".jpg";
				OutputStream fos = new FileOutputStream(nuevoArchivo); 
				Toast.makeText(getApplicationContext(),"Salvando " +nuevoArchivo, Toast.LENGTH_LONG).show();
				if( fos != null )
				{
					b.compress(Bitmap.CompressFormat.JPEG, 100, fos);
					fos.close();
					// Registers the new file with the media store so gallery apps can list it.
					MediaScannerConnection.scanFile(getApplicationContext(), new String[] { nuevoArchivo }, null, null);
				}
			}catch(Exception e)
			{
				// A failure is printed and shown in a toast.
				System.out.println("Error "+e);
				Toast.makeText(getApplicationContext(),"No se pudo salvar: "+e.getMessage(), Toast.LENGTH_LONG).show();
			}
			break;
		default:
			return super.onOptionsItemSelected(item);
		}
		return true;
	}
}
