package com.quaratia.oobjloader.builder;

import java.util.ArrayList;

/**
 * What Parse reads from an OBJ file: the geometric vertices, the texture coordinates and the faces
 * that join them, in file order.
 */
public class Build {
    public String objFilename;
    public ArrayList<VertexGeometric> verticesG = new ArrayList<VertexGeometric>();
    public ArrayList<VertexTexture> verticesT = new ArrayList<VertexTexture>();
    public ArrayList<Face> faces = new ArrayList<Face>();

    /**
     * Ends a build: records the file the parsed data came from.
     */
    public void doneParsingObj(String filename) {
        objFilename = filename;
    }
}
