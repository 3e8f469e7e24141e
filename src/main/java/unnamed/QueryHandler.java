/*
 * Runs a query for a company code and a logistics number.
 */
package unnamed;

public interface QueryHandler {
    void query(String companyCode, String logisticsNo);
}
