/*
 * Packs a file or folder tree into a 7z archive and unpacks an archive into a folder, using Apache
 * Commons Compress. compress opens the output archive and passes the source to addToArchive, which
 * recurses through folders and streams each file into its own entry. The two decompress methods
 * differ only in taking paths or File objects. Each empties the destination folder, walks the
 * entries in order, checks every target path with resolveEntry, and returns the entry names it
 * read.
 */
package com.milavan.wireless.soloader.utils;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.compress.archivers.sevenz.SevenZArchiveEntry;
import org.apache.commons.compress.archivers.sevenz.SevenZFile;
import org.apache.commons.compress.archivers.sevenz.SevenZOutputFile;

public final class File7z {
    public static transient volatile IpChange $ipChange;

    public File7z() {
    }

    public static void compress(String source, String dest) throws Exception {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("86571061", new Object[]{source, dest});
            return;
        }
        File f = new File(source);
        if (!f.exists()) {
            throw new Exception(f.getPath() + "待压缩文件不存在");
        }
        // The archive is closed in the finally block, so its file handle is released even when
        // adding fails.
        SevenZOutputFile out = new SevenZOutputFile(new File(dest));
        try {
            addToArchive(out, f, null);
        } finally {
            out.close();
        }
    }

    public static void addToArchive(SevenZOutputFile out, File f, String baseDir) throws IOException {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("240f7dca", new Object[]{out, f, baseDir});
            return;
        }
        // Entry names are relative to the source. For a source folder d holding a.txt and
        // sub/b.txt, the top call has parent "", so the entries become a.txt and sub/b.txt and d
        // itself is not named. A single-file source becomes one entry named after the file.
        String parent = baseDir == null ? "" : baseDir + "/";
        if (baseDir == null) {
            baseDir = f.getName();
        }
        if (!f.isDirectory()) {
            FileInputStream in = new FileInputStream(f);
            BufferedInputStream bufferedInputStream = new BufferedInputStream(in);
            try {
                SevenZArchiveEntry entry = out.createArchiveEntry(f, baseDir);
                out.putArchiveEntry(entry);
                // Copies the file into the current entry in 1 KB chunks; the entry is closed only
                // after read returns -1.
                byte[] buffer = new byte[1024];
                while (true) {
                    int n = bufferedInputStream.read(buffer);
                    if (n != -1) {
                        out.write(buffer, 0, n);
                    } else {
                        bufferedInputStream.close();
                        in.close();
                        out.closeArchiveEntry();
                        return;
                    }
                }
            } finally {
                bufferedInputStream.close();
            }
        } else {
            File[] list = f.listFiles();
            // An empty folder gets its own entry with a trailing slash so it is recreated on
            // extraction; a folder with contents gets no entry of its own.
            if (list.length == 0) {
                out.putArchiveEntry(out.createArchiveEntry(f, baseDir + "/"));
                return;
            }
            for (File file : list) {
                addToArchive(out, file, parent + file.getName());
            }
        }
    }

    public static List<String> decompress(String archive, String decompressDir) throws Exception {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (List) ipChange.ipc$dispatch("f8a826a5", new Object[]{archive, decompressDir});
        }
        if (!decompressDir.endsWith(File.separator)) {
            decompressDir = decompressDir + File.separator;
        }
        List<String> list = new ArrayList<>();
        File f = new File(archive);
        if (!f.exists()) {
            throw new Exception(f.getPath() + "所指文件不存在");
        }
        File decompressFile = new File(decompressDir);
        if (!decompressFile.exists()) {
            decompressFile.mkdirs();
        }
        // Everything already in the destination is deleted before extraction, so on success the
        // folder holds only this archive's contents.
        deleteFile(decompressFile);
        SevenZFile sevenZFile = new SevenZFile(f);
        try {
            while (true) {
                SevenZArchiveEntry entry = sevenZFile.getNextEntry();
                if (entry == null) {
                    return list;
                }
                // Every entry name is recorded in archive order, folder entries included.
                list.add(entry.getName());
                if (entry.isDirectory()) {
                    resolveEntry(decompressFile, entry.getName()).mkdirs();
                } else {
                    File subDirFile = resolveEntry(decompressFile, entry.getName());
                    // compress writes no entry for a folder that holds files, so the parent
                    // folder may not exist yet.
                    subDirFile.getParentFile().mkdirs();
                    OutputStream out = new FileOutputStream(subDirFile);
                    BufferedOutputStream bos = new BufferedOutputStream(out);
                    byte[] content = new byte[1024];
                    while (true) {
                        // SevenZFile.read returns only the bytes of the current entry and -1 at
                        // its end, so each output file gets exactly its own content.
                        int len = sevenZFile.read(content);
                        if (len == -1) {
                            break;
                        }
                        bos.write(content, 0, len);
                    }
                    bos.close();
                    out.close();
                }
            }
        } finally {
            sevenZFile.close();
        }
    }

    /**
     * Performs the same steps as decompress, but takes File objects and has no trailing-separator
     * step.
     */
    public static List<String> decompressFiles(File archive, File destDirectory) throws Exception {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (List) ipChange.ipc$dispatch("3e75f20e", new Object[]{archive, destDirectory});
        }
        List<String> list = new ArrayList<>();
        if (!archive.exists()) {
            throw new Exception(archive.getPath() + "所指文件不存在");
        }
        if (!destDirectory.exists()) {
            destDirectory.mkdirs();
        }
        deleteFile(destDirectory);
        SevenZFile sevenZFile = new SevenZFile(archive);
        try {
            while (true) {
                SevenZArchiveEntry entry = sevenZFile.getNextEntry();
                if (entry == null) {
                    return list;
                }
                list.add(entry.getName());
                if (entry.isDirectory()) {
                    resolveEntry(destDirectory, entry.getName()).mkdirs();
                } else {
                    File subDirFile = resolveEntry(destDirectory, entry.getName());
                    // compress writes no entry for a folder that holds files, so the parent
                    // folder may not exist yet.
                    subDirFile.getParentFile().mkdirs();
                    OutputStream out = new FileOutputStream(subDirFile);
                    BufferedOutputStream bos = new BufferedOutputStream(out);
                    byte[] content = new byte[1024];
                    while (true) {
                        int len = sevenZFile.read(content);
                        if (len == -1) {
                            break;
                        }
                        bos.write(content, 0, len);
                    }
                    bos.close();
                    out.close();
                }
            }
        } finally {
            sevenZFile.close();
        }
    }

    /**
     * Both paths are made canonical, so .. segments and symbolic links are resolved before the
     * check. An entry named ../x resolves to the parent of destDir and is rejected, while sub/x
     * passes; a target equal to destDir itself is allowed.
     */
    private static File resolveEntry(File destDir, String name) throws IOException {
        File target = new File(destDir, name);
        String base = destDir.getCanonicalPath();
        String path = target.getCanonicalPath();
        // The separator is appended so that a sibling such as /out2 does not pass as being inside
        // /out.
        String prefix = base.endsWith(File.separator) ? base : base + File.separator;
        if (!path.equals(base) && !path.startsWith(prefix)) {
            throw new IOException("Entry is outside of the target dir: " + name);
        }
        return target;
    }

    public static void deleteFile(File decompressFile) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            File[] files = decompressFile.listFiles();
            // Removes the contents but not decompressFile itself. A folder's children are deleted
            // first, because File.delete fails on a non-empty folder.
            for (File f : files) {
                if (f.isDirectory()) {
                    deleteFile(f);
                }
                f.delete();
            }
            return;
        }
        ipChange.ipc$dispatch("807b73c5", new Object[]{decompressFile});
    }
}
