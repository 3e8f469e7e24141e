/*
 * Provides static file helpers: checking external storage and paths, creating and recursively
 * deleting directories, extracting zip archives from app assets or from disk, reading a file into
 * a string, and listing files by suffix or child directories. unZipAsset calls DeleteFolder to
 * remove its destination after a failure, and DeleteFolder picks deleteFile or deleteDirectory.
 * file2String(String) opens its stream through getFileInputStream and closes it through the
 * two-argument overload.
 */
package com.taobao.milavan.util;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class FileUtils2 {
    /**
     * Each method reads this field once into a local, so the test and the call use the same
     * object. When it is set, the method returns what ipc$dispatch returns for its key and
     * arguments instead of running its own body.
     */
    public static transient volatile IpChange $ipChange;

    /**
     * 1024 * 1024 = 1,048,576 elements, used for the byte buffer in unZipAsset and the char buffer
     * in file2String, so each file2String call allocates about 2 MB.
     */
    private static final int BUFFER_SIZE = 1024 * 1024;
    public static final String FILE_TYPE_JSON = ".json";

    /**
     * 检测SD卡是否可写
     */
    public static boolean isSDStorageWritable() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("52c1c14b",
                    new Object[]{}));
        } else {
            try {
                String state = Environment.getExternalStorageState();
                // Only MEDIA_MOUNTED counts as writable; MEDIA_MOUNTED_READ_ONLY, any other state,
                // or a Throwable from the query gives false.
                if (state.equals(Environment.MEDIA_MOUNTED)) {
                    return true;
                }
                return false;
            } catch (Throwable e) {
                return false;
            }
        }
    }


    /**
     * create directory
     */
    public static boolean createDirectory(String dirPath) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("8adb50a6",
                    new Object[]{dirPath}));
        } else {
            if (TextUtils.isEmpty(dirPath)) {
                return false;
            }
            File dir = new File(dirPath);
            if (!dir.exists()) {
                // mkdirs also creates missing parents, but its result is ignored and exists()
                // decides instead. So an already present path counts as success, and a regular
                // file at the path also returns true.
                boolean result = dir.mkdirs();
            }
            return dir.exists();
        }
    }

    /**
     * check a file is exist
     */
    public static boolean isExists(String path) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("1bba603b",
                    new Object[]{path}));
        } else {
            boolean exist;
            try {
                // new File(null) throws NullPointerException, which the catch turns into false.
                File file = new File(path);
                exist = file.exists();
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
            if (!exist) {
                return false;
            }
            return true;
        }
    }

    /**
     * 把zip文件解压到指定的文件夹
     */
    public static void unZipAsset(final Context context, String assertFile, String unZipDest) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("4d859cad",
                    new Object[]{context, assertFile, unZipDest});
        } else {
            // The destination and its parents are made before the asset is opened, so the
            // destination exists even for an archive with no usable entries.
            File destDir = new File(unZipDest);
            try {
                if (!destDir.exists()) {
                    destDir.mkdirs();
                }

                try (InputStream is = context.getAssets().open(assertFile);
                     ZipInputStream zis = new ZipInputStream(is)) {
                ZipEntry entry = zis.getNextEntry();
                byte[] buf = new byte[BUFFER_SIZE];
                while (entry != null) {
                    String entryName = entry.getName();
                    if (TextUtils.isEmpty(entryName)) {
                        entry = zis.getNextEntry();
                        continue;
                    }
                    //过滤带../的name
                    if (entryName.contains("../")) {
                        entry = zis.getNextEntry();
                        continue;
                    }
                    if (entry.isDirectory()) {
                        // mkdir makes only the last level and its result is ignored; file entries
                        // make their own missing parents with mkdirs.
                        File dir = new File(unZipDest + File.separator + entry.getName());
                        if (!dir.exists()) {
                            dir.mkdir();
                        }
                    } else {
                        File file = new File(unZipDest + File.separator + entry.getName());
                        // An existing file is kept and its bytes are left unread for getNextEntry
                        // to skip, so extracting again over earlier output does not refresh those
                        // files.
                        if (!file.exists()) {
                            file.getParentFile().mkdirs();
                            file.createNewFile();
                            try (FileOutputStream fos = new FileOutputStream(file)) {
                                int n;
                                while ((n = zis.read(buf)) > 0) {
                                    fos.write(buf, 0, n);
                                }
                            }
                        }
                    }
                    entry = zis.getNextEntry();
                }
                }
            } catch (Exception ex) {
                //解压异常，删除噶掉文件夹
                DeleteFolder(unZipDest);
                // Any exception stops the whole extraction, and DeleteFolder then removes the
                // entire unZipDest tree, including files that were there before this call. Nothing
                // is rethrown, so callers learn of a failure only by checking the destination.
                ex.printStackTrace();
            }
        }
    }


    /**
     * Returns false when nothing exists at filePath; otherwise returns deleteFile's result for a
     * regular file, or deleteDirectory's result for a directory and everything under it.
     */
    public static boolean DeleteFolder(String filePath) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("9cec67ee",
                    new Object[]{filePath}));
        } else {
            File file = new File(filePath);
            if (!file.exists()) {
                return false;
            } else {
                if (file.isFile()) {    //judge whether is file
                    return deleteFile(filePath);
                } else {
                    return deleteDirectory(filePath);
                }
            }
        }
    }

    /**
     * Deletes only a regular file: a directory or a missing path is left alone and gives false;
     * otherwise returns File.delete's result.
     */
    public static boolean deleteFile(String filePath) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("ea11bd1c",
                    new Object[]{filePath}));
        } else {
            boolean flag = false;
            File file = new File(filePath);
            //if file is exist and is file, then delete file
            if (file.isFile() && file.exists()) {
                flag = file.delete();
            }
            return flag;
        }
    }

    /**
     * @return delete success, true, otherwise false
     */
    public static boolean deleteDirectory(String dir) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("7bb99617",
                    new Object[]{dir}));
        } else {
            //if dir not end with File.seperator add it
            if (!dir.endsWith(File.separator)) {
                // The added separator does not change which directory File names; children come
                // back from getAbsolutePath without it, and each recursion adds it again.
                dir = dir + File.separator;
            }
            File dirFile = new File(dir);
            //if dir is not exist or is not directory, return directly
            if (!dirFile.exists() || !dirFile.isDirectory()) {
                return false;
            }
            boolean flag = true;
            File[] files = dirFile.listFiles();
            // Deletes depth-first: files go directly, subdirectories go by recursion, and the
            // first failure stops the loop and keeps the remaining entries. The directory itself
            // is deleted last because File.delete fails on a non-empty one. For a dir holding
            // a.txt and sub/b.txt, b.txt goes before sub and sub before dir; the order of siblings
            // follows listFiles.
            for (int i = 0; i < files.length; i++) {
                if (files[i].isFile()) {
                    flag = deleteFile(files[i].getAbsolutePath());
                    if (!flag) {
                        break;
                    }
                } else {
                    flag = deleteDirectory(files[i].getAbsolutePath());
                    if (!flag) {
                        break;
                    }
                }
            }

            if (!flag) {
                return false;
            }
            return dirFile.delete();
        }
    }


    /**
     * 解压文件到指定目录下
     *
     * @param zipFileString 压缩文件名
     * @param outPathString 解压的目标文件加，这里需要自己新puts创建对应的目录，也可以新建File，然后调用mkDir方法
     * @throws Exception
     */
    public static void UnZipFolder(String zipFileString, String outPathString) throws Exception {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("da7cac51",
                    new Object[]{zipFileString, outPathString});
        } else {
            // Paths are built by plain concatenation, so outPathString must end with a separator:
            // "/data/out/" plus entry "a/b.txt" gives "/data/out/a/b.txt", but "/data/out" gives
            // "/data/outa/b.txt". Exceptions reach the caller, and partly written output is left
            // in place.
            try (ZipInputStream inZip = new ZipInputStream(new FileInputStream(zipFileString))) {
                ZipEntry zipEntry;
                String szName = "";
                while ((zipEntry = inZip.getNextEntry()) != null) {

                    szName = zipEntry.getName();
                    if (TextUtils.isEmpty(szName)) {
                        // continue is enough here because the while condition fetches the next
                        // entry.
                        continue;
                    }
                    //过滤带../的name
                    if (szName.contains("../")) {
                        continue;
                    }
                    if (zipEntry.isDirectory()) {
                        //获取部件的文件夹名
                        szName = szName.substring(0, szName.length() - 1);
                        // A directory entry name ends with "/", which is cut off above, so "img/"
                        // becomes outPathString + "img"; mkdirs also makes any missing parents.
                        File folder = new File(outPathString + szName);
                        folder.mkdirs();
                    } else {
                        File file = new File(outPathString + szName);
                        // Existing files are overwritten here, unlike in unZipAsset. A missing
                        // parent directory is created before the file.
                        File parent = file.getParentFile();
                        if (parent != null) {
                            parent.mkdirs();
                        }
                        file.createNewFile();
                        //获取文件的输出流
                        try (FileOutputStream out = new FileOutputStream(file)) {
                            int len;
                            // inZip.read returns -1 at the end of the current entry, not of the
                            // archive, so this loop copies exactly one entry in 1024-byte chunks.
                            byte[] buffer = new byte[1024];
                            //读取（字节）字节到缓冲区
                            while ((len = inZip.read(buffer)) != -1) {
                                //从缓冲区（0）位置写入（字节）字节
                                out.write(buffer, 0, len);
                                out.flush();
                            }
                        }
                    }
                }
            }
        }
    }


    /**
     * Returns null for an empty path, a missing file or a failure to open; otherwise returns an
     * open stream that the caller must close.
     */
    public static InputStream getFileInputStream(String filePath) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return ((InputStream) ipChange.ipc$dispatch("28cd57ac",
                    new Object[]{filePath}));
        } else {
            if (TextUtils.isEmpty(filePath)) {
                return null;
            }

            try {
                return getFileInputStream(new File(filePath));
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
    }

    public static InputStream getFileInputStream(File file) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return ((InputStream) ipChange.ipc$dispatch("c1b46659",
                    new Object[]{file}));
        } else {
            if (file == null) {
                return null;
            }
            try {
                // exists() is tested first; opening a directory or an unreadable file throws
                // FileNotFoundException, which also gives null.
                return file.exists() ? new FileInputStream(file) : null;
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
    }

    public static String file2String(String filePath) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return ((String) ipChange.ipc$dispatch("236dc268",
                    new Object[]{filePath}));
        } else {
            // A null charset selects the platform default; a missing or unreadable file gives null
            // because the overload returns null for a null stream.
            return file2String(getFileInputStream(filePath), null);
        }
    }

    public static String file2String(final InputStream srcFile, final String charset) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return ((String) ipChange.ipc$dispatch("39424991",
                    new Object[]{srcFile, charset}));
        } else {

            if (null == srcFile) {
                return null;
            }

            final StringWriter writer = new StringWriter();
            InputStreamReader ireader = null;
            try {
                // A null or blank charset uses the platform default; an unknown charset name makes
                // the InputStreamReader constructor throw UnsupportedEncodingException, which
                // returns null.
                if (charset == null || "".equals(charset.trim())) {
                    ireader = new InputStreamReader(srcFile);
                } else {
                    ireader = new InputStreamReader(srcFile, charset);
                }
                final char[] buffer = new char[BUFFER_SIZE];
                // The whole content is gathered in memory, at most BUFFER_SIZE chars per read.
                for (int length = 0; -1 != (length = ireader.read(buffer)); ) {
                    writer.write(buffer, 0, length);
                }

                return writer.toString();
            } catch (final Exception e) {
                Log.e("", "file to string error", e);
                return null;
            } finally {
                // Closing the reader also closes srcFile, so the stream is used up whatever the
                // outcome; when the reader was never built, srcFile is not closed here.
                if (null != ireader) {
                    try {
                        ireader.close();
                    } catch (IOException e) {
                        Log.e("", "file to string close reader error", e);
                    }
                }
            }
        }
    }

    /**
     * @param dirPath     查找路径
     * @param targetSufix 文件后缀
     */
    public static File[] getTargetTypeFile(String dirPath, final String targetSufix) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return ((File[]) ipChange.ipc$dispatch("beecb854",
                    new Object[]{dirPath, targetSufix}));
        } else {

            // An empty directory path or suffix gives null; listFiles also gives null when dirPath
            // is not a readable directory.
            if (TextUtils.isEmpty(dirPath) || TextUtils.isEmpty(targetSufix)) {
                return null;
            }

            try {
                File fileDir = new File(dirPath);
                File[] targetFiles = fileDir.listFiles(new FileFilter() {
                    // This filter has its own $ipChange, separate from the outer class's field.
                    public static transient volatile IpChange $ipChange;

                    @Override
                    public boolean accept(File file) {
                        IpChange ipChange = $ipChange;
                        if (ipChange != null && ipChange instanceof IpChange) {
                            return ((Boolean) ipChange.ipc$dispatch("50e018ca",
                                    new Object[]{this, file}));
                        } else {
                            // A case-sensitive test on the name only: with ".json", both "a.json"
                            // and a directory named "x.json" match, but "a.JSON" does not.
                            return file.getName().endsWith(targetSufix);
                        }
                    }
                });
                return targetFiles;
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

    }

    /**
     * Returns only the immediate child directories, in listFiles order. Gives null for an empty
     * path or for a root that is missing, unreadable or empty, but an empty list when the root
     * holds only files.
     */
    public static ArrayList<File> getSubDirPath(String rootPath) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return ((ArrayList<File>) ipChange.ipc$dispatch("a5b121d3",
                    new Object[]{rootPath}));
        } else {

            if (TextUtils.isEmpty(rootPath)) {
                return null;
            }

            try {
                ArrayList<File> childDirPath = new ArrayList<>();
                File fileDir = new File(rootPath);
                File[] fileLists = fileDir.listFiles();
                if (null == fileLists || fileLists.length == 0) {
                    return null;
                }

                for (File file : fileLists) {
                    if (file.isDirectory()) {
                        childDirPath.add(file);
                    }
                }
                return childDirPath;
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
    }

}
