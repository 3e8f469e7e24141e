/*
 * Callback delivering three string arrays: icons, title and subtitle resource names.
 */
package unnamed;

public interface ThreeArrayCallback {

    void onArraysLoaded(String[] availableIcons,
                        String[] availableTitleResNames,
                        String[] availableSubTitleResNames);
}
