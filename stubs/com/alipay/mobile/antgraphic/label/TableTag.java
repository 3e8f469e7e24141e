/* Stand-in for the label renderer's font table tags: the tables the font reader seeks, and the
 * mark for where the table data starts. */
package com.alipay.mobile.antgraphic.label;

public enum TableTag {
    NAME("name"),
    DATA_START(null);

    private final String tag;

    TableTag(String tag) {
        this.tag = tag;
    }

    /** The tag read from a font's table directory; null for a table the reader does not use. */
    public static TableTag fromString(String tag) {
        for (TableTag t : values()) {
            if (t.tag != null && t.tag.equals(tag)) return t;
        }
        return null;
    }
}
