/*
 * Shows every noise grouped by category, plays the one the user taps and lets them mark
 * favourites, switching between an all-sounds, a favourites and an about-us panel inside one
 * activity. onCreate loads categories and noises through the DAOs into soundMap, then inflates one
 * header and one row of tiles per category, each tile tagged with its noise id so playSound can
 * find the Noise again. The visible panel, the noise last played and the single MediaPlayer are
 * fields shared by the click handlers. Favourite flags live on the Noise objects, are copied into
 * favList when that panel opens, and are saved through NoiseDAO on each toggle.
 */
package com.dalbelio.soundset.activity;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.analytics.tracking.android.EasyTracker;
import com.dalbelio.soundset.Constants.ApplicationConstants;
import com.dalbelio.soundset.DAO.CategoryDAO;
import com.dalbelio.soundset.DAO.NoiseDAO;
import com.dalbelio.soundset.R;
import com.dalbelio.soundset.adapter.FavouritesAdapter;
import com.dalbelio.soundset.dataobjects.Category;
import com.dalbelio.soundset.dataobjects.Noise;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SoundActivity extends Activity {

	private boolean isResumed = false;
	/**
	 * Groups noises by their category; built once in populateSoundMap and read only by
	 * populateSounds, so the iteration order of this HashMap decides the order of the category
	 * sections on screen.
	 */
	private Map<Category, List<Noise>> soundMap;
	private MediaPlayer mMediaPlayer;
	private static final String LOG_TAG = "SoundActivity";
	private View allNoisesView;
	private View favouritesView;
	private View aboutusView;
	private View menuView;
	/**
	 * Whichever of the three panels is showing; chooseMainView hides it before showing the next,
	 * and changeFavourite compares against it to know whether the favourites list is on screen.
	 */
	private View currentView;
	/**
	 * The noise last started from either the grid or the favourites list; changeFavourite toggles
	 * this one, so it stays null until something has played.
	 */
	private Noise currentNoise;
	private TextView title;
	private ImageView starButton;
	/**
	 * Backing list of favAdapter; it holds the same Noise objects as noiseList, so a flag toggled
	 * on one is seen through the other.
	 */
	private List<Noise> favList;
	private List<Noise> noiseList;
	private FavouritesAdapter favAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sound);

		allNoisesView = findViewById(R.id.categoryScroll);
		favouritesView = findViewById(R.id.layout_favourites);
		aboutusView = findViewById(R.id.layout_aboutus);
		currentView = allNoisesView;
		menuView = findViewById(R.id.layout_menu);
		title = (TextView) findViewById(R.id.titleText);
		starButton = (ImageView) findViewById(R.id.starImageView);
		// initialViewSetup needs the views looked up above, and populateSounds needs the soundMap
		// built by populateSoundMap, so these three calls must keep this order.
		initialViewSetup();
		populateSoundMap();
		populateSounds();

		// Initialize favourites list view related
		favList = new ArrayList<Noise>();
		// favList starts empty and is filled only by createFavList when the favourites panel is
		// chosen; the adapter keeps this same list, so clearing and refilling it in place is what
		// the ListView shows.
		favAdapter = new FavouritesAdapter(this,
				R.layout.layout_favourites_item, R.id.favitem_noiseName, favList);
		ListView favListView = (ListView) findViewById(R.id.listView_favourites);
		favListView.setAdapter(favAdapter);
		favListView.setOnItemClickListener(clickListener);

	}

	private void initialViewSetup() {
		// Hide the favourites and about us views, the top menu and the star button.
		favouritesView.setVisibility(View.GONE);
		aboutusView.setVisibility(View.GONE);
		menuView.setVisibility(View.GONE);
		starButton.setVisibility(View.GONE);
	}

	private void populateSoundMap() {
		CategoryDAO categoryDAO = new CategoryDAO(this);
		SparseArray<Category> catMap = categoryDAO.getAllCategoriesMap();
		NoiseDAO noiseDAO = new NoiseDAO(this);
		noiseList = noiseDAO.getAllNoises();
		soundMap = new HashMap<Category, List<Noise>>();

		// A category's list is created on the first noise of that category and reused afterwards;
		// put runs every time but after the first only stores the same list again.
		for (Noise n : noiseList) {
			Category c = catMap.get(n.getCategory_id());
			List<Noise> nList = soundMap.get(c);
			if (nList == null) {
				nList = new ArrayList<Noise>();
			}
			nList.add(n);
			soundMap.put(c, nList);
		}
	}

	/**
	 * Turns a file name into a resource path for getIdentifier by dropping everything from the
	 * first dot, e.g. "bell.png" gives "drawable/bell"; a name with no dot makes indexOf return -1
	 * and substring throw.
	 */
	private String getIdentifierString(String imageName) {
		int index = imageName.indexOf(".");
		return "drawable/" + imageName.substring(0, index);
	}

	/**
	 * Toggles the top menu; any state other than VISIBLE, including INVISIBLE, makes it visible.
	 */
	public void changeMainView(View view) {
		int visibility = menuView.getVisibility();
		if (visibility == View.VISIBLE) {
			menuView.setVisibility(View.GONE);
		} else {
			menuView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * The panel is picked by the clicked view's id: the all-sounds and favourites choosers have
	 * their own ids and any other view opens about us.
	 */
	public void chooseMainView(View view) {
		int viewID = view.getId();

		// Make menu and current View invisible
		menuView.setVisibility(View.GONE);
		currentView.setVisibility(View.GONE);
		starButton.setVisibility(View.GONE);
		// Make the correct layout view visible
		if (viewID == R.id.chooser_all_sounds) {
			allNoisesView.setVisibility(View.VISIBLE);
			currentView = allNoisesView;
			title.setText(R.string.default_title);
		} else if (viewID == R.id.chooser_favourite) {
			favouritesView.setVisibility(View.VISIBLE);
			currentView = favouritesView;
			title.setText(R.string.favourites);
			// Rebuilt from noiseList on each visit so flags toggled while playing from the grid
			// show up; updateFavView must follow so the adapter redraws and the empty-state image
			// matches the new size.
			createFavList();
			updateFavView();
		} else {
			aboutusView.setVisibility(View.VISIBLE);
			currentView = aboutusView;
			title.setText(R.string.about_us);
		}
	}

	public void updateFavView() {
		favAdapter.notifyDataSetChanged();
		if (favList.size() == 0) {
			findViewById(R.id.imageView_nofavourites).setVisibility(View.VISIBLE);
		} else {
			findViewById(R.id.imageView_nofavourites).setVisibility(View.GONE);
		}
	}

	public void createFavList() {
		favList.clear();
		// Now go through the noise list and get the favourite list
		for (Noise n : noiseList) {
			if (n.isFavourite() == 1) { // it is added to favourites
				favList.add(n);
			}
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		EasyTracker.getInstance().activityStart(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Releasing here frees the player whenever the activity leaves the screen; startSound
		// creates a new one on the next tap.
		if (mMediaPlayer != null) {
			mMediaPlayer.release();
			mMediaPlayer = null;
		}
		EasyTracker.getInstance().activityStop(this);
	}

	public void gotoCredits(View view) {
		// this code is to open the credits page.
		Intent creditsIntent = new Intent(this, CreditsActivity.class);
		creditsIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
		startActivity(creditsIntent);
	}

	public void playSound(View view) {
		// The tag was set to the noise id in populateSounds; the Integer cast relies on that.
		int id = (Integer) view.getTag();
		Noise n = getNoiseFromID(id);
		if (n != null) {
			title.setText(n.getName());
			updateStarButton(n.isFavourite() == 1 ? true : false);
			starButton.setVisibility(View.VISIBLE);
			currentNoise = n;
			startSound(n);
		}
	}

	public void startSound(Noise n) {
		int resID = getResources().getIdentifier(n.getFile_name(), "raw",
				getPackageName());
		// getIdentifier returns 0 when no raw resource has that name, in which case nothing is
		// played and any previous sound keeps going.
		if (resID != 0) {
			// Releasing the old player first means only one sound plays at a time.
			if (mMediaPlayer != null) {
				mMediaPlayer.release();
				mMediaPlayer = null;
			}

			mMediaPlayer = MediaPlayer.create(this, resID);
			mMediaPlayer.start();

			Log.d(LOG_TAG, "Playing sound - " + n.getName());
		}
	}

	/**
	 * Linear search over all loaded noises; returns null for an id that is not among them.
	 */
	public Noise getNoiseFromID(int noiseID) {
		for (Noise n : noiseList) {
			if (n.getNoise_id() == noiseID) {
				return n;
			}
		}
		return null;
	}

	public void changeFavourite(View view) {
		String toastText = null;
		if (currentNoise != null) {
			if (currentNoise.isFavourite() == 0) {
				currentNoise.setFavourite(1);
				toastText = currentNoise.getName() + " added to favourites.";
			} else {
				currentNoise.setFavourite(0);
				toastText = currentNoise.getName()
						+ " removed from favourites.";
			}

			updateStarButton(currentNoise.isFavourite() == 1 ? true : false);

			// On the favourites panel the star is only shown after a favourite row is tapped, so a
			// toggle here is a removal; the row is dropped at once and the star hidden because
			// that noise is no longer listed.
			if (currentView == favouritesView) {
				favList.remove(currentNoise);
				starButton.setVisibility(View.GONE);
				updateFavView();
			}

			Toast.makeText(this, toastText, Toast.LENGTH_SHORT).show();
			// The new flag is saved after the UI is updated; the in-memory Noise already carries
			// it.
			new NoiseDAO(this).updateFavourite(currentNoise);
		}
	}

	private void populateSounds() {
		LayoutInflater inflater = getLayoutInflater();
		LinearLayout categoryLinearLayout = (LinearLayout) findViewById(R.id.categorylist_linearlayout);

		// For each category a header view and then a separate scrolling row of tiles are appended
		// to the same vertical layout.
		for (Map.Entry<Category, List<Noise>> entry : soundMap.entrySet()) {
			Category c = entry.getKey();
			List<Noise> noiseList = entry.getValue();

			// Add category name header
			LinearLayout categoryNameView = (LinearLayout) inflater.inflate(
					R.layout.layout_category, null);
			TextView categoryName = (TextView) categoryNameView
					.findViewById(R.id.categoryname);
			categoryName.setText(c.getName());
			categoryLinearLayout.addView(categoryNameView);

			View soundScrollView = inflater.inflate(
					R.layout.layout_soundlist, null);
			LinearLayout soundLinearLayout = (LinearLayout) soundScrollView
					.findViewById(R.id.soundlist_linearlayout);

			for (Noise n : noiseList) {
				// Create view for each noise
				View oneNoiseView = inflater.inflate(R.layout.layout_sound,
						null);
				// This tag is what lets playSound map a tapped tile back to its Noise.
				oneNoiseView.setTag(n.getNoise_id());
				ImageView noiseImageView = (ImageView) oneNoiseView
						.findViewById(R.id.noise_image);
				int resourceID = getResources().getIdentifier(
						getIdentifierString(n.getImage_name()), null,
						getPackageName());
				// A missing drawable leaves the layout's default image in place.
				if (resourceID != 0) {
					noiseImageView.setImageResource(resourceID);
				}
				TextView noiseNameTextView = (TextView) oneNoiseView
						.findViewById(R.id.noise_name);
				noiseNameTextView.setText(n.getName());

				// Add to category layout
				soundLinearLayout.addView(oneNoiseView);
			}
			// Add the View to the UI
			categoryLinearLayout.addView(soundScrollView);

		}
	}

	public void updateStarButton(boolean on) {
		if (on == true) {
			starButton.setImageResource(R.drawable.star_icon_on);
		} else {
			starButton.setImageResource(R.drawable.btn_star_big_off);
		}
	}

	public void contactUs(View view) {
		Log.d("AboutUsActivity", "opening new email Intent");
		Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
		emailIntent.setType("plain/text");
		String[] tos = {ApplicationConstants.SUPPORT_EMAIL_ADDRESS};
		emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, tos);
		emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT,
				"Message from SoundSet Android app");
		emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, "");
		emailIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
		startActivity(emailIntent);
	}

	public void rateUs(View view) {
		// Opens the store's details page for this app through the market scheme.
		Intent rateUsIntent = new Intent(Intent.ACTION_VIEW, Uri
				.parse("market://details?id=" + ApplicationConstants.APP_PNAME));
		rateUsIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
		startActivity(rateUsIntent);
	}

	public void share(View view) {
		String playStoreLink = ApplicationConstants.PLAY_STORE_URL;
		String emailBody = "Try this app. Some fun sounds you need in one place. Play the sounds you like and add them to favorites for easy access. \n \n";

		String emailHtmlBody = emailBody;
		emailHtmlBody += "<a href='" + playStoreLink + "'>"
				+ ApplicationConstants.APP_TITLE + "</a>";
		Log.d(LOG_TAG, emailHtmlBody);

		Intent shareIntent = new Intent(Intent.ACTION_SEND);
		shareIntent.setType("text/plain");
		// The bare link is appended only after the HTML copy was taken, so the HTML text carries
		// the link as an anchor and the plain text as a raw URL.
		emailBody += playStoreLink;
		shareIntent.putExtra(Intent.EXTRA_TEXT, emailBody);
		shareIntent.putExtra(android.content.Intent.EXTRA_HTML_TEXT,
				emailHtmlBody);
		shareIntent.putExtra(Intent.EXTRA_SUBJECT,
				"SoundSet - Check this out!!");
		shareIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
		startActivity(Intent.createChooser(shareIntent, "Share via..."));

	}

	@Override
	public void onResume() {
		super.onResume();
		isResumed = true;
	}

	@Override
	public void onPause() {
		super.onPause();
		isResumed = false;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Plays the tapped favourite; the star is set on without checking because createFavList adds
	 * only favourites and changeFavourite removes any that are turned off.
	 */
	AdapterView.OnItemClickListener clickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			Noise n = favList.get(position);
			title.setText(n.getName());
			starButton.setVisibility(View.VISIBLE);
			updateStarButton(true);
			currentNoise = n;
			startSound(n);
		}
	};
}
