package com.milavan.wireless.dpl.utils;

import org.jetbrains.annotations.NotNull;

/**
 * An activity that hosts a CubeX scene, known by the scene's name.
 */
public interface ICubexActivity {

    @NotNull
    String getSceneName();
}
