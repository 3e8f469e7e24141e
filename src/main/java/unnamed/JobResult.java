package unnamed;

/**
 * What a mini-app launch step hands to its listeners when it reports progress or success.
 */
public class JobResult {
}
