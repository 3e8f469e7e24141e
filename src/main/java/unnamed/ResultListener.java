/*
 * Callback receiving result content, a company name and a linkman name.
 */
package unnamed;

public interface ResultListener {

    void onResultReceived(String content, String companyName, String linkmanName);
}
