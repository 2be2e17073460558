/*
 * Runs as a started, unbound foreground service that loops a bundled silent clip while showing an
 * ongoing low-importance notification. onCreate prepares the player once. Each start command posts
 * the foreground notification again and starts playback if it is not already running, and
 * onDestroy releases the player and removes the notification. START_STICKY asks the system to
 * recreate the service after it is killed.
 */
package com.bridario.lib_common.util;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

import com.bridario.lib_common.R;

/**
 * describe：保活服务：前台通知 + 循环播放一段无声音频
 */
public class PlayerMusicService extends Service {

    private static final int NOTIFICATION_ID = 2;
    private static final String CHANNEL_ID = "player_music_service";

    private MediaPlayer mMediaPlayer;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // MediaPlayer.create returns null when the clip cannot be prepared; each later use checks
        // for null, so the service still runs without playback.
        mMediaPlayer = MediaPlayer.create(getApplicationContext(), R.raw.silent);
        if (mMediaPlayer != null) {
            mMediaPlayer.setLooping(true);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        startForeground(NOTIFICATION_ID, buildNotification());
        // Repeated start commands do not restart a clip that is already playing.
        if (mMediaPlayer != null && !mMediaPlayer.isPlaying()) {
            mMediaPlayer.start();
        }
        return START_STICKY;
    }

    private Notification buildNotification() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            // Notification channels exist only from Android 8.0; creating the same channel id
            // again does not add a second channel.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "位置守护", NotificationManager.IMPORTANCE_LOW));
        }
        return new NotificationCompat.Builder(this, CHANNEL_ID)
                .setContentTitle("正在保护您的安全")
                .setContentText("关闭会导致您的位置丢失，请勿关闭")
                .setSmallIcon(R.mipmap.icon)
                .setOngoing(true)
                .build();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mMediaPlayer != null) {
            mMediaPlayer.stop();
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        // Passing true also removes the notification.
        stopForeground(true);
    }
}
