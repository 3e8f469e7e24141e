/*
 * Packs a file or directory tree into a 7z archive and unpacks an archive into a directory, using
 * Apache Commons Compress. compress opens the output archive and hands the tree to addToArchive,
 * which recurses and writes each file's bytes as one entry. decompress and decompressFile first
 * empty the destination, then read entries in archive order. Each entry name is mapped through
 * entryFile to a path that must stay inside the destination, and the entry names are returned.
 */
package com.milavan.wireless.soloader.utils;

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

/**
 * 7z打包解包类
 */
public final class SevenZipUtil {
    /**
     * The message is built from the source path. The archive is closed in finally even if adding
     * fails, so a partly written file may remain at dstPath.
     */
    public static void compress(String srcPath, String dstPath) throws Exception {
        File srcFile = new File(srcPath);
        if (!srcFile.exists()) {
            throw new Exception(srcFile.getPath() + "\u5f85\u538b\u7f29\u6587\u4ef6\u4e0d\u5b58\u5728");
        }

        File dstFile = new File(dstPath);
        SevenZOutputFile outputFile = new SevenZOutputFile(dstFile);
        try {
            addToArchive(outputFile, srcFile, null);
        } finally {
            outputFile.close();
        }
    }

    /**
     * 向压缩文件输出流中写入数据
     */
    public static void addToArchive(SevenZOutputFile outputFile, File file,
                                     String dir) throws IOException {
        // 获取文件名
        String name = dir;

        // A null dir means the entry is named after the file itself. Nested entries pass the
        // child's path below the top-level directory, which adds no leading folder.
        if (name == null) {
            name = file.getName();
        }

        if (!file.isDirectory()) {
            // 使用输入流读取文件的数据
            FileInputStream in = new FileInputStream(file);
            BufferedInputStream inputStream = new BufferedInputStream(in);
            try {
                // 放入当前的实体
                SevenZArchiveEntry entry = outputFile.createArchiveEntry(file, name);

                outputFile.putArchiveEntry(entry);

                // 读取文件，并放入实体中
                int len;
                // Copies in 1024-byte chunks until read returns -1 at end of file.
                byte[] buffer = new byte[1024];
                while ((len = inputStream.read(buffer)) != -1) {
                    outputFile.write(buffer, 0, len);
                }
            } finally {
                inputStream.close();
                in.close();
            }

            // 这个方法必须要调用，以便关闭此条目并写入下一条目
            outputFile.closeArchiveEntry();
        } else {
            // 当条目是一个文件夹, 递归遍历
            File[] filesInDir = file.listFiles();
            if (filesInDir.length == 0) {
                // An empty folder still gets an entry with a trailing slash, so it is recreated on
                // extraction; an empty top-level directory "dir" becomes "dir/".
                SevenZArchiveEntry entry = outputFile.createArchiveEntry(file, name + "/");
                outputFile.putArchiveEntry(entry);
            } else {
                for (int i = 0; i < filesInDir.length; i++) {
                    // Children are named relative to the source. For /x/dir holding sub/f.txt, the
                    // top call passes "sub" and that call passes "sub/f.txt", so the archive has
                    // no "dir" prefix.
                    addToArchive(outputFile, filesInDir[i], (dir == null ? "" : dir + "/") + filesInDir[i].getName());
                }
            }
        }
    }

