/*
 * Callback for an action's result code, with a company code and a logistics number.
 */
package unnamed;

public interface ActionListener {

    void onActionTriggered(String resultCode, String companyCode, String logisticsNumber);
}
