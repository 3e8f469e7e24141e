/*
 * Copies an image byte stream into an Android MemoryFile (ashmem shared memory) and reaches that
 * file's descriptor and native address through reflection. newMemoryFileFromStream creates a file
 * that cannot be purged with createMemoryFile and copies the stream into it in 4 KB chunks. It
 * tags the optional EncodedImage with the format found in the first chunk. On any failure it
 * releases the file through closeMemoryFile and returns null. The two reflective lookups are
 * cached in static fields after their first use, and isMemoryFileSupported reports false in every
 * case.
 */
package com.taobao.phenix.decode;

import android.os.MemoryFile;

import com.taobao.phenix.intf.Phenix;
import com.taobao.phenix.toolbox.Logger;

import java.io.FileDescriptor;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class MemoryFileHelper {
    /**
     * Resolved on the first getFileDescriptor call and reused for every later call.
     */
    private static Method fileDescriptorMethod;
    /**
     * Resolved on the first getMemoryFileAddress call and reused for every later call.
     */
    private static Field mAddressField;

    /**
     * 创建MemoryFile并禁止系统回收，失败时返回null
     */
    public static MemoryFile createMemoryFile(String name, int length){
        // The name may be null, as newMemoryFileFromStream passes it. An IOException from creating
        // or pinning the file is logged, and the method then returns null or, if only pinning
        // failed, the unpinned file.
        MemoryFile mf = null;
        try {
            mf = new MemoryFile(name, length);
            // Pinning keeps the kernel from purging the pages while they still hold image bytes.
            // closeMemoryFile turns purging back on before it closes the file.
            mf.allowPurging(false);
        } catch (IOException e) {
            Logger.error("PHENIX.ALL", "[MemoryFile] safelyNewMemoryFile err:%s", e.getMessage());
        }
        return mf;
    }

    /**
     * 从inputStream读取数据到native MemoryFile
     */
    public static MemoryFile newMemoryFileFromStream(InputStream inputStream, int contentLength, EncodedImage encodedImage){
        // In this case, and when creation fails below, the method returns before the try, so the
        // stream is left open. On every later path the finally block closes it.
        if(inputStream == null || contentLength <= 0){
            return null;
        }
        MemoryFile mf = createMemoryFile(null, contentLength);
        if(mf == null){
            return null;
        }
        OutputStream outStream = mf.getOutputStream();
        try {
            byte[] tempBytes;
            // When a pool is present it supplies the copy buffer, and the buffer goes back to the
            // pool after a loop that ends without an exception.
            if (Phenix.getInstance().getBitmapPool() != null) {
                tempBytes = Phenix.getInstance().getBitmapPool().obtain(4 * 1024);
            } else {
                tempBytes = new byte[4 * 1024];
            }
            int readbytes;
            // Format detection runs at most once, on the first chunk, and only when an
            // EncodedImage was given.
            boolean needFormatCheck = (encodedImage != null);
            int totalbytes = 0;
            // the running total of all reads is checked against contentLength
            while ((readbytes = inputStream.read(tempBytes)) != -1 && (totalbytes += readbytes) <= contentLength) {
                if(needFormatCheck){
                    // Only the first readbytes bytes of the first chunk are inspected.
                    encodedImage.setImageFormat(ImageFormatChecker.getImageFormat(tempBytes, readbytes));
                    needFormatCheck = false;
                }

                outStream.write(tempBytes, 0, readbytes);
            }
            if (Phenix.getInstance().getBitmapPool() != null) {
                Phenix.getInstance().getBitmapPool().recycle(tempBytes);
            }
            // The loop ends normally only at -1. Any other value means the reads returned more than
            // contentLength. For example, with contentLength 1000, a 4096-byte read stops the loop
            // and is reported as IndexOutOfBoundsException. A stream that ends before contentLength
            // bytes is reported the same way.
            if (readbytes != -1 || totalbytes != contentLength) {
                throw new IndexOutOfBoundsException();
            }
        }catch (Exception e) {
            // Both read errors and the IndexOutOfBoundsException thrown above land here. The log
            // labels the exception by its type, and the partly written file is released before
            // null is returned.
            Logger.error("PHENIX.ALL", "[MemoryFile] new memory file from response stream %s:%s content-length:%d url:%s"
                    , (e instanceof IOException ? "IOException" : (e instanceof IndexOutOfBoundsException ? "IndexOutOfBoundsException" : "UnknownException"))
                    , e.getMessage(), contentLength, (encodedImage != null ? encodedImage.getUrl() : ""));
            closeMemoryFile(mf);
            return null;
        } finally {
            try {
                // Runs after both the normal return and the return null in the catch, so the input
                // stream is closed on both paths. Close errors are ignored.
                inputStream.close();
            }catch (IOException e){
            }
        }
        return mf;
    }

    /**
     * 关闭MemoryFile
     */
    public static void closeMemoryFile(MemoryFile memoryFile){
        if(memoryFile != null){
            try {
                memoryFile.allowPurging(true);
            }catch (IOException e){
                Logger.error("PHENIX.ALL", "[MemoryFile] safelyCloseMemoryFile allowPurging true err:%s", e.getMessage());
            }
            memoryFile.close();
        }
    }

    /**
     * 使用反射获取MemoryFile的FileDescriptor
     */
    public static FileDescriptor getFileDescriptor(MemoryFile memoryFile){
        // A null file gives a null descriptor. So does any reflection failure below, such as a
        // missing method.
        if(memoryFile == null){
            return null;
        }
        try{
            if (fileDescriptorMethod == null) {
                fileDescriptorMethod = MemoryFile.class.getMethod("getFileDescriptor");
                fileDescriptorMethod.setAccessible(true);
            }
            return (FileDescriptor) fileDescriptorMethod.invoke(memoryFile);
        }catch (Exception e) {
            Logger.error("PHENIX.ALL", "[MemoryFile] getFileDescriptorFromMemoryFile err:%s", e.getMessage());

            return null;
        }
    }

    /**
     * 通过反射获取MemoryFile在native层的地址
     */
    public static long getMemoryFileAddress(MemoryFile memoryFile){
        // 0 is returned both for a null file and when the field cannot be read, so callers should
        // treat 0 as "no address".
        long mAddress = 0;
        try{
            if(memoryFile != null){
                if(mAddressField == null){
                    // getDeclaredField finds fields declared on MemoryFile itself, private ones
                    // included. setAccessible is what allows getLong to read the private field.
                    mAddressField = MemoryFile.class.getDeclaredField("mAddress");
                    mAddressField.setAccessible(true);
                }
                mAddress = mAddressField.getLong(memoryFile);
            }
        }catch (Exception e){
            Logger.error("PHENIX.ALL", "[MemoryFile] getMemoryFileAddress err:%s", e.getMessage());
        }
        return mAddress;
    }

    public static boolean isMemoryFileSupported(){
        return false;
    }
}
