// Stand-in for the maker's Lottie build (not in the served Lottie 2.7.0): a composition that also
// keeps the format version ("v") of the animation file it was parsed from.
package com.airbnb.lottie;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

public class d extends LottieComposition {

    private String version;

    public String getVersion() {
        return version;
    }

    /**
     * The parsed composition with its version: the served parser's result, field by field.
     */
    static d from(LottieComposition parsed, String version) throws IllegalAccessException {
        d composition = new d();
        for (Field field : LottieComposition.class.getDeclaredFields()) {
            if (Modifier.isStatic(field.getModifiers())) {
                continue;
            }
            field.setAccessible(true);
            field.set(composition, field.get(parsed));
        }
        composition.version = version;
        return composition;
    }
}