    public static List<String> decompress(String srcPath, String dstDirPath) throws Exception {
        if (!dstDirPath.endsWith(File.separator)) {
            dstDirPath += File.separator;
        }
        List<String> fileList = new ArrayList<>();

        File srcFile = new File(srcPath);
        if (!srcFile.exists()) {
            throw new Exception(srcFile.getPath() + "\u6240\u6307\u6587\u4ef6\u4e0d\u5b58\u5728");
        }
        File dstFile = new File(dstDirPath);
        if (!dstFile.exists()) {
            dstFile.mkdirs();
        }
        // Empties the destination before extracting, so files left from earlier runs are removed;
        // the directory itself is kept.
        deleteFile(dstFile);
        // 目标目录路径
        String outPath;
        // 打开压缩文件
        SevenZFile zfile = new SevenZFile(srcFile);
        try {
            SevenZArchiveEntry entry = null;
            File zfile_NEW;
            // 遍历这个压缩档，依序取出档名
            while ((entry = zfile.getNextEntry()) != null) {
                // Every entry name, directories included, is recorded in archive order before its
                // data is written. If an entry fails, the exception propagates and no list is
                // returned.
                fileList.add(entry.getName());
                if (entry.isDirectory()) {
                    // 在目标目录下建立一个同名目录
                    outPath = entryFile(dstFile, entry.getName()).getAbsolutePath();
                    new File(outPath).mkdirs();
                } else {
                    // 若此档案为档案，则建立档案
                    zfile_NEW = entryFile(dstFile, entry.getName());
                    // compress writes no entry for a folder that holds files, so the
                    // parent folder may not exist yet.
                    zfile_NEW.getParentFile().mkdirs();
                    OutputStream os = new FileOutputStream(zfile_NEW);
                    BufferedOutputStream bos = new BufferedOutputStream(os);
                    try {
                        // 依序读取档案内容，并写入至实际档案内
                        int num;
                        byte[] buf = new byte[1024];
                        // read returns bytes of the current entry only and -1 at its end, so each
                        // loop copies exactly one entry.
                        while ((num = zfile.read(buf)) != -1) {
                            bos.write(buf, 0, num);
                        }
                    } finally {
                        bos.close();
                        os.close();
                    }
                }
            }
        } finally {
            zfile.close();
        }
        return fileList;
    }

    /**
     * Works like decompress but takes File objects and does no trailing-separator handling.
     */
    public static List<String> decompressFile(File srcFile, File dstDir) throws Exception {
        List<String> fileList = new ArrayList<>();
        if (!srcFile.exists()) {
            throw new Exception(srcFile.getPath() + "\u6240\u6307\u6587\u4ef6\u4e0d\u5b58\u5728");
        }
        if (!dstDir.exists()) {
            dstDir.mkdirs();
        }
        deleteFile(dstDir);

        // 打开压缩文件
        SevenZFile zfile = new SevenZFile(srcFile);
        try {
            SevenZArchiveEntry entry = null;
            File zfile_NEW;
            // 遍历这个压缩档，依序取出档名
            while ((entry = zfile.getNextEntry()) != null) {
                fileList.add(entry.getName());
                if (entry.isDirectory()) {
                    zfile_NEW = entryFile(dstDir, entry.getName());
                    zfile_NEW.mkdirs();
                } else {
                    // 若此档案为档案，则建立档案
                    zfile_NEW = entryFile(dstDir, entry.getName());
                    // compress writes no entry for a folder that holds files, so the
                    // parent folder may not exist yet.
                    zfile_NEW.getParentFile().mkdirs();
                    OutputStream os = new FileOutputStream(zfile_NEW);
                    BufferedOutputStream bos = new BufferedOutputStream(os);
                    try {
                        // 依序读取档案内容，并写入至实际档案内
                        int num;
                        byte[] buf = new byte[1024];
                        while ((num = zfile.read(buf)) != -1) {
                            bos.write(buf, 0, num);
                        }
                    } finally {
                        bos.close();
                        os.close();
                    }
                }
            }
        } finally {
            zfile.close();
        }
        return fileList;
    }

    /**
     * Resolves name under dstDir and throws if its canonical path leaves dstDir. With dstDir /out,
     * "../etc/x" resolves to /etc/x and is rejected.
     */
    private static File entryFile(File dstDir, String name) throws IOException {
        File target = new File(dstDir, name);
        String base = dstDir.getCanonicalPath();
        String path = target.getCanonicalPath();
        // Comparing against base plus a separator keeps a sibling such as /output from counting as
        // inside /out.
        String prefix = base.endsWith(File.separator) ? base : base + File.separator;
        // A name that resolves to dstDir itself, such as ".", is accepted.
        if (!path.equals(base) && !path.startsWith(prefix)) {
            throw new IOException("Entry is outside of the target directory: " + name);
        }
        return target;
    }

    /**
     * Removes every file and folder below file but keeps file itself; file is expected to be an
     * existing directory.
     */
    public static void deleteFile(File file) {
        File[] list = file.listFiles();
        for (File item : list) {
            if (item.isDirectory()) {
                deleteFile(item);
            }
            item.delete();
        }
    }
}
