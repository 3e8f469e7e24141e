package unnamed;

/**
 * What a logistics detail page shares: the courier company, the mail number and the latest trace
 * line with its time.
 */
public class ShareInfo {
    public String cpCode;
    public String cpName;
    public String mailNo;
    public String standardDesc;
    public String traceTime;
}
