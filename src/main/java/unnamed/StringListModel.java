/*
 * Wraps a list of strings in a public items field.
 */
package unnamed;

import java.util.List;

public class StringListModel {
    public List<String> items;
}
