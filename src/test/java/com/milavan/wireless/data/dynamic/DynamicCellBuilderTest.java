package com.milavan.wireless.data.dynamic;

import static org.junit.Assert.assertNotNull;

import android.content.Context;

import com.milavan.wireless.data.dynamic.view.DynamicComponentView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Dynamic cells: a NATIVE cell's view is made from the class registered for its id and version.
 */
@RunWith(RobolectricTestRunner.class)
public class DynamicCellBuilderTest {

    public static class CouponCell extends DynamicComponentView {
        public CouponCell(Context context) {
            super(context);
        }

        @Override
        protected void initViews() {
        }

        @Override
        public void bindData(DynamicCellInfo info) {
        }
    }

    @Test
    public void aNativeCellOfARegisteredVersionGetsItsView() {
        DynamicCellFactory factory = DynamicCellFactory.getInstance();
        factory.registerNativeType("coupon_cell", CouponCell.class, "2");
        DynamicCellRenderInfo render = new DynamicCellRenderInfo();
        render.setType("NATIVE");
        render.setId("coupon_cell");
        render.setVersion("2");

        DynamicCellBuilder builder = factory.createConfig(RuntimeEnvironment.getApplication()).build();

        assertNotNull(builder.createView(render, null));
    }
}
