package unnamed;

public interface BackgroundTask<Params, Result> {
    Result execute(Params... params);
}
