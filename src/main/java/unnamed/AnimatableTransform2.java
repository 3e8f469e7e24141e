/*
 * Holds the parsed animatable parts of a layer transform (anchor point, position, scale, rotation,
 * opacity and two nullable float properties) and builds them either from factory defaults or from
 * a JSON object keyed by short property names. Factory.fromJson reads each key in turn,
 * substitutes an empty or fixed default for some absent keys and throws IllegalArgumentException
 * for others. Once built, the object is immutable and exposes its parts through getters.
 * createAnimation hands the whole object to bd.
 */
package unnamed;

import android.graphics.PointF;
import android.support.annotation.Nullable;
import android.util.Log;

import java.util.Collections;

import org.json.JSONObject;

public class AnimatableTransform2 implements ch {

    public static class Factory {
        private Factory() {
        }

        /**
         * Every part comes from its own factory default, so the two nullable slots are filled here
         * rather than left null as fromJson may leave them.
         */
        public static AnimatableTransform2 createDefault() {
            final TransformKeyframes anchor = new TransformKeyframes();
            final TransformKeyframes position = new TransformKeyframes();
            final ScaleAnimatable scale = ScaleAnimatable.Factory.createDefault();
            final FloatAnimatable rotation = FloatAnimatable.Factory.createDefault();
            final IntegerAnimatable opacity = IntegerAnimatable.Factory.createDefault();
            final FloatAnimatable startOpacity = FloatAnimatable.Factory.createDefault();
            final FloatAnimatable endOpacity = FloatAnimatable.Factory.createDefault();
            return new AnimatableTransform2(anchor, position, scale, rotation, opacity, startOpacity, endOpacity);
        }

        /**
         * Only "p" and one of "r"/"rz" are required; without them parsing throws. A missing "a" or
         * "s" yields an empty value, a missing "o" yields a constant 100, and a missing "so" or
         * "eo" stays null.
         */
        public static AnimatableTransform2 fromJson(JSONObject json, p composition) {
            TransformKeyframes anchorPoint = null;

            JSONObject anchorJson = json.optJSONObject("a");
            if (anchorJson != null) {
                // The raw "k" value is passed through untyped because opt returns whatever JSON
                // type is stored, whether a single value or keyframes.
                anchorPoint = new TransformKeyframes(anchorJson.opt("k"), composition);
            } else {
                // Layers such as cameras have no anchor point; fall back to an empty one
                Log.w("LOTTIE", "Layer has no transform property. You may be using an unsupported layer type such as a camera.");
                anchorPoint = new TransformKeyframes();
            }

            cd<PointF, PointF> position = null;
            JSONObject positionJson = json.optJSONObject("p");
            if (positionJson != null) {
                position = TransformKeyframes.positionFromJson(positionJson, composition);
            } else {
                // throwMissing always throws, so position is never null once this branch is
                // passed.
                throwMissing("position");
            }

            ScaleAnimatable scale = null;
            JSONObject scaleJson = json.optJSONObject("s");
            if (scaleJson != null) {
                scale = ScaleAnimatable.Factory.fromJson(scaleJson, composition);
            } else {
                scale = new ScaleAnimatable(Collections.emptyList(),
                        new EmptyKeyframeData());
            }

            FloatAnimatable rotation = null;
            JSONObject rotationJson = json.optJSONObject("r");
            // "r" wins when both keys exist; optJSONObject also returns null when "r" holds a
            // non-object, so that case falls through to "rz" too.
            if (rotationJson == null) {
                // Fall back to "rz" when "r" is absent
                rotationJson = json.optJSONObject("rz");
            }

            if (rotationJson != null) {
                rotation = FloatAnimatable.Factory.fromJson(rotationJson, composition, false);
            } else {
                throwMissing("rotation");
            }

            IntegerAnimatable opacity = null;
            JSONObject opacityJson = json.optJSONObject("o");
            if (opacityJson != null) {
                opacity = IntegerAnimatable.Factory.fromJson(opacityJson, composition);
            } else {
                // With no "o" key, opacity is a fixed 100 with no keyframes.
                opacity = new IntegerAnimatable(Collections.emptyList(), 100);
            }

            FloatAnimatable startOpacity = null;
            JSONObject startOpacityJson = json.optJSONObject("so");
            if (startOpacityJson != null) {
                startOpacity = FloatAnimatable.Factory.fromJson(startOpacityJson, composition, false);
            }

            FloatAnimatable endOpacity = null;
            JSONObject endOpacityJson = json.optJSONObject("eo");
            if (endOpacityJson != null) {
                endOpacity = FloatAnimatable.Factory.fromJson(endOpacityJson, composition, false);
            }

            // By argument order, startOpacity lands in the constructor's skew slot and endOpacity
            // in skewAngle.
            return new AnimatableTransform2(anchorPoint, position, scale, rotation, opacity, startOpacity, endOpacity);
        }

        /**
         * Declared void but never returns normally; the callers above rely on it throwing to abort
         * parsing.
         */
        private static void throwMissing(String missing) {
            throw new IllegalArgumentException("Missing transform for " + missing);
        }
    }

    private final TransformKeyframes anchorPoint;
    private final cd<PointF, PointF> position;
    private final ScaleAnimatable scale;
    private final FloatAnimatable rotation;
    private final IntegerAnimatable opacity;
    @Nullable
    private final FloatAnimatable skew;
    @Nullable
    private final FloatAnimatable skewAngle;

    private AnimatableTransform2(TransformKeyframes anchorPoint,
                                 cd<PointF, PointF> position,
                                 ScaleAnimatable scale,
                                 FloatAnimatable rotation,
                                 IntegerAnimatable opacity,
                                 @Nullable FloatAnimatable skew,
                                 @Nullable FloatAnimatable skewAngle) {
        this.anchorPoint = anchorPoint;
        this.position = position;
        this.scale = scale;
        this.rotation = rotation;
        this.opacity = opacity;
        this.skew = skew;
        this.skewAngle = skewAngle;
    }

    public TransformKeyframes getAnchorPoint() {
        return anchorPoint;
    }

    public cd<PointF, PointF> getPosition() {
        return position;
    }

    public ScaleAnimatable getScale() {
        return scale;
    }

    public FloatAnimatable getRotation() {
        return rotation;
    }

    public IntegerAnimatable getOpacity() {
        return opacity;
    }

    @Nullable
    public FloatAnimatable getSkew() {
        return skew;
    }

    @Nullable
    public FloatAnimatable getSkewAngle() {
        return skewAngle;
    }

    /**
     * Builds a new bd on each call from this whole transform.
     */
    public bd createAnimation() {
        return new bd(this);
    }

    /**
     * Ignores both arguments and always returns null.
     */
    @Override
    @Nullable
    public y a(q drawable, cr layer) {
        return null;
    }
}
