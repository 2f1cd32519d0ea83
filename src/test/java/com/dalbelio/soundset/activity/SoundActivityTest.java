/*
 * Drives SoundActivity under Robolectric against the bundled sounds database, checking the
 * category list, playback, favourites, the menu screens and the intents sent from the about
 * screen. Each test gets a fresh activity from start(). The helpers read the screen back through
 * view ids, and players lists every media player made, in creation order. Favourites are written
 * to the database, which is how a favourite survives a relaunch.
 */
package com.dalbelio.soundset.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dalbelio.soundset.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;
import org.robolectric.shadows.ShadowMediaPlayer.State;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class SoundActivityTest {

	private ActivityController<SoundActivity> controller;
	private SoundActivity activity;
	/**
	 * The create listener fills this list, so index 0 is the first player the activity built in
	 * the current test.
	 */
	private final List<ShadowMediaPlayer> players = new ArrayList<ShadowMediaPlayer>();

	@Before
	public void start() {
		// The host's part: media info for every sound, and a record of each player made.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new MediaInfo(300, 0));
		// Registered before launch(), so a player made while the activity starts up is recorded
		// too.
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
		launch();
	}

	private void launch() {
		// setup() brings the activity to a resumed, visible state; the favourites test calls this
		// again after destroy to stand for a fresh start.
		controller = Robolectric.buildActivity(SoundActivity.class).setup();
		activity = controller.get();
	}

	private void click(int id) {
		activity.findViewById(id).performClick();
	}

	private void choose(int chooserId) {
		// Opens the overflow menu first because the choosers sit inside it; the menu test shows
		// that choosing also closes the menu.
		click(R.id.overflowImageView);
		click(chooserId);
	}

	// Each shown category name with the views of its sounds.
	private Map<String, List<View>> screen() {
		Map<String, List<View>> screen = new LinkedHashMap<String, List<View>>();
		ViewGroup list = activity.findViewById(R.id.categorylist_linearlayout);
		// The category list alternates rows: an even child holds a category name and the next odd
		// child holds that category's sound list, so the loop steps by two and expects complete
		// pairs.
		for (int i = 0; i < list.getChildCount(); i += 2) {
			TextView name = list.getChildAt(i).findViewById(R.id.categoryname);
			ViewGroup sounds = list.getChildAt(i + 1).findViewById(R.id.soundlist_linearlayout);
			List<View> views = new ArrayList<View>();
			for (int j = 0; j < sounds.getChildCount(); j++) {
				views.add(sounds.getChildAt(j));
			}
			// The LinkedHashMap keeps screen order, which the Dog-before-Cat check relies on; a
			// repeated category name would replace the earlier entry.
			screen.put(name.getText().toString(), views);
		}
		return screen;
	}

	private View sound(String name) {
		// Searches the categories in screen order and returns the first exact name match;
		// otherwise the test fails with the missing name.
		for (List<View> views : screen().values()) {
			for (View v : views) {
				if (text(v, R.id.noise_name).equals(name)) {
					return v;
				}
			}
		}
		throw new AssertionError("no sound " + name);
	}

	private static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	private static int imageRes(View parent, int id) {
		// Compares by the resource id the shown drawable was created from, so tests can assert
		// R.drawable ids directly.
		return shadowOf(((ImageView) parent.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	private int visibility(int id) {
		return activity.findViewById(id).getVisibility();
	}

	private int star() {
		return imageRes(activity.getWindow().getDecorView(), R.id.starImageView);
	}

	private String title() {
		return text(activity.getWindow().getDecorView(), R.id.titleText);
	}

	@Test
	public void startShowsEveryCategoryWithItsSounds() {
		assertEquals("SoundSet", title());
		Map<String, List<View>> screen = screen();
		assertEquals(2, screen.size());
		List<String> animals = new ArrayList<String>();
		for (View v : screen.get("Animals")) {
			animals.add(text(v, R.id.noise_name));
		}
		assertEquals(Arrays.asList("Dog", "Cat"), animals);
		assertEquals(2, screen.get("Instruments").size());
		assertEquals(R.drawable.dog, imageRes(sound("Dog"), R.id.noise_image));
		assertEquals(R.drawable.piano, imageRes(sound("Piano"), R.id.noise_image));
		for (int id : new int[] { R.id.layout_menu, R.id.layout_favourites, R.id.layout_aboutus,
				R.id.starImageView }) {
			assertEquals(View.GONE, visibility(id));
		}
	}

	@Test
	public void tappingSoundsPlaysOneAtATimeUntilTheScreenIsLeft() {
		sound("Dog").performClick();
		assertEquals("Dog", title());
		assertEquals(View.VISIBLE, visibility(R.id.starImageView));
		// Tapping a sound puts its name in the title and shows the star unlit, because Dog is not
		// yet a favourite.
		assertEquals(R.drawable.btn_star_big_off, star());
		assertEquals(R.raw.dog_bark, players.get(0).getSourceResId());
		assertEquals(State.STARTED, players.get(0).getState());

		sound("Cat").performClick();
		// The second tap releases the first player (END is the released state) before starting a
		// new one, so one sound plays at a time; pausing and stopping the activity releases the
		// current player too.
		assertEquals(State.END, players.get(0).getState());
		assertEquals(R.raw.cat, players.get(1).getSourceResId());
		assertEquals(State.STARTED, players.get(1).getState());

		controller.pause().stop();
		assertEquals(State.END, players.get(1).getState());
	}

	@Test
	public void soundWithoutBundledFileLeavesThePlayingOneAlone() {
		sound("Cat").performClick();
		// Points noise 1 at a file name with no raw resource. Tapping Dog then updates the title
		// but builds no player, and Cat's player stays STARTED.
		activity.getNoiseFromID(1).setFile_name("not_bundled");
		sound("Dog").performClick();
		assertEquals("Dog", title());
		assertEquals(1, players.size());
		assertEquals(State.STARTED, players.get(0).getState());
	}

	@Test
	public void starMarksAndUnmarksAFavouriteThatANewStartKeeps() {
		sound("Dog").performClick();
		click(R.id.starImageView);
		assertEquals("Dog added to favourites.", ShadowToast.getTextOfLatestToast());
		assertEquals(R.drawable.star_icon_on, star());

		// Because the flag is stored in the database, a destroyed and relaunched activity still
		// shows Dog starred, and a second star tap turns it off with the matching toast.
		controller.pause().stop().destroy();
		launch();
		sound("Dog").performClick();
		assertEquals(R.drawable.star_icon_on, star());
		click(R.id.starImageView);
		assertEquals("Dog removed from favourites.", ShadowToast.getTextOfLatestToast());
		assertEquals(R.drawable.btn_star_big_off, star());
	}

	@Test
	public void menuSwitchesBetweenTheThreeScreens() {
		// The overflow icon toggles the menu; each chooser shows its own screen, hides the other
		// two and closes the menu.
		click(R.id.overflowImageView);
		assertEquals(View.VISIBLE, visibility(R.id.layout_menu));
		click(R.id.overflowImageView);
		assertEquals(View.GONE, visibility(R.id.layout_menu));

		choose(R.id.chooser_favourite);
		assertEquals("Favourites", title());
		assertEquals(View.VISIBLE, visibility(R.id.layout_favourites));
		assertEquals(View.GONE, visibility(R.id.categoryScroll));
		assertEquals(View.GONE, visibility(R.id.layout_menu));

		choose(R.id.chooser_about_us);
		assertEquals("About us", title());
		assertEquals(View.VISIBLE, visibility(R.id.layout_aboutus));
		assertEquals(View.GONE, visibility(R.id.layout_favourites));

		choose(R.id.chooser_all_sounds);
		assertEquals("SoundSet", title());
		assertEquals(View.VISIBLE, visibility(R.id.categoryScroll));
		assertEquals(View.GONE, visibility(R.id.layout_aboutus));
	}

	@Test
	public void favouritesScreenListsFavouritesAndDropsAnUnmarkedOne() {
		choose(R.id.chooser_favourite);
		ListView list = activity.findViewById(R.id.listView_favourites);
		// With no favourites the adapter is empty, and a placeholder image is shown in place of
		// the list.
		assertEquals(0, list.getAdapter().getCount());
		assertEquals(View.VISIBLE, visibility(R.id.imageView_nofavourites));

		choose(R.id.chooser_all_sounds);
		sound("Guitar").performClick();
		click(R.id.starImageView);
		choose(R.id.chooser_favourite);
		assertEquals(View.GONE, visibility(R.id.imageView_nofavourites));
		assertEquals(View.GONE, visibility(R.id.starImageView));
		// No layout pass runs here, so populateItems makes the ListView build its item views from
		// the adapter before its children are read.
		shadowOf(list).populateItems();
		assertEquals(1, list.getChildCount());
		assertEquals("Guitar", text(list.getChildAt(0), R.id.favitem_noiseName));
		assertEquals(R.drawable.guitar, imageRes(list.getChildAt(0), R.id.favitem_noiseImage));

		// Tapping a favourite acts like tapping the sound in the main list: its title, a lit star
		// and a new player for its raw file.
		shadowOf(list).performItemClick(0);
		assertEquals("Guitar", title());
		assertEquals(R.drawable.star_icon_on, star());
		assertEquals(R.raw.guitar, players.get(players.size() - 1).getSourceResId());

		// Unstarring on the favourites screen removes the item from the adapter at once and brings
		// the placeholder back.
		click(R.id.starImageView);
		assertEquals(0, list.getAdapter().getCount());
		assertEquals(View.GONE, visibility(R.id.starImageView));
		assertEquals(View.VISIBLE, visibility(R.id.imageView_nofavourites));
	}

	@Test
	public void creditsListCreditedSoundsAndGoBack() {
		choose(R.id.chooser_about_us);
		click(R.id.button_credits);
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(CreditsActivity.class.getName(), intent.getComponent().getClassName());

		CreditsActivity credits = Robolectric.buildActivity(CreditsActivity.class, intent).setup().get();
		// Only credited noises are listed, so Piano is absent. Each entry is the name, then the
		// credit indented two spaces, then a line holding one space.
		assertEquals("Special thanks to the following people for their sounds. \n\n"
				+ "Dog\n  Ann Lee @ Open Sounds\n \n" + "Cat\n  Tom Reed\n \n"
				+ "Guitar\n  Sound Archive\n \n",
				text(credits.getWindow().getDecorView(), R.id.textview_credits));
		credits.findViewById(R.id.backButton).performClick();
		assertTrue(credits.isFinishing());
	}

	@Test
	public void contactUsStartsAnEmailToSupport() {
		choose(R.id.chooser_about_us);
		click(R.id.button_contact_us);
		Intent intent = shadowOf(activity).getNextStartedActivity();
		// Contact us hands the message to whatever app takes ACTION_SEND, with the support address
		// and a fixed subject as extras.
		assertEquals(Intent.ACTION_SEND, intent.getAction());
		assertEquals("support@soundset.example", intent.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
		assertEquals("Message from SoundSet Android app", intent.getStringExtra(Intent.EXTRA_SUBJECT));
	}

	@Test
	public void rateUsOpensTheStorePage() {
		choose(R.id.chooser_about_us);
		click(R.id.button_rate_us);
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		// Rate us opens the store through a market URI built from the app's package name.
		assertEquals(Uri.parse("market://details?id=com.dalbelio.soundset"), intent.getData());
	}

	@Test
	public void shareOffersTextWithTheStoreLink() {
		String link = "https://play.google.com/store/apps/details?id=com.dalbelio.soundset";
		choose(R.id.chooser_about_us);
		click(R.id.button_share);
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		// Share wraps its SEND intent in a chooser. The plain and HTML bodies both end with the
		// store link, the HTML one as an anchor labelled SoundSet.
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals("Share via...", chooser.getStringExtra(Intent.EXTRA_TITLE));
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("\n \n" + link));
		assertTrue(share.getStringExtra(Intent.EXTRA_HTML_TEXT).endsWith("<a href='" + link + "'>SoundSet</a>"));
		assertEquals("SoundSet - Check this out!!", share.getStringExtra(Intent.EXTRA_SUBJECT));
	}
}
