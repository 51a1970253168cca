/*
 * Builds two square grids of text cells, A and B, whose sizes follow two spinners, and shares its
 * views through static fields of MainActivity. When the activity is created, the fragment sets the
 * title font, stores the spinners and tables in those statics, and attaches a listener to each
 * spinner. On each selection the listener records the position, clears its table, builds 4, 9 or
 * 16 cells, and then registers each cell with MainActivity.mCustomKeyboard. The cells must be
 * built before they are registered, because registration finds each cell by its tag in the
 * fragment's view tree.
 */
package com.galnetix.stepbystep;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

/**
 * A placeholder fragment containing a simple view.
 */
public final class PlaceholderFragment3 extends Fragment {

	// patron de diseño sigleton
	private static final PlaceholderFragment3 frag3 = new PlaceholderFragment3();

	// Public, for the fragment manager makes an instance of its own when it restores the activity.
	public PlaceholderFragment3() {
	}

	public static PlaceholderFragment3 getFragment() {
		return frag3;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// getView() is not null here, because onCreateView has already returned the inflated
		// layout.
		TextView txt3 = (TextView) getView().findViewById(R.id.titulo3);

		txt3.setTypeface(MainActivity.fuente);

		// These statics are overwritten with this fragment's views each time onActivityCreated
		// runs.
		MainActivity.spinnerTamañoA = (Spinner) getView().findViewById(
				R.id.SpinnerTamanioA);
		MainActivity.spinnerTamañoB = (Spinner) getView().findViewById(
				R.id.SpinnerTamanioB);

		MainActivity.tableLayoutA = (TableLayout) getView().findViewById(
				R.id.tablaA);
		MainActivity.tableLayoutB = (TableLayout) getView().findViewById(
				R.id.tablaB);

		// //------------crear servicio escucha spinner tamaño A

		MainActivity.spinnerTamañoA
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

					@Override
					public void onItemSelected(AdapterView<?> parent, View view,
							int position, long id) {

						// Position 0 gives 4 cells (2x2), position 1 gives 9 cells (3x3), and any
						// other position gives 16 cells (4x4).
						MainActivity.banderaTamañoMatricesA = position;

						if (position == 0) {
							// Clearing the table first matters because findViewWithTag returns the
							// first match, so leftover cells with the same tags would be
							// registered instead of the new ones.
							MainActivity.tableLayoutA.removeAllViews();
							CrearFilasA(MainActivity.tableLayoutA, 4);
							asignarTeclado('A', 4);

						} else if (position == 1) {
							MainActivity.tableLayoutA.removeAllViews();
							CrearFilasA(MainActivity.tableLayoutA, 9);
							asignarTeclado('A', 9);
						} else {
							MainActivity.tableLayoutA.removeAllViews();
							CrearFilasA(MainActivity.tableLayoutA, 16);
							asignarTeclado('A', 16);
						}

					}

					// The tags built here must match those set in CrearFilasA, for example
					// "EditTextTamañosMatrizA_3" for the fourth cell.
					private void asignarTeclado(char letra, int indice) {
						for (int i = 0; i < indice; i++)
							MainActivity.mCustomKeyboard
									.registerEditText(getView()
											.findViewWithTag(
													"EditTextTamañosMatriz"
															+ letra + "_" + i)
											.getId());
					}

					private void CrearFilasA(TableLayout tableLayoutA, int x) {
						EditText[] editTex;
						TableRow[] row;

						TableRow.LayoutParams params = new TableRow.LayoutParams(
								TableRow.LayoutParams.WRAP_CONTENT,
								TableRow.LayoutParams.MATCH_PARENT);
						// A weight of 1 splits each row's width evenly among its cells, and one
						// params object is shared by all of them.
						params.weight = 1.0f;

						int cont = 0;

						editTex = new EditText[x];

						// x is always a perfect square, so for x = 9 the side is 3, giving 3 rows
						// of 3 cells with cont running from 0 to 8.
						int sizearray = (int) Math.sqrt(x);

						row = new TableRow[sizearray];

						for (int f = 0; f < sizearray; f++) {

							row[f] = new TableRow(getActivity());
							for (int c = 0; c < sizearray; c++) {

								editTex[cont] = new EditText(getActivity());
								// Grid A uses ids 0 to 15, and grid B adds 16 so that its ids, 16
								// to 31, never repeat A's.
								editTex[cont].setId(cont);

								editTex[cont].setWidth(50);

								editTex[cont].setLayoutParams(params);
								editTex[cont]
										.setTag("EditTextTamañosMatrizA_"
												+ cont);
								row[f].addView(editTex[cont]);
								cont++;
							}

							tableLayoutA.addView(row[f]);
						}
						// After the loops, cont equals x, which is the number of cells created.
						MainActivity.banderaMatricesA = cont;
					}

					@Override
					public void onNothingSelected(AdapterView<?> parent) {
					}

				});

		// //------------crear servicio escucha spinner tamaño B

		MainActivity.spinnerTamañoB
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

					@Override
					public void onItemSelected(AdapterView<?> parent, View view,
							int position, long id) {
						MainActivity.banderaTamañoMatricesB = position;

						if (position == 0) {
							MainActivity.tableLayoutB.removeAllViews();
							CrearFilasB(MainActivity.tableLayoutB, 4);
							asignarTecladoB('B', 4);

						} else if (position == 1) {
							MainActivity.tableLayoutB.removeAllViews();
							CrearFilasB(MainActivity.tableLayoutB, 9);
							asignarTecladoB('B', 9);
						} else {
							MainActivity.tableLayoutB.removeAllViews();
							CrearFilasB(MainActivity.tableLayoutB, 16);
							asignarTecladoB('B', 16);
						}

					}

					private void asignarTecladoB(char letra, int indice) {
						for (int i = 0; i < indice; i++)
							MainActivity.mCustomKeyboard
									.registerEditText(getView()
											.findViewWithTag(
													"EditTextTamañosMatriz"
															+ letra + "_" + i)
											.getId());
					}

					private void CrearFilasB(TableLayout tableLayoutB, int x) {
						EditText[] editTex;
						TableRow[] row;
						int cont = 0;

						TableRow.LayoutParams params = new TableRow.LayoutParams(
								TableRow.LayoutParams.WRAP_CONTENT,
								TableRow.LayoutParams.MATCH_PARENT);
						params.weight = 1.0f;

						editTex = new EditText[x];

						int sizearray = (int) Math.sqrt(x);

						row = new TableRow[sizearray];

						for (int f = 0; f < sizearray; f++) {
							row[f] = new TableRow(getActivity());
							for (int c = 0; c < sizearray; c++) {
								editTex[cont] = new EditText(getActivity());
								// The offset of 16 keeps B's ids apart from A's ids 0 to 15 when
								// both grids are shown.
								editTex[cont].setId(cont + 16);

								editTex[cont].setWidth(50);

								editTex[cont].setLayoutParams(params);
								editTex[cont]
										.setTag("EditTextTamañosMatrizB_"
												+ cont);
								row[f].addView(editTex[cont]);
								cont++;
							}
							tableLayoutB.addView(row[f]);
						}
						// This stores B's cell count, for example 16 for a 4x4 grid.
						MainActivity.banderaMatricesB = cont;
					}

					@Override
					public void onNothingSelected(AdapterView<?> parent) {
					}

				});
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		View rootView = inflater.inflate(R.layout.fragment_main3, container,
				false);

		return rootView;
	}

}
