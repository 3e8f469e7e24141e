/*
 * Collects the three float animations that a ShapeTrimPath yields through p(), o() and n(), each
 * followed by g(). It hands each animation to the layer's a method and passes itself to each
 * animation's b method. Its V() forwards to every listener added with addListener, in the order
 * they were added. Name and type are copied once at construction, and a(List, List) does nothing.
 */
package unnamed;

import com.airbnb.lottie.model.content.ShapeTrimPath;

import java.util.ArrayList;
import java.util.List;

public class TrimPathModifier implements BaseKeyframeAnimation.a, Content {
    /**
     * A plain list: duplicates are kept, so a listener added twice receives V() twice.
     */
    private final List<BaseKeyframeAnimation.a> listeners = new ArrayList<>();
    private final ShapeTrimPath.Type type;
    private final BaseKeyframeAnimation<?, Float> startAnimation;
    private final BaseKeyframeAnimation<?, Float> endAnimation;
    private final BaseKeyframeAnimation<?, Float> offsetAnimation;
    private String name;

    public TrimPathModifier(BaseLayer layer, ShapeTrimPath trimPath) {
        name = trimPath.getName();
        type = trimPath.getType();
        startAnimation = trimPath.p().g();
        endAnimation = trimPath.o().g();
        offsetAnimation = trimPath.n().g();

        layer.a(startAnimation);
        layer.a(endAnimation);
        layer.a(offsetAnimation);

        startAnimation.b(this);
        endAnimation.b(this);
        offsetAnimation.b(this);
    }

    @Override
    public void V() {
        // The size is read again on each pass, so a listener added during the loop is also
        // reached.
        for (int i = 0; i < listeners.size(); i++) {
            listeners.get(i).V();
        }
    }

    @Override
    public void a(List<Content> shapesAbove, List<Content> shapesBelow) {

    }

    @Override
    public String getName() {
        return name;
    }

    void addListener(BaseKeyframeAnimation.a listener) {
        listeners.add(listener);
    }

    ShapeTrimPath.Type getType() {
        return type;
    }

    public BaseKeyframeAnimation<?, Float> getStartAnimation() {
        return startAnimation;
    }

    public BaseKeyframeAnimation<?, Float> getEndAnimation() {
        return endAnimation;
    }

    public BaseKeyframeAnimation<?, Float> getOffsetAnimation() {
        return offsetAnimation;
    }
}
