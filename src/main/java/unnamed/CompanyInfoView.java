/*
 * Reports the result of a company query to its page.
 */
package unnamed;

public interface CompanyInfoView {
    void showQueryCompanyInfoSuccess(String mailNo);

    void showQueryCompanyInfoFail();
}
