/*
 * Abstract base giving subclasses one public, mutable cmd string.
 */
package unnamed;

public abstract class BaseCommand {
    public String cmd;
}
