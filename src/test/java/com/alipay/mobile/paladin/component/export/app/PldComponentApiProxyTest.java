package com.alipay.mobile.paladin.component.export.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.alipay.mobile.quinox.utils.ContextHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The component app's start: a component with a size opens the declared component screen with
 * its id and size; one without a size opens nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class PldComponentApiProxyTest {

    @Test
    public void startWithASizeOpensTheComponentScreen() {
        Application app = RuntimeEnvironment.getApplication();
        ContextHolder.setContext(app);
        PldComponentApiProxy proxy = new PldComponentApiProxy();

        Bundle noSize = new Bundle();
        noSize.putString("componentId", "pld-card-1");
        proxy.onCreate(noSize);
        assertNull(shadowOf(app).getNextStartedActivity());

        Bundle start = new Bundle();
        start.putString("componentId", "pld-card-1");
        start.putString("width", "320");
        start.putString("height", "180");
        proxy.onCreate(start);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(PldComponentTranslucentActivity.class.getName(), started.getComponent().getClassName());
        assertNotNull(app.getPackageManager().resolveActivity(started, 0));
        assertEquals(320, started.getIntExtra("width", 0));
    }
}
