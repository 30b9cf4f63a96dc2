/*
 * Keeps one shared MediaPlayer that loops a video source on a given Surface. getInstance builds
 * the manager lazily with double-checked locking. startPlayback creates or resets the player and
 * prepares it asynchronously, and PlayerPreparedListener starts it once it is ready. release stops
 * and frees the player, so the next startPlayback builds a new one.
 */
package app.camera.capture;

import android.app.Application;
import android.media.MediaPlayer;
import android.view.Surface;

import app.network.util.LogUtil;

/**
 * 播放器管理器
 */
public class MediaPlayerManager {

    public static MediaPlayerManager INSTANCE;

    private Application application;

    private MediaPlayer player;

    public MediaPlayerManager(Application app) {
        this.application = app;
    }

    public static MediaPlayerManager getInstance(Application app) {
        if (INSTANCE == null) {
            // The lock is taken on CameraController.class. The second null check stops two racing
            // callers from both creating an instance.
            synchronized (CameraController.class) {
                if (INSTANCE == null) {
                    INSTANCE = new MediaPlayerManager(app);
                }
            }
        }

        return INSTANCE;
    }

    public void release() {
        // Errors from stop or release are logged, not thrown.
        try {
            if (player != null) {
                if (player.isPlaying()) {
                    player.stop();
                }

                player.release();
                player = null;
            }
        } catch (Exception e) {
            LogUtil.i(e);
        }

    }

    /**
     * 开启媒体服务
     *
     * @param surface  用来显示的窗口
     * @param videoUri 数据源
     */
    public void startPlayback(Surface surface, String videoUri) {
        try {
            if (this.player == null) {
                player = new MediaPlayer();
                player.setDataSource(videoUri);
            } else {
                // A reused player is stopped and reset to the idle state, because setDataSource is
                // only accepted while the player is idle.
                if (player.isPlaying()) {
                    player.stop();
                }

                player.reset();
                player.setDataSource(videoUri);
            }

            player.setSurface(surface);
            player.setLooping(true);
            // Preparation runs in the background, and the listener set on the next line starts
            // playback when it finishes.
            player.prepareAsync();
            player.setOnPreparedListener(new PlayerPreparedListener(this));
        } catch (Exception e) {
            LogUtil.i(e);
        }

    }
}
