package com.cytavio.container.hql09fxcgjcixy3h.Main;

/**
 * Holds, while the event runs, how far the control server's clock is ahead of this device's.
 */
public class SettingModule {
    private static SettingModule instance;

    private long timeOffset;

    public static synchronized SettingModule getInstance() {
        if (instance == null) {
            instance = new SettingModule();
        }
        return instance;
    }

    public static synchronized void destroyInstance() {
        instance = null;
    }

    /**
     * Milliseconds to add to the device clock to get the control server's clock.
     */
    public long getTimeOffset() {
        return timeOffset;
    }

    public void setTimeOffset(long timeOffset) {
        this.timeOffset = timeOffset;
    }

    public long getServerTime() {
        return System.currentTimeMillis() + timeOffset;
    }
}
