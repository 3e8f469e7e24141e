// Stand-in for the native 7z extractor (com.hzy.lib7z): unpacks a .7z archive, from a file or from
// the app's assets, into a folder, handing the work on to Apache Commons Compress (SevenZFile).
// a(...) is the file form under the name its callers use.
package com.hzy.lib7z;

import android.content.res.AssetManager;

import org.apache.commons.compress.archivers.sevenz.SevenZArchiveEntry;
import org.apache.commons.compress.archivers.sevenz.SevenZFile;
import org.apache.commons.compress.utils.SeekableInMemoryByteChannel;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class Z7Extractor {

    public static final int ERROR_FILE_NOT_FOUND = 1;
    public static final int ERROR_EXTRACT = 2;

    public static void a(String archivePath, String outPath, IExtractCallback callback) {
        callback.onStart();
        File archive = new File(archivePath);
        if (!archive.isFile()) {
            callback.onError(ERROR_FILE_NOT_FOUND, "archive not found: " + archivePath);
            return;
        }
        try (SevenZFile sevenZFile = new SevenZFile(archive)) {
            extract(sevenZFile, outPath, callback);
        } catch (IOException e) {
            callback.onError(ERROR_EXTRACT, e.getMessage());
        }
    }

    public static void extractAsset(AssetManager assets, String assetPath, String outPath, IExtractCallback callback) {
        callback.onStart();
        byte[] data;
        try (InputStream in = assets.open(assetPath)) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            copy(in, bytes);
            data = bytes.toByteArray();
        } catch (IOException e) {
            callback.onError(ERROR_FILE_NOT_FOUND, "asset not found: " + assetPath);
            return;
        }
        try (SevenZFile sevenZFile = new SevenZFile(new SeekableInMemoryByteChannel(data))) {
            extract(sevenZFile, outPath, callback);
        } catch (IOException e) {
            callback.onError(ERROR_EXTRACT, e.getMessage());
        }
    }

    private static void extract(SevenZFile sevenZFile, String outPath, IExtractCallback callback) throws IOException {
        int count = 0;
        for (SevenZArchiveEntry ignored : sevenZFile.getEntries()) {
            count++;
        }
        callback.onGetFileNum(count);
        File outDir = new File(outPath);
        String outCanonical = outDir.getCanonicalPath() + File.separator;
        SevenZArchiveEntry entry;
        while ((entry = sevenZFile.getNextEntry()) != null) {
            File target = new File(outDir, entry.getName());
            if (!target.getCanonicalPath().startsWith(outCanonical)) {
                throw new IOException("entry outside the target folder: " + entry.getName());
            }
            if (entry.isDirectory()) {
                target.mkdirs();
                continue;
            }
            File parent = target.getParentFile();
            if (parent != null) {
                parent.mkdirs();
            }
            try (OutputStream out = new FileOutputStream(target)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = sevenZFile.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
            }
            callback.onProgress(entry.getName(), entry.getSize());
        }
        callback.onSucceed();
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
    }
}
