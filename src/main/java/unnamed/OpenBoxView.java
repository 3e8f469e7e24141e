package unnamed;

/**
 * The page showing a cabinet open result, as the open-box presenter sees it: told whether the
 * door opened (or the next box's name) when the user asks to open it again.
 */
public interface OpenBoxView extends OneKeyOpenBoxView {
}
