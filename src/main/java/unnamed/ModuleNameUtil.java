package unnamed;

/**
 * BundleUrlHelper under the name the bundle downloader uses: the module name ("__md__") of a
 * bundle url.
 */
public class ModuleNameUtil extends BundleUrlHelper {
}
