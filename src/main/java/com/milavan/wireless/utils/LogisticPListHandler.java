package com.milavan.wireless.utils;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

import java.util.HashMap;

/**
 * Reads the top dictionary of a property list into a map: each &lt;key&gt; names the text of the
 * value element after it (string, integer, real, date; true/false give "true"/"false").
 * Nested arrays and dictionaries are skipped.
 */
public class LogisticPListHandler extends DefaultHandler {

    private final HashMap<String, Object> mapResult = new HashMap<String, Object>();
    private final StringBuilder text = new StringBuilder();
    private String currentKey;
    private int depth;

    public HashMap<String, Object> getMapResult() {
        return mapResult;
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) {
        String name = qName != null && qName.length() > 0 ? qName : localName;
        if ("dict".equals(name) || "array".equals(name)) {
            depth++;
            if (depth > 1) {
                currentKey = null;
            }
        }
        text.setLength(0);
    }

    @Override
    public void characters(char[] ch, int start, int length) {
        text.append(ch, start, length);
    }

    @Override
    public void endElement(String uri, String localName, String qName) {
        String name = qName != null && qName.length() > 0 ? qName : localName;
        if ("dict".equals(name) || "array".equals(name)) {
            depth--;
            return;
        }
        if (depth != 1) {
            return;
        }
        if ("key".equals(name)) {
            currentKey = text.toString().trim();
        } else if (currentKey != null) {
            if ("true".equals(name) || "false".equals(name)) {
                mapResult.put(currentKey, name);
            } else {
                mapResult.put(currentKey, text.toString().trim());
            }
            currentKey = null;
        }
    }
}
