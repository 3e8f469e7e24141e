package unnamed;

/**
 * How long one init job took: its name and cost in milliseconds.
 */
public class InitJobCost {

    public String name;
    public long costTime;
}
