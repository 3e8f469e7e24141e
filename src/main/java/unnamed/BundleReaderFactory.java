package unnamed;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Makes the reader of a mini app's package once it lies unpacked in a folder on the device: its
 * files are read by their path in the package, app.info.json and app.config.json among them.
 */
public class BundleReaderFactory {

    public static BundleReader<File> create(Context context, File packageDir) {
        return new FolderBundleReader(packageDir);
    }

    static class FolderBundleReader implements BundleReader<File> {
        private final File mRoot;

        FolderBundleReader(File root) {
            mRoot = root;
        }

        private File file(String path) {
            if (mRoot == null || path == null) {
                return null;
            }
            while (path.startsWith("/")) {
                path = path.substring(1);
            }
            File file = new File(mRoot, path);
            return file.isFile() ? file : null;
        }

        @Override
        public String getLocalPath(String path) {
            File file = file(path);
            return file == null ? null : file.getAbsolutePath();
        }

        @Override
        public String readFile(String path) {
            File file = file(path);
            if (file == null) {
                return null;
            }
            try (InputStream in = new FileInputStream(file)) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) > 0) {
                    out.write(buffer, 0, read);
                }
                return out.toString("UTF-8");
            } catch (IOException e) {
                return null;
            }
        }

        @Override
        public String readBundleFile(String path) {
            return readFile(path);
        }

        @Override
        public String readAppInfo() {
            return readFile("app.info.json");
        }

        @Override
        public String getAppConfigJson() {
            return readFile("app.config.json");
        }
    }
}
