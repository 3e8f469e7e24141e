package unnamed;

/**
 * The timing logger of a mini-app launch, kept by the container; its pages time themselves under
 * its id.
 */
public class AppTimingLogger extends TimingLogger {

    public AppTimingLogger(int level, String name) {
        super(level, name);
    }
}
