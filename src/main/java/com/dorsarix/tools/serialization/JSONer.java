package com.dorsarix.tools.serialization;

import com.pellalix.tools.jsoner.Jsoner;

/**
 * Jsoner under the name this copy of the JSON tools uses: an object that reads itself from JSON and
 * writes itself to JSON.
 */
public interface JSONer extends Jsoner {
}
