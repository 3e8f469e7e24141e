/*
 * Writes one Serializable object to a file with Java object streams and reads it back, reporting
 * failures through return values instead of exceptions.
 */
package com.milavan.wireless.utils.io;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInput;
import java.io.ObjectInputStream;
import java.io.ObjectOutput;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public final class SerializeUtils {
    /**
     * 反序列化
     */
    public static Serializable deserialize(String filePath) {
        ObjectInput input = null;
        FileInputStream fileInput = null;
        // Stays null when the file is missing, unreadable or holds a non-Serializable object,
        // since every exception is caught.
        Serializable result = null;
        try {
            fileInput = new FileInputStream(filePath);
            input = new ObjectInputStream(fileInput);
            result = (Serializable) input.readObject();

        } catch (Exception e) {
            e.printStackTrace();
            if (e instanceof InvalidClassException) {
                // 序列化ID不一致删除该文件
                File invalidClassFile = new File(filePath);
                invalidClassFile.delete();
            }
        } finally {
            // Closing the object stream also closes the file stream beneath it; the file stream is
            // closed on its own only when the object stream was never created.
            try {
                if (input != null) {
                    input.close();
                } else if (fileInput != null) {
                    fileInput.close();
                }
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        }
        return result;
    }

    /**
     * 序列化
     */
    public static boolean serialize(Serializable object, String filePath) {
        ObjectOutput output = null;
        try {
            output = new ObjectOutputStream(new FileOutputStream(filePath));
            output.writeObject(object);
            output.flush();
            // true is returned after the flush; the finally close still runs, and a failure there
            // is ignored, so it cannot change the result.
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            try {
                if (output != null) {
                    output.close();
                }
            } catch (IOException ex) {
            }
        }
    }

    private SerializeUtils() {
    }
}
