/*
 * Inherits all of FileProvider's behaviour and adds nothing of its own.
 */
package com.milavan.wireless.components.update;

import android.support.v4.content.FileProvider;

public class WVInteractProvider extends FileProvider {
}
