// Stand-in for the AndFix hot-fix library (com.alipay.euler.andfix): a patch file, a jar whose
// manifest names the patched classes in "Patch-Classes" (comma-separated).
package com.alipay.euler.andfix.patch;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.jar.JarFile;
import java.util.jar.Manifest;

public class Patch {
    private final File file;
    private final List<String> patchNames = new ArrayList<String>();

    public Patch(File file) throws IOException {
        this.file = file;
        JarFile jar = new JarFile(file);
        try {
            Manifest manifest = jar.getManifest();
            String names = manifest == null ? null : manifest.getMainAttributes().getValue("Patch-Classes");
            if (names != null) {
                for (String name : names.split(",")) {
                    if (name.trim().length() > 0) {
                        patchNames.add(name.trim());
                    }
                }
            }
        } finally {
            jar.close();
        }
    }

    public File getFile() {
        return file;
    }

    public List<String> getPatchNames() {
        return Collections.unmodifiableList(patchNames);
    }
}
