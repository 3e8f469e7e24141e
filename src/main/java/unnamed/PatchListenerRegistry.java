package unnamed;

/**
 * The update listener registry under the name the hot patch job uses: the same one as UpdateEnv.
 */
public class PatchListenerRegistry extends UpdateEnv {
}
