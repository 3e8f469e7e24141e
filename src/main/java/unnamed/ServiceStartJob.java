/*
 * Asks the resident service manager to start its services when the job runs.
 */
package unnamed;

public class ServiceStartJob implements InitJob {

    @Override
    public void run(String jobName) {
        ResidentServiceManager.getInstance().startServices();
    }
}
