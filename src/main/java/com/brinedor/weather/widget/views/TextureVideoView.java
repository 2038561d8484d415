/*
 * TextureView that plays a raw resource in a loop through a MediaPlayer, drawing into a Surface
 * made from the view's SurfaceTexture. Either the player or the surface can be ready first:
 * setRawData attaches an existing surface, and onSurfaceTextureAvailable attaches to an existing
 * player. Callers set the data and then call start, which prepares asynchronously and starts
 * playback once prepared. stop releases the player, and destroying the texture detaches it and
 * releases the surface.
 */
package com.brinedor.weather.widget.views;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;

import java.io.IOException;

/**
 * 在TextureView上循环播放raw视频
 */
public class TextureVideoView extends TextureView implements TextureView.SurfaceTextureListener {
    private MediaPlayer mediaPlayer;
    private Surface surface;

    public TextureVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Registers the view as its own listener, so the surface callbacks below attach and detach
        // the player's output.
        setSurfaceTextureListener(this);
    }

    public void setRawData(int rawId) throws IOException {
        // Releasing any earlier player first lets setRawData be called again to switch videos
        // without leaving the old player alive.
        stop();
        mediaPlayer = new MediaPlayer();
        AssetFileDescriptor afd = getResources().openRawResourceFd(rawId);
        try {
            // A raw resource's descriptor covers only its part of the package file, so the offset
            // and length are passed; the finally block closes the descriptor even if setDataSource
            // throws.
            mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
        } finally {
            afd.close();
        }
        mediaPlayer.setLooping(true);
        if (surface != null) {
            mediaPlayer.setSurface(surface);
        }
    }

    public void start() {
        // Does nothing before setRawData or after stop, while no player exists.
        if (mediaPlayer == null) {
            return;
        }
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.start();
            }
        });
        // prepareAsync returns at once and playback starts in the listener. It requires the player
        // to be freshly initialized, so start belongs once after each setRawData.
        mediaPlayer.prepareAsync();
    }

    public void stop() {
        if (mediaPlayer != null) {
            // A released player cannot be reused, so the field is cleared; start then does nothing
            // until setRawData creates a new player.
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
        // A new Surface wraps the texture each time it becomes available, and a player that
        // already exists is pointed at it.
        surface = new Surface(texture);
        if (mediaPlayer != null) {
            mediaPlayer.setSurface(surface);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
        // The player is detached before the surface is released so that it stops rendering into
        // it. Returning true lets TextureView release the SurfaceTexture itself.
        if (mediaPlayer != null) {
            mediaPlayer.setSurface(null);
        }
        surface.release();
        surface = null;
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture texture) {
    }
}
