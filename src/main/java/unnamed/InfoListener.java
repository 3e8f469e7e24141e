/*
 * Callback receiving a company code, a package number and a mail number.
 */
package unnamed;

public interface InfoListener {
    void onInfoUpdated(String companyCode, String packageNumber, String mailNo);
}
