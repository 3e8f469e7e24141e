package unnamed;

/**
 * Reads the files of a mini app's package (its bundle) once it is on the device.
 */
public interface BundleReader<T> {

    /** Where a file of the package, named by its path in the package, lies on the device. */
    String getLocalPath(String path);
}
