package unnamed;

/**
 * The extra section of the dynamic resource file; nothing in it is read yet.
 */
public class ExtraConfig {
}
