package com.milavan.commonlibrary.miniapp.alipaymini.view;

import com.alibaba.ariver.app.api.ui.RVViewFactory;

/**
 * The app's view factory for mini-app screens; it asks for no views of its own, so the kernel's
 * title bar and loading views are used.
 */
public class CNMpaasViewFactory implements RVViewFactory {
}
