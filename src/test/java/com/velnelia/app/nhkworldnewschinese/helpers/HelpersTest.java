/*
 * Unit checks for the helpers package. MediaUtils swaps its button between pause and play around
 * playback. DownloadHelper is expected to enqueue with DownloadManager only when the downloads UI
 * activity is present and the target file is absent. ClipboardUtils sets a label and text, and
 * AssetHelper returns the default thumbnail. Each test observes these effects through the
 * Robolectric application and its shadows.
 */
package com.velnelia.app.nhkworldnewschinese.helpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.DownloadManager;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Looper;
import android.widget.ImageButton;

import com.velnelia.app.nhkworldnewschinese.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class HelpersTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void playShowsPauseWhilePlayingAndPlayAfter() {
        // Registers a 1000 ms clip for this URL so the shadow player can prepare it; the second
        // argument is a preparation delay of zero.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://audio/a.mp3"),
                new ShadowMediaPlayer.MediaInfo(1000, 0));
        ImageButton button = new ImageButton(app);
        MediaUtils mediaUtils = new MediaUtils(button);
        mediaUtils.play("http://audio/a.mp3");

        assertTrue(mediaUtils.mediaPlayer.isPlaying());
        assertEquals(R.drawable.ic_action_pause, shadowOf(button.getDrawable()).getCreatedFromResId());
        assertFalse(button.isClickable());

        // Advancing the looper 1.5 seconds runs past the 1000 ms clip, so playback completes and
        // the button must return to play and become clickable again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertEquals(R.drawable.ic_action_play, shadowOf(button.getDrawable()).getCreatedFromResId());
        assertTrue(button.isClickable());
    }

    @Test
    public void downloadEnqueuesOnlyWhenTheUiExistsAndTheFileDoesNot() throws Exception {
        DownloadManager manager = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        String dest = new File(app.getCacheDir(), "k1.mp3").getPath();
        DownloadHelper.download(app, "http://host/k1.mp3", dest);
        // No downloads UI activity is registered yet, so the call must enqueue nothing.
        assertEquals(0, shadowOf(manager).getRequestCount());

        // Once this activity exists with a main, launcher and default filter, the same call is
        // expected to enqueue exactly one request.
        ComponentName ui = new ComponentName("com.android.providers.downloads.ui",
                "com.android.providers.downloads.ui.DownloadList");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(ui);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(ui, filter);

        DownloadHelper.download(app, "http://host/k1.mp3", dest);
        assertEquals(1, shadowOf(manager).getRequestCount());
        ShadowDownloadManager.ShadowRequest request = shadowOf(shadowOf(manager).getRequest(0));
        assertEquals(app.getString(R.string.download_for_offline_view), request.getTitle());
        assertEquals(app.getString(R.string.download) + " k1.mp3", request.getDescription());
        assertEquals("file://" + dest, request.getDestination().toString());

        // Once the destination file exists, a further call must leave the request count at 1.
        assertTrue(new File(dest).createNewFile());
        DownloadHelper.download(app, "http://host/k1.mp3", dest);
        assertEquals(1, shadowOf(manager).getRequestCount());
    }

    @Test
    public void copyPutsTheTextOnTheClipboard() {
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        // The first string is expected as the clip's label, the second as its text.
        ClipboardUtils.copy(clipboard, "word", "新闻");
        assertEquals("word", clipboard.getPrimaryClip().getDescription().getLabel());
        assertEquals("新闻", clipboard.getPrimaryClip().getItemAt(0).getText());
    }

    @Test
    public void theDefaultThumbnailComesFromTheAssets() {
        Bitmap thumbnail = AssetHelper.getDefaultThumbnail(app);
        assertNotNull(thumbnail);
        // The default thumbnail must be a real decoded bitmap, here 160 pixels wide.
        assertEquals(160, thumbnail.getWidth());
    }
}
