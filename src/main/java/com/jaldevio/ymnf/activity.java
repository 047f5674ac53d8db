/*
 * Shows the start layout and makes each child of its list open yasinbir, passing the child's
 * one-based position as the string extra "location", then finishes itself.
 */
package com.jaldevio.ymnf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Start screen: lists the six sections by their titles and opens the chosen one in yasinbir.
 */
public class activity extends Activity implements View.OnClickListener {

	private LinearLayout liste;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity);
		liste = findViewById(R.id.liste);
		for (int k = 0; k < liste.getChildCount(); k++) {
			liste.getChildAt(k).setOnClickListener(this);
		}
	}

	public void onClick(View view) {
		// Sections are numbered from 1 in the order of the list.
		Intent intent = new Intent(getApplicationContext(), yasinbir.class);
		intent.putExtra("location", String.valueOf(liste.indexOfChild(view) + 1));
		startActivity(intent);
		// finish() drops the start screen, so yasinbir returns here only by starting it anew.
		finish();
	}
}
