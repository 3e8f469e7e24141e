/*
 * Handles files and directories: checks storage state, creates, lists and recursively deletes
 * directories, extracts zip archives from assets or from a file path, and reads files into streams
 * or strings. Asset extraction deletes its target directory on failure and swallows the error.
 * Path-based extraction lets exceptions reach the caller. The stream and string readers return
 * null rather than throw when a path is empty or missing or a read fails.
 */
package com.taobao.milavan.util;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.alipay.mobile.network.ccdn.util.StreamUtils;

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

public class FileUtils {
    /**
     * Size of the 1 MB copy buffer that unZipAsset allocates once per call.
     */
    private final static int BUFFER_SIZE = 1024*1024;

    public static final String FILE_TYPE_JSON = ".json";

    /**
     * Checks if SD storage is ready for use
     *
     * @return true if SD storage is mounted
     */
    public static boolean isSDStorageWritable() {
        // Any Throwable while querying storage state counts as not writable.
        try {
            String status = Environment.getExternalStorageState();
            return status.equals(Environment.MEDIA_MOUNTED);
        } catch (Throwable ex) {
            return false;
        }
    }

    /**
     * 生成文件夹路径
     *
     * @param path
     */
    public static boolean createDirectory(String path) {
        // Returns true when the path already exists, even if it is a regular file. mkdirs also
        // creates missing parent directories.
        if (TextUtils.isEmpty(path)) return false;

        File file = new File(path);
        if (file.exists()) {
            return true;
        } else {
            if (file.mkdirs()) {
                return true;
            } else {
                return false;
            }
        }
    }

