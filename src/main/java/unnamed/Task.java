/*
 * A unit of work that takes any number of parameters and returns one result.
 */
package unnamed;

public interface Task<Params, Result> {
    public Result execute(Params... params);
}
