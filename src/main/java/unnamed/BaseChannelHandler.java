/*
 * A BaseSender that must also be given an MtopCallback through bind.
 */
package unnamed;

public abstract class BaseChannelHandler extends BaseSender {
    public abstract void bind(MtopCallback callback);
}
