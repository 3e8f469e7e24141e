/*
 * Receiver for package-update messages; PackageListUpdateNotifier calls showTexts, startSwitch,
 * then stopSwitch.
 */
package unnamed;

import java.util.List;

public interface TextSwitchListener{

    void showTexts(List<String> texts);

    void stopSwitch();

    void startSwitch();

}
