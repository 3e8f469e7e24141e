package com.alibaba.dumptool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import java.io.FileDescriptor;
import java.io.PrintWriter;
import java.io.StringWriter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The debug dump service (the manifest's DumpToolService): once created it answers the dump
 * commands its command objects register, by name; writePrefs stores a value in the app's
 * preferences, and a name no object registered is answered as such.
 */
@RunWith(RobolectricTestRunner.class)
public class DumpToolServiceTest {

    private static String dump(DumpToolService service, String... args) {
        StringWriter out = new StringWriter();
        PrintWriter writer = new PrintWriter(out);
        service.dump(FileDescriptor.out, writer, args);
        writer.flush();
        return out.toString();
    }

    @Test
    public void dumpCommandsRunByName() {
        Application app = RuntimeEnvironment.getApplication();
        assertNotNull(app.getPackageManager().resolveService(new Intent(app, DumpToolService.class), 0));
        DumpToolService service = Robolectric.buildService(DumpToolService.class).create().get();

        String written = dump(service, "writePrefs", "dump_check", "station", "String", "S-17");
        assertTrue(written, written.contains("successfully"));
        assertEquals("S-17", app.getSharedPreferences("dump_check", Context.MODE_PRIVATE).getString("station", null));

        String unknown = dump(service, "readStation");
        assertTrue(unknown, unknown.contains("(readStation)"));
    }
}
