package com.alibaba.android.initscheduler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.alibaba.android.common.util.Util;
import com.milavan.wireless.init.Initscheduler.commonimpl.GuoGuoServiceProxy;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AppInitFlowTest {

    @Test
    public void keyJobsRunLevelByLevelInTheirProcessOnceAndEachKeyLevelIsReported() {
        // Registered as the application does before it hands the flows to the scheduler.
        GuoGuoServiceProxy proxy = new GuoGuoServiceProxy(null);
        proxy.setApplicationContext(RuntimeEnvironment.getApplication());
        com.alibaba.android.common.b.a(proxy);
        final String process = Util.getProcessName(RuntimeEnvironment.getApplication());
        IProcessSelector main = new IProcessSelector() {
            public boolean isSelectedProcess(String name) {
                return process.equals(name);
            }
        };
        IProcessSelector channel = new IProcessSelector() {
            public boolean isSelectedProcess(String name) {
                return (process + ":channel").equals(name);
            }
        };

        final List<String> events = Collections.synchronizedList(new ArrayList<String>());
        a_2 flow = new a_2();
        flow.a(3, "login", job(events, "login"), main, true, 0L);
        flow.a(2, "security", job(events, "security"), main, true, 0L);
        flow.a(2, "network", job(events, "network"), main, true, 20L);
        flow.a(3, "channel-ut", job(events, "channel-ut"), channel, true, 0L);
        Map<String, a_2> actions = new HashMap<>();
        actions.put("app_init_action", flow);
        b.V(actions);
        b.a(new IJobFinishCallback() {
            public void jobFinish(int level) {
                events.add("level " + level);
            }
        });

        b.execute("app_init_action");
        b.execute("app_init_action");

        assertEquals(InitStatus.INITED, InitScheduler.getStatus("app_init_action"));
        // The channel-process job never runs; level 3 starts only after both level 2 key jobs end,
        // and a second execute of the same action runs nothing.
        assertEquals(8, events.size());
        assertTrue(events.subList(0, 4).containsAll(Arrays.asList(
                "start security", "end security", "start network", "end network")));
        assertEquals(Arrays.asList("level 2", "start login", "end login", "level 3"), events.subList(4, 8));
        assertTrue(b.mH().containsKey("Main Flow"));
    }

    private static IInitJob job(final List<String> events, final String name) {
        return new IInitJob() {
            public void execute(String action) {
                events.add("start " + name);
                events.add("end " + name);
            }
        };
    }
}