    public static boolean isExists(String path){
        try {
            // A null path makes the File constructor throw NullPointerException, which is caught
            // below and reported as false.
            if(new File(path).exists() == false){
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

        return true;
    }

    /**
     * Extracts the asset zip into dirPath, creating it if needed. Errors are not rethrown; the
     * caller can only tell by looking at the directory.
     */
    public static void unZipAsset(Context context,String assetPath,String dirPath){
        File file = new File(dirPath);
        ZipInputStream zipInput = null;
        FileOutputStream fos = null;
        try {
            if(!file.exists()){
                file.mkdirs();
            }
            InputStream inputStream = context.getAssets().open(assetPath);
            zipInput = new ZipInputStream(inputStream);
            ZipEntry zipEntry = zipInput.getNextEntry();
            byte[] buff = new byte[BUFFER_SIZE];

            while(zipEntry != null){
                String entryName = zipEntry.getName();
                // Entries with empty names, or names containing "../", are skipped without writing
                // anything.
                if(TextUtils.isEmpty(entryName)){
                    zipEntry = zipInput.getNextEntry();
                    continue;
                }

                if(entryName.contains("../")){
                    zipEntry = zipInput.getNextEntry();
                    continue;
                }

                if(zipEntry.isDirectory()){
                    File newFile = new File(dirPath + File.separator
                            + zipEntry.getName());
                    if (!newFile.exists()) {
                        newFile.mkdir();
                    }
                }else {
                    File newFile = new File(dirPath + File.separator
                            + zipEntry.getName());
                    // Files that already exist are left as they are; their data is not read, and
                    // getNextEntry moves past it.
                    if (!newFile.exists()) {//如果不存在，则创建新文件
                        // The path always contains dirPath plus a separator, so getParentFile has
                        // a parent to create for nested entries.
                        newFile.getParentFile().mkdirs();
                        newFile.createNewFile();
                        fos = new FileOutputStream(newFile);
                        int len = 0;
                        // read returns -1 at the end of the current entry, which ends this copy
                        // before the next entry is fetched.
                        while((len = zipInput.read(buff)) > 0){
                            fos.write(buff, 0, len);
                        }

                        fos.close();
                        fos = null;
                    }
                }
                zipEntry = zipInput.getNextEntry();
            }

            zipInput.close();
        } catch (Exception e) {
            StreamUtils.closeQuietly(fos);
            StreamUtils.closeQuietly(zipInput);
            // On failure the whole target directory is removed, including anything that was in it
            // before extraction.
            DeleteFolder(dirPath);
            e.printStackTrace();
        }
    }
    /**
     * 删除操作 文件夹或者文件
     *
     * @param filePath
     * @return 删除成功返回true，否则返回false
     */
    public static boolean DeleteFolder(String filePath) {
        // Sends files to deleteFile and directories to deleteDirectory; returns false for a path
        // that does not exist.
        File file = new File(filePath);
        if (!file.exists()) {
            return false;
        } else {
            if (file.isFile()) {
                // 为文件时调用删除文件方法
                return deleteFile(filePath);
            } else {
                // 为目录时调用删除目录方法
                return deleteDirectory(filePath);
            }
        }
    }

    /**
     * 删除单个文件
     *
     * @param filePath
     *            要删除的文件的路径
     * @return 单个文件删除成功返回true，否则返回false
     */
    public static boolean deleteFile(String filePath) {
        boolean flag = false;
        File file = new File(filePath);
        // 路径为文件且不为空则进行删除
        if (file.isFile() && file.exists()) {
            flag = file.delete();
        }
        return flag;
    }

    /**
     * 删除目录（文件夹）以及目录下的文件
     *
     * @param filePath
     *            要删除的目录的路径
     * @return 目录删除成功返回true，否则返回false
     */
    public static boolean deleteDirectory(String filePath) {
        boolean flag = false;
        // 如果filePath不以文件分隔符结尾，自动添加文件分隔符
        if (!filePath.endsWith(File.separator)) {
            filePath = filePath + File.separator;
        }
        File dirFile = new File(filePath);
        // 如果dir对应的文件不存在，或者不是一个目录，则退出
        if (!dirFile.exists() || !dirFile.isDirectory()) {
            return false;
        }
        flag = true;
        // 删除文件夹下的所有文件(包括子目录)
        File[] files = dirFile.listFiles();
        // Children are removed depth first because a directory can only be deleted once empty. The
        // first failure stops the loop and leaves a partly deleted tree.
        for (int i = 0; i < files.length; i++) {
            // 删除子文件
            if (files[i].isFile()) {
                flag = deleteFile(files[i].getAbsolutePath());
                if (!flag) {
                    break;
                }
            } // 删除子目录
            else {
                flag = deleteDirectory(files[i].getAbsolutePath());
                if (!flag) {
                    break;
                }
            }
        }
        if (!flag) {
            return false;
        }
        // 删除当前目录
        if (dirFile.delete()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Unlike unZipAsset, this overwrites existing files and passes exceptions on to the caller.
     * targetFolder is joined to entry names without a separator, so it must already end with one.
     */
    public static void UnZipFolder(String zipFilePath, String targetFolder) throws Exception {
        ZipInputStream zipInput = new ZipInputStream(new FileInputStream(zipFilePath));
        FileOutputStream fileOut = null;
        try {
            ZipEntry zipEntry = null;
            while ((zipEntry = zipInput.getNextEntry()) != null) {
                String filePathName = zipEntry.getName();
                if(TextUtils.isEmpty(filePathName)){
                    continue;
                }
                if(filePathName.contains("../")){
                    continue;
                }
                //如果是一个目录
                if (zipEntry.isDirectory()) {
                    // Drops the trailing "/" that zip directory entry names end with.
                    filePathName = filePathName.substring(0, filePathName.length() - 1);
                    File file = new File(targetFolder + filePathName);
                    file.mkdirs();
                } else {
                    File newFile = new File(targetFolder + filePathName);
                    File parent = newFile.getParentFile();
                    if (parent != null) {
                        parent.mkdirs();
                    }
                    // createNewFile does nothing when the file exists, and the FileOutputStream
                    // then truncates it, so existing content is replaced.
                    newFile.createNewFile();
                    fileOut = new FileOutputStream(newFile);
                    byte[] buff = new byte[1024];
                    int readLen = 0;
                    while ((readLen = zipInput.read(buff)) != -1) {
                        fileOut.write(buff, 0, readLen);
                        fileOut.flush();
                    }
                    fileOut.close();
                    fileOut = null;
                }
            }
            zipInput.close();
        } finally {
            StreamUtils.closeQuietly(fileOut);
            StreamUtils.closeQuietly(zipInput);
        }
    }

    /**
     * 根据路径读取文件流
     * @param path
     * @return
     */
    public static InputStream getFileInputStream(String path){
        if(TextUtils.isEmpty(path)){
            return null;
        }
        InputStream inputStream = null;
        try
        {
            // Delegates to the File overload; the caller owns the returned stream and must close
            // it.
            return  FileUtils.getFileInputStream(new File(path));
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return inputStream;
    }

    /**
     * 根据路径读取文件流
     * @param file
     * @return
     */
    public static InputStream getFileInputStream(File file){
        if (file == null) {
            return null;
        }
        InputStream inputStream = null;
        try
        {
            // A missing file gives null rather than an exception.
            if(file.exists())
            {
                inputStream = new FileInputStream(file);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return inputStream;
    }

    public static String file2String(String path){
        // A null encoding makes the reader use the platform default charset.
        return file2String(FileUtils.getFileInputStream(path),null);
    }
    /**
     * 文件流转字符串
     * @param file
     * @param encode
     * @return
     */
    public static String file2String(InputStream file, String encode) {
        if (file == null) {
            return null;
        }
        InputStreamReader inputStreamReader = null;
        String strValue = null;
        StringWriter writer = new StringWriter();
        try {
            // A blank encoding also falls back to the default charset. An unknown charset name
            // throws and is caught below, so the method returns null.
            if(TextUtils.isEmpty(encode) || "".equals(encode.trim())) {
                inputStreamReader = new InputStreamReader(file);
            } else {
                inputStreamReader = new InputStreamReader(file, encode);
            }
            // Allocates a buffer of about one million chars on every call, whatever the file size.
            char[] buffer = new char[1024 * 1024];
            int iread = -1;
            while (-1 != (iread = inputStreamReader.read(buffer))) {
                writer.write(buffer, 0, iread);
            }
            strValue = writer.toString();
        } catch (Exception e) {
            Log.e("", "file to string error", e);
            return null;
        }finally {
            // Closing the reader also closes the stream passed in, so callers must not reuse it.
            if (inputStreamReader != null) {
                try {
                    inputStreamReader.close();
                } catch (IOException e) {
                    Log.e("", "file to string close reader error", e);
                }
            }
        }
        return strValue;
    }

    /**
     * Matches a name suffix case-sensitively: FILE_TYPE_JSON matches "a.json" but not "a.JSON",
     * and it also matches directories whose names end that way. Returns null when dirPath is empty
     * or not a directory.
     */
    public static File[] getTargetTypeFile(String dirPath,final String fileType){
        if(TextUtils.isEmpty(dirPath) || TextUtils.isEmpty(fileType)){
            return null;
        }

        try
        {
            File dirFile = new File(dirPath);

            File[] files = dirFile.listFiles(new FileFilter() {

                @Override
                public boolean accept(File pathname)
                {
                    return pathname.getName().endsWith(fileType);
                }
            });

            return files;
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 根据文件路径获取所有的子文件夹
     * @param path
     * @return
     */
    public static ArrayList<File> getSubDirPath(String path){
        // Lists only direct children and does not recurse.
        if(TextUtils.isEmpty(path)){
            return null;
        }

        try
        {
            ArrayList<File> subDirs = new ArrayList<>();

            File[] files = new File(path).listFiles();
            // Returns null for a missing path, a non-directory or an empty directory, but returns
            // an empty list when the directory holds only files.
            if(files == null || files.length == 0){
                return null;
            }

            for(File file : files){
                if(file.isDirectory()){
                    subDirs.add(file);
                }
            }

            return subDirs;
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return null;
    }
}
