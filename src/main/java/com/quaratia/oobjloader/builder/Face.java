package com.quaratia.oobjloader.builder;

import java.util.ArrayList;

/**
 * A face of an OBJ file ("f ..."): its corners in file order.
 */
public class Face {
    public ArrayList<FaceVertex> vertices = new ArrayList<FaceVertex>();
}
