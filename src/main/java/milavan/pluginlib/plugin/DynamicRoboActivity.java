package milavan.pluginlib.plugin;

import roboguice.activity.RoboFragmentActivity;

/**
 * The injected (RoboGuice) fragment activity that the app's plug-in screens are built on. No
 * plug-in is loaded here: it runs as the host's own activity.
 */
public class DynamicRoboActivity extends RoboFragmentActivity {
}
