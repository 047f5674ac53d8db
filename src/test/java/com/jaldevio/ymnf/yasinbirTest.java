/*
 * Drives the app through Robolectric, with every sound registered as 90 s long. choose launches
 * the manifest's launcher, clicks a list row and takes the intent it started, and section builds
 * yasinbir from that intent. The tests read yasinbir's private fields mp, mHandler and
 * mUpdateTimeTask by reflection, so renaming those fields breaks them. idle advances the main
 * looper clock, which runs the screen's timer task and the shadow player's playback.
 */
package com.jaldevio.ymnf;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import java.time.Duration;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class yasinbirTest {

	/**
	 * The sound of section k sits at index k - 1, so this order must follow the list.
	 */
	static final int[] RAW = {R.raw.yasinbir, R.raw.yasiniki, R.raw.yasinuc, R.raw.yasindort, R.raw.yasinbes, R.raw.yasinalti};
	activity start;

	@Before
	public void clips() {
		// The host's part: a phone decodes the clips; here each is 90 s long.
		for (int raw : RAW) {
			// 90000 is the clip length in ms and 0 the preparation delay, so 90000 below always
			// means a whole clip.
			ShadowMediaPlayer.addMediaInfo(source(raw), new ShadowMediaPlayer.MediaInfo(90000, 0));
		}
	}

	static DataSource source(int raw) {
		// The source must equal the URI yasinbir gives its player, resource id included, for
		// registration and the data-source checks to match.
		return DataSource.toDataSource("android.resource://com.jaldevio.ymnf/" + raw);
	}

	// Starts the app as the manifest's launcher and chooses section k by its title.
	Intent choose(int k) {
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.jaldevio.ymnf");
		assertEquals(activity.class.getName(), launch.getComponent().getClassName());
		start = Robolectric.buildActivity(activity.class, launch).setup().get();
		((LinearLayout) start.findViewById(R.id.liste)).getChildAt(k - 1).performClick();
		return shadowOf(start).getNextStartedActivity();
	}

	ActivityController<yasinbir> section(int k) {
		return Robolectric.buildActivity(yasinbir.class, choose(k)).setup();
	}

	yasinbir open(int k) {
		return section(k).get();
	}

	static MediaPlayer player(yasinbir s) {
		return ReflectionHelpers.getField(s, "mp");
	}

	static String text(yasinbir s, int id) {
		return ((TextView) s.findViewById(id)).getText().toString();
	}

	static float size(yasinbir s, int id) {
		return ((TextView) s.findViewById(id)).getTextSize();
	}

	static void idle(long ms) {
		// Moves the main looper clock ahead and runs every task due within that time.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	// The screen is finished with its audio stopped; returns the screen it started.
	static Intent left(yasinbir s) {
		assertTrue(s.isFinishing());
		// Leaving must stop playback before the host destroys the screen.
		assertEquals(ShadowMediaPlayer.State.STOPPED, shadowOf(player(s)).getState());
		return shadowOf(s).getNextStartedActivity();
	}

	// Plays, presses the button and lets the host end the screen: the timer loop ends and the player is freed.
	Intent press(int k, int button) {
		ActivityController<yasinbir> c = section(k);
		yasinbir s = c.get();
		s.findViewById(R.id.btnPlay).performClick();
		s.findViewById(button).performClick();
		Intent next = left(s);
		// Only after destroy is the player expected in END, its state after release.
		c.pause().stop().destroy();
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(player(s)).getState());
		// The periodic update task must no longer be queued on the handler.
		assertFalse(((Handler) ReflectionHelpers.getField(s, "mHandler")).hasCallbacks(ReflectionHelpers.getField(s, "mUpdateTimeTask")));
		return next;
	}

	@Test
	public void startOpensSectionByTitle() {
		Intent intent = choose(3);
		// The third row's text is section 3's title, tying the clicked row to its number.
		assertEquals(start.getString(R.string.yc), ((TextView) ((LinearLayout) start.findViewById(R.id.liste)).getChildAt(2)).getText());
		assertEquals(yasinbir.class.getName(), intent.getComponent().getClassName());
		assertEquals("3", intent.getStringExtra("location"));
		assertTrue(start.isFinishing());
	}

	@Test
	public void sectionShowsItsTextsAndAudio() {
		// Each row holds the title, Arabic text, reading and meaning strings of one section; the
		// reading and meaning headings are the same in all.
		int[][] texts = {{R.string.ya, R.string.arapca1, R.string.a, R.string.aa}, {R.string.yb, R.string.arapca2, R.string.b, R.string.ab},
				{R.string.yc, R.string.arapca3, R.string.c, R.string.ac}, {R.string.yd, R.string.arapca4, R.string.d, R.string.ad},
				{R.string.ye, R.string.arapca5, R.string.e, R.string.ae}, {R.string.yf, R.string.arapca6, R.string.f, R.string.af}};
		for (int k = 1; k <= 6; k++) {
			yasinbir s = open(k);
			int[] t = texts[k - 1];
			assertEquals(s.getString(t[0]), text(s, R.id.Textbaslik));
			assertEquals(s.getString(t[1]), text(s, R.id.arap));
			assertEquals(s.getString(t[2]), text(s, R.id.okunus));
			assertEquals(s.getString(t[3]), text(s, R.id.anlam));
			assertEquals(s.getString(R.string.okunus), text(s, R.id.Textokunus));
			assertEquals(s.getString(R.string.anlam), text(s, R.id.Textanlam));
			assertEquals(source(RAW[k - 1]), shadowOf(player(s)).getDataSource());
		}
		yasinbir s = open(1);
		// getTextSize returns pixels, so these values depend on the screen density the test runs
		// with.
		assertEquals(32f, size(s, R.id.arap), 0);
		assertEquals(18f, size(s, R.id.okunus), 0);
		assertEquals(18f, size(s, R.id.anlam), 0);
		// The Arabic view uses a font loaded from that asset path.
		assertEquals("fonts/ShaikhHamdullahMushaf.ttf", shadowOf(((TextView) s.findViewById(R.id.arap)).getTypeface()).getFontDescription().getFamilyName());
	}

	@Test
	public void playPauseSwapsImage() {
		yasinbir s = open(1);
		ImageButton play = s.findViewById(R.id.btnPlay);
		play.performClick();
		assertTrue(player(s).isPlaying());
		assertEquals(R.drawable.btn_pause, shadowOf(play.getDrawable()).getCreatedFromResId());
		play.performClick();
		assertFalse(player(s).isPlaying());
		assertEquals(R.drawable.btn_play, shadowOf(play.getDrawable()).getCreatedFromResId());
	}

	@Test
	public void progressFollowsAudio() {
		yasinbir s = open(2);
		s.findViewById(R.id.btnPlay).performClick();
		// An extra 100 ms lets the timer task run after the 45000 ms mark: "0:45", and 45000 of
		// 90000 gives 50.
		idle(45100);
		assertEquals("1:30", text(s, R.id.songTotalDurationLabel));
		assertEquals("0:45", text(s, R.id.songCurrentDurationLabel));
		assertEquals(50, ((SeekBar) s.findViewById(R.id.songProgressBar)).getProgress());
	}

	@Test
	public void seekMovesPlayback() {
		yasinbir s = open(4);
		SeekBar bar = s.findViewById(R.id.songProgressBar);
		bar.setProgress(25);
		// Calls the listener as a finished drag would; 25 of 90000 ms is 22500 ms, which the label
		// truncates to 22 s.
		shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
		idle(100);
		assertEquals(22500, player(s).getCurrentPosition());
		assertEquals("0:22", text(s, R.id.songCurrentDurationLabel));
	}

	@Test
	public void zoomChangesBothSizes() {
		yasinbir s = open(1);
		// Zoom in adds 2 to both sizes, from 32 and 18 to 34 and 20; two zoom outs then take 4
		// off, to 30 and 16.
		s.findViewById(R.id.zoomButton1).performClick();
		assertEquals(34f, size(s, R.id.arap), 0);
		assertEquals(20f, size(s, R.id.okunus), 0);
		s.findViewById(R.id.zoomButton2).performClick();
		s.findViewById(R.id.zoomButton2).performClick();
		assertEquals(30f, size(s, R.id.arap), 0);
		assertEquals(16f, size(s, R.id.anlam), 0);
	}

	@Test
	public void previousAndNextOpenNeighbours() {
		// From section 3, next asks for 4 and previous for 2; press checks that both leave the
		// screen stopped and freed.
		assertEquals("4", press(3, R.id.btnNext).getStringExtra("location"));
		Intent intent = press(3, R.id.btnPrevious);
		assertEquals(yasinbir.class.getName(), intent.getComponent().getClassName());
		assertEquals("2", intent.getStringExtra("location"));
	}

	@Test
	public void endsGoBackToStart() {
		// There is no section before 1 or after 6, so both ends return to the start screen.
		assertEquals(activity.class.getName(), press(1, R.id.btnPrevious).getComponent().getClassName());
		assertEquals(activity.class.getName(), press(6, R.id.btnNext).getComponent().getClassName());
	}

	@Test
	public void backKeyGoesToStart() {
		yasinbir s = open(5);
		// Back with nothing played still leaves the audio stopped, as left checks.
		s.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(activity.class.getName(), left(s).getComponent().getClassName());
	}

	@Test
	public void leavingStopsAudio() {
		ActivityController<yasinbir> c = section(1);
		c.get().findViewById(R.id.btnPlay).performClick();
		// ASSERT makes calls in a wrong player state throw, so pausing and resuming must only call
		// the player where its state allows.
		shadowOf(player(c.get())).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.ASSERT);
		c.pause();
		assertFalse(player(c.get()).isPlaying());
		c.resume().get().findViewById(R.id.btnPlay).performClick();
		assertTrue(player(c.get()).isPlaying());
	}

	@Test
	public void playSoundPlaysAndReleases() {
		yasinbir s = open(1);
		// Plays section 3's sound though section 1 is open, so the source comes from the argument.
		s.playSound(R.raw.yasinuc);
		MediaPlayer p = player(s);
		assertTrue(p.isPlaying());
		assertEquals(source(R.raw.yasinuc), shadowOf(p).getDataSource());
		// After the whole 90 s clip the player has been released.
		idle(90000);
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(p).getState());
	}
}
