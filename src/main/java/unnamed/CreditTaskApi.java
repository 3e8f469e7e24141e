package unnamed;

/**
 * The personal page's query of the credit tasks still open, under the name it uses: the available
 * task credit query.
 */
public class CreditTaskApi extends AvailableTaskCreditApi {
    public void fetchCreditTask() {
        fetchAvailableTaskCredit();
    }
}
