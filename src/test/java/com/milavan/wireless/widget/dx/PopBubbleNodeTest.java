package com.milavan.wireless.widget.dx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.milavan.wireless.StartedApp;
import com.milavan.wireless.dpl.widget.CNPopBubble;
import com.taobao.android.dinamicx.DXEngineConfig;
import com.taobao.android.dinamicx.DinamicXEngine;
import com.taobao.android.dinamicx.widget.DXWidgetNode;
import com.taobao.android.dinamicx.widget.IDXBuilderWidgetNode;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start's dynamic-template init job sets the engine up through DXComponent; a template's pop
 * bubble (its type key) is then built by PopBubbleNode, whose view is a bubble with the
 * template's arrow side.
 */
@RunWith(RobolectricTestRunner.class)
public class PopBubbleNodeTest {

    @After
    public void stopTheApp() {
        StartedApp.stop();
    }

    @Test
    public void templatePopBubbleIsBuiltWithItsArrowSide() {
        StartedApp.start();
        IDXBuilderWidgetNode builder = new DinamicXEngine(new DXEngineConfig("homepage")).getWidget(PopBubbleNode.TYPE_KEY);
        assertNotNull(builder);

        DXWidgetNode node = builder.build(null);
        assertTrue(node instanceof PopBubbleNode);
        node.f(PopBubbleNode.STYLE_NAME_KEY, "#FF6A00");
        node.i(PopBubbleNode.STYLE_TYPE_KEY, CNPopBubble.ARROW_TOP);
        View view = node.cP(RuntimeEnvironment.getApplication());
        assertTrue(view instanceof CNPopBubble);
        assertEquals(CNPopBubble.ARROW_TOP, ((CNPopBubble) view).getArrowType());
        assertTrue(view.getPaddingTop() > 0);
        assertEquals(0, view.getPaddingBottom());
    }
}
