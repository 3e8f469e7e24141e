// Stand-in for the maker's A/B test SDK: the variables of the experiment a user falls in, by name.
package com.alibaba.ut.abtest;

import java.util.Collections;
import java.util.Iterator;
import java.util.Map;

public class VariationSet implements Iterable<Variation> {
    private final Map<String, Variation> variations;

    public VariationSet(Map<String, Variation> variations) {
        this.variations = variations;
    }

    public Variation getVariation(String name) {
        return variations.get(name);
    }

    public int size() {
        return variations.size();
    }

    @Override
    public Iterator<Variation> iterator() {
        return Collections.unmodifiableCollection(variations.values()).iterator();
    }
}
