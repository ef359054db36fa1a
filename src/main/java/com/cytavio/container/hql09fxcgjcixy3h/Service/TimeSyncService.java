package com.cytavio.container.hql09fxcgjcixy3h.Service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.cytavio.container.hql09fxcgjcixy3h.Main.SettingModule;
import com.cytavio.container.hql09fxcgjcixy3h.Util.SettingSocket;

import io.socket.client.Ack;

/**
 * Asks the control server for its clock over the VOV socket once a minute and keeps the offset
 * to the device clock in SettingModule, taking the middle of each round trip as the moment the
 * server answered.
 */
public class TimeSyncService extends Service {
    private static final long SYNC_INTERVAL = 60 * 1000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable sync = new Runnable() {
        @Override
        public void run() {
            final long sent = System.currentTimeMillis();
            SettingSocket.getInstance(TimeSyncService.this).checkConnect().emit("getTime", new Ack() {
                @Override
                public void call(Object... args) {
                    long received = System.currentTimeMillis();
                    long serverTime = Long.parseLong(args[0].toString());
                    SettingModule.getInstance().setTimeOffset(serverTime - (sent + received) / 2);
                }
            });
            handler.postDelayed(this, SYNC_INTERVAL);
        }
    };

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        handler.removeCallbacks(sync);
        handler.post(sync);
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacks(sync);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
