package milavan.pluginlib.plugin;

import roboguice.fragment.RoboFragment;

/**
 * The injected (RoboGuice) fragment that the app's plug-in screens are built on. No plug-in is
 * loaded here: it runs as the host's own fragment.
 */
public class DynamicRoboFragment extends RoboFragment {
}
