package unnamed;

/**
 * One argument handed to the mini-app runtime's JS engine: its kind and its value.
 */
public class JsArgument {

    public static final int NUMBER = 1;
    public static final int STRING = 2;
    public static final int JSON = 3;

    public final int type;
    public final Object data;

    public JsArgument(int type, Object data) {
        this.type = type;
        this.data = data;
    }
}
