package com.alibaba.triver.kit.widget.action;

import static org.junit.Assert.assertEquals;

import com.alibaba.triver.kit.api.widget.action.IMenuAction;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The "more" menu of the mini-app title bar, filled with the item kinds its bar asks for.
 */
@RunWith(RobolectricTestRunner.class)
public class PriCloseMoreActionTest {

    @Test
    public void addMenuItemPutsTheItemInTheMenu() {
        PriCloseMoreAction action = new PriCloseMoreAction(null);

        action.addMenuItem(IMenuAction.MENU_TYPE.SHARE);

        assertEquals(1, action.menuBuilder.items.size());
        assertEquals(IMenuAction.MENU_TYPE.SHARE, action.menuBuilder.items.get(0).menuType);
    }
}
