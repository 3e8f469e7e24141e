/*
 * Declares one named rule of two float animatables and a 2D transform, built by Parser from a JSON
 * object. Parser reads the keys "nm", "c", "o" and "tr" and calls the constructor. createContent
 * then hands the rule to an ActionRuleContent, which receives the drawable and host along with it.
 */
package unnamed;

import android.support.annotation.Nullable;

import org.json.JSONObject;

public class ActionRule implements ContentModel {
    private final String name;
    private final FloatAnimatable condition;
    private final FloatAnimatable action;
    private final AnimatableTransform2 tracking;

    ActionRule(String name, FloatAnimatable condition, FloatAnimatable action, AnimatableTransform2 tracking) {
        this.name = name;
        this.condition = condition;
        this.action = action;
        this.tracking = tracking;
    }

    public String getName() {
        return this.name;
    }

    public FloatAnimatable getCondition() {
        return this.condition;
    }

    public FloatAnimatable getAction() {
        return this.action;
    }

    public AnimatableTransform2 getTracking() {
        return this.tracking;
    }

    @Override
    @Nullable
    public ContentModifier createContent(AnimatedDrawable drawable, AnimationHost animationHost) {
        // Each call builds a new content object that refers back to this model and shares its
        // animatables.
        return new ActionRuleContent(drawable, animationHost, this);
    }

    static final class Parser {
        private Parser() {
        }

        /**
         * optString gives an empty string when "nm" is absent, and optJSONObject gives null for a
         * missing key, so a missing "c", "o" or "tr" reaches the factory as null.
         */
        static ActionRule parse(JSONObject json, AnimationComposition composition) {
            String name = json.optString("nm");
            FloatAnimatable condition = FloatAnimatable.Factory.fromJson(json.optJSONObject("c"), composition, false);
            FloatAnimatable action = FloatAnimatable.Factory.fromJson(json.optJSONObject("o"), composition, false);
            AnimatableTransform2 tracking = AnimatableTransform2.Factory.fromJson(json.optJSONObject("tr"), composition);
            return new ActionRule(name, condition, action, tracking);
        }
    }
}
