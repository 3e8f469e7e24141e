/*
 * Empty MergeAdapter subclass; all behavior comes from MergeAdapter unchanged.
 */
package unnamed;

public class HomeFragment extends MergeAdapter {
}
