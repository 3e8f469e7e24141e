/*
 * Writes one expanded navigation path, optionally followed by its nested query options in
 * parentheses. ExpandItems joins several of these with commas.
 */
package com.taobao.odata.express.queryoptions;

import com.taobao.odata.core.InterContext;
import com.taobao.odata.core.ODataExpression;

public class ExpandItem extends ODataExpression {
    private ExpandPath expandPath;
    private ExpandPathExtension expandPathExtension;

    public ExpandPath getExpandPath() {
        return expandPath;
    }

    public ExpandItem setExpandPath(ExpandPath expandPath) {
        this.expandPath = expandPath;
        return this;
    }

    public ExpandPathExtension getExpandPathExtension() {
        return expandPathExtension;
    }

    public ExpandItem setExpandPathExtension(ExpandPathExtension expandPathExtension) {
        this.expandPathExtension = expandPathExtension;
        return this;
    }

    @Override
    public void interpreter(InterContext action) {
        expandPath.interpreter(action);
        // Without an extension only the path is written, for example Orders. With an extension
        // holding $select=Id it becomes Orders($select=Id), and expandPath must always be set.
        if (expandPathExtension != null) {
            expandPathExtension.interpreter(action);
        }
    }
}
