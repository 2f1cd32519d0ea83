/*
 * Builds one row per favourite noise for the favourites ListView, showing its image and name.
 * getView reuses a recycled row when it is a RelativeLayout and otherwise inflates the layout id
 * kept in resource, then rebinds tag, image and name for the item at that position.
 */
package com.dalbelio.soundset.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalbelio.soundset.R;
import com.dalbelio.soundset.dataobjects.Noise;

import java.util.List;

public class FavouritesAdapter extends ArrayAdapter<Noise> {

	/**
	 * Row layout id passed to the constructor, used by getView to inflate new rows.
	 */
	int resource;

	public FavouritesAdapter(Context context, int resource,
			int textViewResourceId, List<Noise> objects) {
		super(context, resource, textViewResourceId, objects);
		this.resource = resource;
	}

	/**
	 * Same rule as in the activity: drops the extension, e.g. "bell.png" becomes "drawable/bell";
	 * a name with no dot throws.
	 */
	private String getIdentifierString(String imageName) {
		int index = imageName.indexOf(".");
		return "drawable/" + imageName.substring(0, index);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Noise n = getItem(position);
		RelativeLayout favItemView;
		if (convertView != null && convertView instanceof RelativeLayout) {
			
			Log.d("time saved", "convert view utilized");
			favItemView = (RelativeLayout) convertView;
			
		} else {
			
			LayoutInflater layoutInflater = (LayoutInflater) getContext().getSystemService(
					Context.LAYOUT_INFLATER_SERVICE);
			favItemView = (RelativeLayout) layoutInflater.inflate(resource,
					null);
		}

		// Every field is rebound, including the tag, because a recycled row still carries the
		// previous item's values.
		favItemView.setTag(n.getNoise_id());

		 ImageView noiseImageView = (ImageView) favItemView
				.findViewById(R.id.favitem_noiseImage);
		 int resourceID = getContext().getResources().getIdentifier(
				getIdentifierString(n.getImage_name()), null,
				getContext().getPackageName());
		 // If the lookup fails, the image is cleared so a recycled row shows no other noise's image.
		 if (resourceID != 0) {
			 noiseImageView.setImageResource(resourceID);
		 } else {
			 noiseImageView.setImageDrawable(null);
		 }

		TextView noiseNameTextView = (TextView) favItemView
				.findViewById(R.id.favitem_noiseName);
		noiseNameTextView.setText(n.getName());

		return favItemView;
	}

}
