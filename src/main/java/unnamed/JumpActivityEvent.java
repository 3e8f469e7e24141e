package unnamed;

/**
 * The wish-free reward card asks to open its activity page at jumpUrl.
 */
public class JumpActivityEvent {
    public String jumpUrl;

    public JumpActivityEvent(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }
}
