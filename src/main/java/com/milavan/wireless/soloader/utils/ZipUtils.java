/*
 * Unpacks zip archives into a directory and packs files into a new zip, using Apache Commons
 * Compress streams. When the shared static $ipChange holds an IpChange, each public method hands
 * its arguments to ipc$dispatch and returns that result instead of running its own body. Both
 * unpack methods walk the archive entry by entry, pass each target path through checkInsideDir
 * before creating anything, and return the entry names in archive order. Packing writes each file
 * under a name built from its parent folder and its own name.
 */
package com.milavan.wireless.soloader.utils;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.compress.archivers.zip.Zip64Mode;
import org.apache.commons.compress.archivers.zip.ZipArchiveEntry;
import org.apache.commons.compress.archivers.zip.ZipArchiveInputStream;
import org.apache.commons.compress.archivers.zip.ZipArchiveOutputStream;
import org.apache.commons.compress.utils.IOUtils;

public final class ZipUtils {
    /**
     * Checked at the start of every public method; when null, the local logic runs.
     */
    public static transient volatile IpChange $ipChange;
    /**
     * Buffer size for the input and output streams of both unpack methods; it is mutable, so a
     * change affects later calls.
     */
    public static int BUFFER_SIZE = 2048;

    public static List<String> unzipPath(String zipFile, String destPath) throws Exception {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return unzip(new File(zipFile), destPath);
        }
        return (List) ipChange.ipc$dispatch("75837e5e", new Object[]{zipFile, destPath});
    }

    public static List<String> unzip(File zipFile, String destDir) throws Exception {
        ZipArchiveInputStream zipArchiveInputStream = null;
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (List) ipChange.ipc$dispatch("3372ebd7", new Object[]{zipFile, destDir});
        }
        String outPathString;
        // The separator is appended only when missing, so "out" and "out/" both give "out/" as the
        // base path.
        if (destDir.endsWith(File.separator)) {
            outPathString = destDir;
        } else {
            outPathString = destDir + File.separator;
        }
        List<String> lstFiles = new ArrayList<String>();

        try {
            zipArchiveInputStream = new ZipArchiveInputStream(new BufferedInputStream(new FileInputStream(zipFile), BUFFER_SIZE));
            while (true) {
                ZipArchiveEntry ze = zipArchiveInputStream.getNextZipEntry();
                if (ze == null) {
                    break;
                }

                // Names are recorded before the directory check, but a rejected entry throws, so
                // the list is never returned in that case.
                lstFiles.add(ze.getName());

                //create directory if directory entry.
                if (ze.isDirectory()) {
                    File folder = new File(outPathString, ze.getName());
                    checkInsideDir(new File(outPathString), folder);
                    folder.mkdirs();
                    continue;
                }

                File outFile = new File(outPathString, ze.getName());
                // Runs before any parent directory is created, so an escaping name such as
                // "../x.so" leaves nothing on disk for that entry.
                checkInsideDir(new File(outPathString), outFile);
                outFile.getParentFile().mkdirs();
                BufferedOutputStream bufferedOutputStream = null;
                try {
                    bufferedOutputStream = new BufferedOutputStream(new FileOutputStream(outFile), BUFFER_SIZE);
                    // The archive stream yields only the current entry's bytes, so the copy stops
                    // at the entry's end; an existing file at that path is overwritten.
                    IOUtils.copy(zipArchiveInputStream, bufferedOutputStream);
                } finally {
                    IOUtils.closeQuietly(bufferedOutputStream);
                }
            }
        } catch (Exception e) {
            // The stack trace is printed and the same exception is rethrown, so callers still see
            // the failure.
            e.printStackTrace();
            throw e;
        } finally {
            // Closing the archive here also closes the underlying file stream, whether the loop
            // ended normally or by an exception.
            IOUtils.closeQuietly(zipArchiveInputStream);
        }

        return lstFiles;
    }

    public static List<String> unzipTo(File zipFile, File destDir) throws Exception {
        ZipArchiveInputStream zipArchiveInputStream = null;
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (List) ipChange.ipc$dispatch("ebd5d7ab", new Object[]{zipFile, destDir});
        }

        List<String> lstFiles = new ArrayList<String>();

        try {
            zipArchiveInputStream = new ZipArchiveInputStream(new BufferedInputStream(new FileInputStream(zipFile), BUFFER_SIZE));
            while (true) {
                ZipArchiveEntry ze = zipArchiveInputStream.getNextZipEntry();
                if (ze == null) {
                    break;
                }

                lstFiles.add(ze.getName());

                //create directory if directory entry.
                if (ze.isDirectory()) {
                    // Unlike unzip, the destination is a File, so no separator normalization is
                    // needed before resolving the entry name against it.
                    File folder = new File(destDir, ze.getName());
                    checkInsideDir(destDir, folder);
                    folder.mkdirs();
                    continue;
                }

                File outFile = new File(destDir, ze.getName());
                checkInsideDir(destDir, outFile);
                outFile.getParentFile().mkdirs();
                BufferedOutputStream bufferedOutputStream = null;
                try {
                    bufferedOutputStream = new BufferedOutputStream(new FileOutputStream(outFile), BUFFER_SIZE);
                    IOUtils.copy(zipArchiveInputStream, bufferedOutputStream);
                } finally {
                    IOUtils.closeQuietly(bufferedOutputStream);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        } finally {
            IOUtils.closeQuietly(zipArchiveInputStream);
        }

        return lstFiles;
    }

    // Rejects entries whose name resolves outside the destination directory.
    private static void checkInsideDir(File destDir, File target) throws IOException {
        // Canonical paths resolve ".." and symlinks. For example, with destination /d/out, the
        // entry "../lib/a.so" becomes /d/lib/a.so and is rejected.
        String destPath = destDir.getCanonicalPath();
        String targetPath = target.getCanonicalPath();
        // The separator is appended before the prefix test so that /d/outside is not accepted for
        // /d/out. The equality case admits an entry that resolves to the destination itself.
        if (!targetPath.equals(destPath) && !targetPath.startsWith(destPath + File.separator)) {
            throw new IOException("Zip entry outside of target dir: " + target.getName());
        }
    }

    public static void zipFiles(File[] zipFiles, String destZipFile) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            ZipArchiveOutputStream zipArchiveOutputStream = null;
            // A null or empty array returns without creating or deleting anything.
            if (zipFiles == null || zipFiles.length <= 0) {
                return;
            }

            File fz = new File(destZipFile);
            if (fz.isDirectory()) {
                System.out.println("isDirectory");
                return;
            } else {
                if (fz.exists()) {
                    // Removes the old archive so the output is built fresh instead of mixing with
                    // earlier contents.
                    fz.delete();
                }
            }

            try {
                zipArchiveOutputStream = new ZipArchiveOutputStream(new File(destZipFile));
                //set Zip64Mode.
                zipArchiveOutputStream.setUseZip64(Zip64Mode.AsNeeded);

                for (File file : zipFiles) {
                    if (file == null) {
                        continue;
                    }

                    File parentFile = new File(file.getAbsoluteFile().getParent());
                    // The entry name keeps one folder level. For example, /sdcard/libs/a.so is
                    // stored as "libs/a.so" when the separator is "/".
                    ZipArchiveEntry entry = new ZipArchiveEntry(file, parentFile.getName() + File.separator + file.getName());

                    zipArchiveOutputStream.putArchiveEntry(entry);

                    BufferedInputStream bufferedInputStream = null;
                    try {
                        bufferedInputStream = new BufferedInputStream(new FileInputStream(file));
                        byte[] buffer = new byte[5 * 1024];
                        int readSize = -1;
                        while ((readSize = bufferedInputStream.read(buffer)) != -1) {
                            zipArchiveOutputStream.write(buffer, 0, readSize);
                        }
                        // Each entry must be closed before the next putArchiveEntry call; this
                        // writes the entry's sizes and CRC.
                        zipArchiveOutputStream.closeArchiveEntry();
                    } catch (Exception e) {
                        throw new RuntimeException(e);
                    } finally {
                        if (bufferedInputStream != null) {
                            // An IOException from this close is not caught by the inner block; it
                            // reaches the outer catch and is wrapped in a RuntimeException.
                            bufferedInputStream.close();
                        }
                    }
                }

                // Should Finish.
                zipArchiveOutputStream.finish();
            } catch (Exception e) {
                throw new RuntimeException(e);
            } finally {
                if (zipArchiveOutputStream != null) {
                    try {
                        zipArchiveOutputStream.close();
                    } catch (IOException e) {
                        // A failed close is also wrapped, so every failure in zipFiles reaches the
                        // caller unchecked.
                        throw new RuntimeException(e);
                    }
                }
            }
            return;
        }
        ipChange.ipc$dispatch("e94f46ae", new Object[]{zipFiles, destZipFile});
    }
}
