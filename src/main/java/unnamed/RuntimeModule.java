package unnamed;

/**
 * The container's own module of a mini app's runtime: the container page it answers for and the
 * reader of the app's package files.
 */
public class RuntimeModule {

    private final ContainerPage mContainer;
    private final BundleReader mFileLoader;

    public RuntimeModule(ContainerPage container, BundleReader fileLoader) {
        mContainer = container;
        mFileLoader = fileLoader;
    }

    public ContainerPage getContainer() {
        return mContainer;
    }

    public BundleReader getFileLoader() {
        return mFileLoader;
    }
}
