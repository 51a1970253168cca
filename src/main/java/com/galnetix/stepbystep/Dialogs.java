/*
 * Builds a one-button alert whose message is picked from the static MainActivity.fragmento code,
 * so that field must be set before the dialog is shown. Codes 1 to 4 give a format hint with an
 * example for one input kind, and 0 reports an empty field.
 */
package com.galnetix.stepbystep;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

public class Dialogs extends DialogFragment {
			
	
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		// Any code outside 0 to 4 matches no branch, so the dialog is built with no message.
		if (MainActivity.fragmento==1) {
			builder.setMessage("Error la expresion debe ser de la forma (a/b)+-*/(c/d) sin denominador en 0\nEjemplo: (2/5)+(7/2)*(5/3)");
		}else if(MainActivity.fragmento==2){
			builder.setMessage("Inecucion invalida\nEjemplo: 2x+2 <3-5x");
		}else if(MainActivity.fragmento==3){
			builder.setMessage("Error puede haber algun campo vacio\no se ingreso un caracter");
		}else if(MainActivity.fragmento==4){
			builder.setMessage("Funcion no valida debe ser de la forma:\nax^2+bx+c");
		}else if(MainActivity.fragmento==0){
			builder.setMessage("Campo de Texto Vacio");
		}
		// The listener body is empty; the button press only closes the dialog.
		builder.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
					
			@Override
			public void onClick(DialogInterface dialog, int id) { }
		});

		return builder.create();
	}

}
