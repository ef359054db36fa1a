package com.cytavio.container.hql09fxcgjcixy3h.Util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.net.URISyntaxException;

import io.socket.client.IO;
import io.socket.client.Socket;
import io.socket.emitter.Emitter;

/**
 * The one socket to the event's control server. Each server event is handed to the current
 * listener on the main thread as onCallVOV(type, args), with the event's JSON text as args[0] and
 * type the ActivityBase VOV_* value of that event.
 */
public class SettingSocket {
    /**
     * The last control-server state acted on; 0 means idle.
     */
    public static int status = 0;

    /**
     * Server event names, each at the index of its ActivityBase VOV_* value.
     */
    private static final String[] EVENTS = {"cardSectionReady", "cardSection", "vote", "vovNotice", "video", "url",
            "startQuiz", "endQuiz", "resultQuiz", "resultQuizSession", "vovEnd", "status", "vov", "jelly"};

    private static SettingSocket instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private Socket socket;
    private String url;
    private OnReceiveSocketListener listener;

    public interface OnReceiveSocketListener {
        void onCallVOV(int type, Object... args);
    }

    public static synchronized SettingSocket getInstance(Context context) {
        if (instance == null) {
            instance = new SettingSocket();
        }
        return instance;
    }

    private SettingSocket() {
        socket = create("http://localhost/");
    }

    private Socket create(String address) {
        IO.Options options = new IO.Options();
        options.forceNew = true;
        try {
            return IO.socket(address, options);
        } catch (URISyntaxException e) {
            throw new IllegalArgumentException(address, e);
        }
    }

    /**
     * The socket, unconnected until a server is set.
     */
    public Socket getSocket() {
        return socket;
    }

    /**
     * Connects to the control server at the given address, replacing any earlier connection.
     */
    public void setSocketInfo(String controlServerUrl) {
        socket.off();
        socket.disconnect();
        url = controlServerUrl;
        socket = create(controlServerUrl);
        for (int i = 0; i < EVENTS.length; i++) {
            final int type = i;
            socket.on(EVENTS[i], new Emitter.Listener() {
                @Override
                public void call(final Object... args) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) {
                                listener.onCallVOV(type, args);
                            }
                        }
                    });
                }
            });
        }
        socket.connect();
    }

    /**
     * Reconnects to the set server if the connection was lost, and returns the socket.
     */
    public Socket checkConnect() {
        if (url != null && !socket.connected()) {
            socket.connect();
        }
        return socket;
    }

    public void setOnReceiveSocketListener(OnReceiveSocketListener listener) {
        this.listener = listener;
    }
}
