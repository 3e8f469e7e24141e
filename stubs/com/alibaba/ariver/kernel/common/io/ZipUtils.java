/* Stand-in for the mini-app kernel's zip helpers: a zip stream unpacked into a folder. */
package com.alibaba.ariver.kernel.common.io;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class ZipUtils {

    /** Unpacks every entry of the zip stream under destDir; an entry that would leave it is refused. */
    public static void unZip(InputStream in, String destDir) throws IOException {
        File root = new File(destDir);
        if (!root.exists() && !root.mkdirs()) {
            throw new IOException("cannot create " + destDir);
        }
        String rootPath = root.getCanonicalPath() + File.separator;
        ZipInputStream zip = new ZipInputStream(in);
        byte[] buffer = new byte[8192];
        ZipEntry entry;
        while ((entry = zip.getNextEntry()) != null) {
            File target = new File(root, entry.getName());
            if (!target.getCanonicalPath().startsWith(rootPath)) {
                throw new IOException("bad zip entry " + entry.getName());
            }
            if (entry.isDirectory()) {
                target.mkdirs();
                continue;
            }
            File parent = target.getParentFile();
            if (parent != null) parent.mkdirs();
            try (OutputStream out = new FileOutputStream(target)) {
                int n;
                while ((n = zip.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
            }
        }
    }
}
