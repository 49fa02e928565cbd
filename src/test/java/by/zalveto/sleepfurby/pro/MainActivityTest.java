/*
 * Robolectric tests check that MainActivity shows both buttons, and that each button plays its raw
 * clip on one reused MediaPlayer field. They also check that resuming raises the music stream to
 * maximum after storing the old level under "Volume" in "PrefFile", and that pausing puts that
 * level back. Each test builds a fresh activity.
 */
package by.zalveto.sleepfurby.pro;

import static android.media.AudioManager.STREAM_MUSIC;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.MediaPlayer;
import java.util.function.Function;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Before
	public void describeMedia() {
		// Host set-up: Robolectric's MediaPlayer only opens sources that it has been told about.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
	}

	@Test
	public void launchShowsBothButtons() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertTrue(activity.findViewById(R.id.sleepButton).isShown());
		assertTrue(activity.findViewById(R.id.feedButton).isShown());
	}

	@Test
	public void sleepButtonPlaysSleepClipOnOnePlayer() {
		assertTapsPlay(R.id.sleepButton, R.raw.sleep, activity -> activity.sleepMp);
	}

	@Test
	public void feedButtonPlaysYumClipOnOnePlayer() {
		assertTapsPlay(R.id.feedButton, R.raw.yum1, activity -> activity.feedMp);
	}

	/**
	 * Each button is clicked twice and the two player references are compared, so a second tap
	 * must reuse the same playing player rather than swap in a new one; the lambda chooses which
	 * field to read.
	 */
	private void assertTapsPlay(int button, int clip, Function<MainActivity, MediaPlayer> player) {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		activity.findViewById(button).performClick();
		MediaPlayer first = player.apply(activity);
		assertTrue(first.isPlaying());
		assertEquals(clip, shadowOf(first).getSourceResId());
		activity.findViewById(button).performClick();
		assertSame(first, player.apply(activity));
		assertTrue(first.isPlaying());
	}

	@Test
	public void resumeRaisesVolumeToMaximumAndPauseRestoresIt() {
		// Stopping at start() instead of setup() lets the volume be set to 3 before onResume runs.
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).create().start();
		AudioManager audio = controller.get().getSystemService(AudioManager.class);
		audio.setStreamVolume(STREAM_MUSIC, 3, 0);
		controller.resume();
		assertEquals(audio.getStreamMaxVolume(STREAM_MUSIC), audio.getStreamVolume(STREAM_MUSIC));
		// The stored value is the level before resume (3), not the maximum, which is what lets
		// pause restore it.
		assertEquals(3, preferences(controller.get()).getInt("Volume", -1));
		controller.pause();
		assertEquals(3, audio.getStreamVolume(STREAM_MUSIC));
	}

	@Test
	public void pauseWithoutStoredLevelLeavesVolume() {
		// setup() has already resumed, so a level was stored; clearing the file afterwards leaves
		// pause nothing to restore, so the 5 set next must survive.
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		preferences(controller.get()).edit().clear().commit();
		AudioManager audio = controller.get().getSystemService(AudioManager.class);
		audio.setStreamVolume(STREAM_MUSIC, 5, 0);
		controller.pause();
		assertEquals(5, audio.getStreamVolume(STREAM_MUSIC));
	}

	private static SharedPreferences preferences(MainActivity activity) {
		return activity.getSharedPreferences("PrefFile", MainActivity.MODE_PRIVATE);
	}
}
