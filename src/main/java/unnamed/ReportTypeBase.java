package unnamed;

/**
 * A report type of the full trace: the code its events are recorded under.
 */
public abstract class ReportTypeBase {

    public abstract short getType();
}
