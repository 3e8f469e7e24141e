package unnamed;

/**
 * Reads the files of a mini app's package (its bundle) once it is on the device.
 */
public interface BundleReader<T> {

    /** Where a file of the package, named by its path in the package, lies on the device. */
    String getLocalPath(String path);

    /** The text of a file of the package; null when it has none. */
    String readFile(String path);

    /** The text of a plug-in's bundle file. */
    String readBundleFile(String path);

    /** The package's app.info.json; null when it has none. */
    String readAppInfo();

    /** The package's app.config.json; null when it has none. */
    String getAppConfigJson();
}
