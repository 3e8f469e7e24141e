package com.milavan.wireless.soloader.utils;

import java.io.File;
import java.lang.reflect.Field;
import java.util.List;

/**
 * Puts a folder first among the native library folders of a class loader (Android's
 * BaseDexClassLoader: pathList.nativeLibraryDirectories), so System.loadLibrary finds the
 * libraries unpacked there. A loader of another kind throws.
 */
public class LoadLibraryUtil {

    public static boolean installNativeLibraryPath(ClassLoader classLoader, String folder) throws Exception {
        return installNativeLibraryPath(classLoader, new File(folder));
    }

    @SuppressWarnings("unchecked")
    public static boolean installNativeLibraryPath(ClassLoader classLoader, File folder) throws Exception {
        Object pathList = field(classLoader.getClass(), "pathList").get(classLoader);
        List<File> directories = (List<File>) field(pathList.getClass(), "nativeLibraryDirectories").get(pathList);
        if (directories.contains(folder)) {
            return true;
        }
        directories.add(0, folder);
        return true;
    }

    private static Field field(Class<?> type, String name) throws NoSuchFieldException {
        for (Class<?> c = type; c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(name);
                field.setAccessible(true);
                return field;
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        throw new NoSuchFieldException(name);
    }
}
