// Stand-in for the AndFix hot-fix library (com.alipay.euler.andfix): keeps the patches it is given
// in its folder under the app's files and the names of the patches loaded; there is no native
// method-replacement engine here, so loading a patch changes no code.
package com.alipay.euler.andfix.patch;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class PatchManager {
    private final File patchDir;
    private final String publicKey;
    private final List<Patch> patches = new ArrayList<Patch>();
    private final List<String> loaded = new ArrayList<String>();
    private String appVersion;
    private boolean debug;

    public PatchManager(Context context, String publicKey, String dirName) {
        this.publicKey = publicKey;
        this.patchDir = new File(context.getFilesDir(), dirName);
    }

    public void init(String appVersion, boolean debug, boolean unused) {
        this.appVersion = appVersion;
        this.debug = debug;
        patchDir.mkdirs();
    }

    /** Copies the patch file into the patch folder and reads it. */
    public synchronized Patch addPatch(File file) throws IOException {
        patchDir.mkdirs();
        File copy = new File(patchDir, file.getName());
        if (!copy.getCanonicalPath().equals(file.getCanonicalPath())) {
            InputStream in = new FileInputStream(file);
            OutputStream out = new FileOutputStream(copy);
            try {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            } finally {
                in.close();
                out.close();
            }
        }
        Patch patch = new Patch(copy);
        patches.add(patch);
        return patch;
    }

    public synchronized void loadPatch(String patchName, ClassLoader classLoader) {
        loaded.add(patchName);
    }

    /** Drops every patch kept. */
    public synchronized void rollback() {
        for (Patch patch : patches) {
            patch.getFile().delete();
        }
        patches.clear();
        loaded.clear();
    }
}
