// Stand-in for the maker's backend gateway SDK (mtopsdk): saves and reads back an object in a file
// (Java serialization).
package mtopsdk.common.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class MtopUtils {

    private static final String TAG = "mtopsdk.MtopUtils";

    public static boolean writeObject(Serializable object, File dir, String fileName) {
        try {
            ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(new File(dir, fileName)));
            try {
                out.writeObject(object);
            } finally {
                out.close();
            }
            return true;
        } catch (Exception e) {
            TBSdkLog.w(TAG, "writeObject failed: " + fileName, e);
            return false;
        }
    }

    public static Object readObject(File dir, String fileName) {
        File file = new File(dir, fileName);
        if (!file.isFile()) {
            return null;
        }
        try {
            ObjectInputStream in = new ObjectInputStream(new FileInputStream(file));
            try {
                return in.readObject();
            } finally {
                in.close();
            }
        } catch (Exception e) {
            TBSdkLog.w(TAG, "readObject failed: " + fileName, e);
            return null;
        }
    }
}
