/*
 * Receives a button press, identified by package mark and button mark.
 */
package unnamed;

public interface PackageButtonListener {
    void packageButtonClick(String packageMark, String buttonMark);
}
