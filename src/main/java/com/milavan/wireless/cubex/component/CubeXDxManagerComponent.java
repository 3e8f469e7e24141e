package com.milavan.wireless.cubex.component;

import com.milavan.wireless.component.ComponentAction;
import com.milavan.wireless.component.IComponent;

/**
 * Registers the home cards' DinamicX event handlers once the DinamicX engine is up: DXComponent
 * sends "init" right after initializing the engine.
 */
public class CubeXDxManagerComponent implements IComponent {

    @Override
    public String getName() {
        return "CubeXDxManagerComponent";
    }

    @Override
    public boolean onAction(ComponentAction action) {
        if ("init".equals(action.getActionName())) {
            new CubeXDxRegister().registerDxHandlers();
        }
        return false;
    }
}
