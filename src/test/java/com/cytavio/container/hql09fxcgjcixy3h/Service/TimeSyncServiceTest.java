/*
 * Starts TimeSyncService against the control server named in the server's event data and waits
 * until it replaces a preset one-hour clock offset.
 */
package com.cytavio.container.hql09fxcgjcixy3h.Service;

import com.cytavio.container.hql09fxcgjcixy3h.Main.SettingModule;
import com.cytavio.container.hql09fxcgjcixy3h.StandIn;
import com.cytavio.container.hql09fxcgjcixy3h.Util.SettingSocket;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

import static com.cytavio.container.hql09fxcgjcixy3h.StandIn.app;

@RunWith(RobolectricTestRunner.class)
public class TimeSyncServiceTest {
    @Test
    public void keepsTheOffsetToTheControlServersClock() throws Exception {
        StandInServer server = StandIn.fresh();
        SettingSocket.getInstance(app()).setSocketInfo(server.data().getAsJsonObject("event").get("controlServer").getAsString());
        // 3600000 ms is one hour, far outside the 2000 ms tolerance of the wait below, so only an
        // offset newly set by the sync passes.
        SettingModule.getInstance().setTimeOffset(3600000);
        Robolectric.buildService(TimeSyncService.class).create().startCommand(0, 1);
        StandIn.waitFor("the offset", () -> Math.abs(SettingModule.getInstance().getTimeOffset()) < 2000);
    }
}
