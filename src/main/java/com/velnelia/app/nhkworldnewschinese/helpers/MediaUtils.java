package com.velnelia.app.nhkworldnewschinese.helpers;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;

import com.velnelia.app.nhkworldnewschinese.R;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

/**
 * Plays audio and shows the state on the play button, which cannot be clicked while audio plays.
 */
public class MediaUtils {
    MediaPlayer mediaPlayer;
    private ImageButton playButton;

    public MediaUtils(View view) {
        playButton = (ImageButton) view;
    }

    /**
     * prepare() is synchronous, so the caller waits until the source is ready. On IOException the
     * button is left unchanged, because onStart runs only after prepare succeeds. The player is
     * released on completion, or at once when its source fails.
     */
    public void play(String audioPath) {
        try {

            Log.d("MediaUtils-play", audioPath);
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);

            mediaPlayer.setDataSource(audioPath);
            mediaPlayer.prepare();
            onStart();
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                public void onCompletion(MediaPlayer mp) {
                    onStop();
                    mp.release();
                }
            });
            mediaPlayer.start();

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            mediaPlayer.release();
        } catch (IOException e) {
            e.printStackTrace();
            mediaPlayer.release();
        }
    }

    private void onStart() {
        playButton.setImageResource(R.drawable.ic_action_pause);
        playButton.setClickable(false);
    }

    private void onStop() {
        playButton.setImageResource(R.drawable.ic_action_play);
        playButton.setClickable(true);
    }
}
