/*
 * Plays two bundled sound clips from two buttons, creating one MediaPlayer per button on its first
 * tap and reusing it on later taps. While the activity is in the foreground, onResume saves the
 * current music-stream volume to private preferences and raises that stream to its maximum, and
 * onPause reads the saved value back to restore it. onDestroy releases whichever players were
 * created.
 */
package by.zalveto.sleepfurby.pro;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

public class MainActivity extends Activity {

	private static final String PREF_VOLUME = "Volume";
	private static final String PREF_FILE_NAME = "PrefFile";
	Button sleepButton;
	Button feedButton;
	MediaPlayer sleepMp = null;
	MediaPlayer feedMp = null;
	final Activity activity = this;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		sleepButton = findViewById(R.id.sleepButton);
		sleepButton.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View v) {
				
				// The player is built only on the first tap, so later taps call start on the same
				// instance instead of creating a new one each time.
				if (sleepMp == null ) {
					sleepMp = MediaPlayer.create(getApplicationContext(), R.raw.sleep);
				}
				
				sleepMp.start();
			}
		});
		
		feedButton = findViewById(R.id.feedButton);
		feedButton.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View v) {
				
				if (feedMp == null) {
					feedMp = MediaPlayer.create(getApplicationContext(), R.raw.yum1);
				}
				
				feedMp.start();
			}
		});
		
	}

	@Override
	protected void onResume() {
		
		SharedPreferences preferences = this.getSharedPreferences(PREF_FILE_NAME, MODE_PRIVATE);
		
	    AudioManager audioManager = (AudioManager)getSystemService(Context.AUDIO_SERVICE);
	    
	    // Remember the user's music volume so onPause can restore it
	    int currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
	    
	    SharedPreferences.Editor editor = preferences.edit();
	    editor.putInt(PREF_VOLUME, currentVolume);
	    // commit writes synchronously, so the saved volume is stored before the stream is raised
	    // below.
	    editor.commit();

	    int maxVolume = audioManager
	            .getStreamMaxVolume(AudioManager.STREAM_MUSIC);
	    // The flags value 0 changes the volume without showing any volume UI.
	    audioManager
	            .setStreamVolume(AudioManager.STREAM_MUSIC, maxVolume, 0);
		
		super.onResume();
	}

	@Override
	protected void onPause() {
		
		SharedPreferences preferences = this.getSharedPreferences(PREF_FILE_NAME, MODE_PRIVATE);
		// -1 is the sentinel for no saved value, in which case the volume is left unchanged.
		int volume = preferences.getInt(PREF_VOLUME, -1);
		if (volume != -1) {
			AudioManager audioManager = (AudioManager)getSystemService(Context.AUDIO_SERVICE);
		    audioManager
		            .setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
		}
		
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		// Each player exists only if its button was tapped at least once, hence the null checks.
		if (sleepMp != null) {
			sleepMp.release();
		}
		if (feedMp != null) {
			feedMp.release();
		}
		super.onDestroy();
	}


}
