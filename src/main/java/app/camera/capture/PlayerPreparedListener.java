/*
 * Starts the player once the manager's asynchronous prepare completes, so callers of startPlayback
 * never wait for it.
 */
package app.camera.capture;

import android.media.MediaPlayer;

/**
 * 视频准备完成监听
 */
public class PlayerPreparedListener implements MediaPlayer.OnPreparedListener {
    private final MediaPlayerManager mediaPlayerManager;

    public PlayerPreparedListener(MediaPlayerManager mediaPlayerManager) {
        this.mediaPlayerManager = mediaPlayerManager;
    }

    @Override
    public void onPrepared(MediaPlayer player) {
        player.start();
    }
}
