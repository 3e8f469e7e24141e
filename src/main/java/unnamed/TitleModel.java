/*
 * Holds the title text parsed from a setTitle call's JSON params.
 */
package unnamed;

public class TitleModel {
    public String title;
}
