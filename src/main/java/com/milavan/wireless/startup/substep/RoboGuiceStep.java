/*
 * A startup step that does no work and returns true. The other substeps use its simple name as
 * their log tag.
 */
package com.milavan.wireless.startup.substep;

import com.milavan.wireless.startup.Step;

public class RoboGuiceStep extends Step {
    @Override // com.milavan.wireless.startup.Step
    protected boolean doStep() {
        return true;
    }
}
