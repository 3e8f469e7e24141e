/*
 * Eagerly created singleton that wires channel processors into the layers handed to it. Each
 * setter attaches a fresh processor to its argument before storing that argument, and every method
 * returns the shared instance so calls chain.
 */
package unnamed;

public class AnimationBuilder {

    private static final AnimationBuilder instance = new AnimationBuilder();

    private ChannelSender firstLayer;

    private BaseChannelHandler secondLayer;

    private AnimationBuilder() {
    }

    public static AnimationBuilder getInstance() {
        return instance;
    }

    /**
     * Only registers a processor with the registrar and stores nothing, so the getters are
     * unaffected.
     */
    public AnimationBuilder useProvider(ChannelRegistrar channelRegistrar) {
        channelRegistrar.register(new KeepAliveProcessor());
        return instance;
    }

    public AnimationBuilder setFirstLayer(ChannelSender sender) {
        sender.setListener(new KeepAliveProcessor());
        this.firstLayer = sender;
        return instance;
    }

    public AnimationBuilder setSecondLayer(BaseChannelHandler handler) {
        handler.bind(new MtopChannelProcessor());
        this.secondLayer = handler;
        return instance;
    }

    public ChannelSender getFirstLayer() {
        return this.firstLayer;
    }

    public BaseChannelHandler getSecondLayer() {
        return this.secondLayer;
    }
}
