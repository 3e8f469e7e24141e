/*
 * Holds a cpCode and mailNo pair, set only by the two-argument constructor.
 */
package unnamed;

public class RecentMailEntry {
    private String cpCode;
    private String mailNo;

    public RecentMailEntry() {
    }

    public RecentMailEntry(String cpCode, String mailNo) {
        this.cpCode = cpCode;
        this.mailNo = mailNo;
    }
}
