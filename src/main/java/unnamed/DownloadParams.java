package unnamed;

/**
 * Per-task download settings; all fields are public and mutable, and any left unset keep the
 * defaults below.
 */
public class DownloadParams {

    public boolean foreground;
    public int threadCount;     // threading download count
    public int maxRetryCount;
    public boolean resumable;
    public String description;  // download notification description
    public String title;        // download notification title
    public String bizId;        // download file category
    public String fileStorePath;// download file root path
    public int priority = 10;// download priority
    public int network = 7; // available network type for current task
    public int callbackCondition = 1; // callback condition
    public int callbackType = 1;// callback type for current task
    public boolean verifyMd5 = false;
    public int retryTimes = 3;
    public boolean useCache = true;
    /**
     * Defaults to an empty string rather than null.
     */
    public String from = "";

    @Override
    public String toString() {
        // Prints only some of the fields; title, description, bizId and the flags are left out.
        return "DownloadParams{" +
                "priority=" + priority +
                ", network=" + network +
                ", callbackCondition=" + callbackCondition +
                ", callbackType=" + callbackType +
                ", fileStorePath='" + fileStorePath + '\'' +
                '}';
    }
}
