/*
 * Empty subclass that adds nothing to MergeAdapter's behaviour.
 */
package unnamed;

public class LegacyHomeDelegate extends MergeAdapter {
}
