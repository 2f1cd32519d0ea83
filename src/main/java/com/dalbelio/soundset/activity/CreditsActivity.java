/*
 * Shows a screen crediting sound authors: onCreate loads every noise through NoiseDAO, then
 * setupCredits joins their names and credits into one text block, while onStart and onStop start
 * and stop analytics tracking through EasyTracker.
 */
package com.dalbelio.soundset.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.google.analytics.tracking.android.EasyTracker;
import com.dalbelio.soundset.DAO.NoiseDAO;
import com.dalbelio.soundset.R;
import com.dalbelio.soundset.dataobjects.Noise;

import java.util.List;

public class CreditsActivity extends Activity {

	public List<Noise> noiseList;

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_credits);

		NoiseDAO noiseDAO = new NoiseDAO(this);
		// The list must be loaded before setupCredits runs, because that method iterates over it
		// directly.
		noiseList = noiseDAO.getAllNoises();
		setupCredits();
	}

	public void setupCredits() {
		TextView creditsTextView = (TextView) findViewById(R.id.textview_credits);

		String credits = "Special thanks to the following people for their sounds. \n\n";
		
		for (Noise n : noiseList) {
			// Noises whose credit is null, empty or only whitespace are skipped, so an uncredited
			// sound adds no entry.
			if (n.getCredit() != null && !n.getCredit().trim().equals("")) {
				credits = credits + n.getName() + "\n  " + n.getCredit() + "\n \n";
			}
		}

		creditsTextView.setText(credits);
	}

	public void goBack(View v) {
		finish();
	}
	
	@Override
	protected void onStart() {
	  super.onStart();
	  EasyTracker.getInstance().activityStart(this);
	}

	@Override
	protected void onStop() {
	  super.onStop();
	  EasyTracker.getInstance().activityStop(this);
	}
}
