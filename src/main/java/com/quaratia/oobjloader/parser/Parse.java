package com.quaratia.oobjloader.parser;

import com.quaratia.oobjloader.builder.Build;
import com.quaratia.oobjloader.builder.Face;
import com.quaratia.oobjloader.builder.FaceVertex;
import com.quaratia.oobjloader.builder.VertexGeometric;
import com.quaratia.oobjloader.builder.VertexTexture;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;

/**
 * Reads the "v", "vt" and "f" lines of an OBJ file into a Build; other lines are skipped. Face
 * indices count from 1, a negative one counts back from the last vertex read.
 */
public class Parse {
    private final Build builder;

    public Parse(Build builder, String filename) throws FileNotFoundException, IOException {
        this(builder, filename, new BufferedReader(new FileReader(filename)));
    }

    public Parse(Build builder, String filename, BufferedReader reader) throws IOException {
        this.builder = builder;
        try {
            String line;
            while ((line = reader.readLine()) != null) {
                parseLine(line.trim());
            }
        } finally {
            reader.close();
        }
    }

    private void parseLine(String line) {
        String[] parts = line.split("\\s+");
        if (parts.length < 2) {
            return;
        }
        if ("v".equals(parts[0]) && parts.length >= 4) {
            builder.verticesG.add(new VertexGeometric(Float.parseFloat(parts[1]), Float.parseFloat(parts[2]), Float.parseFloat(parts[3])));
        } else if ("vt".equals(parts[0]) && parts.length >= 3) {
            builder.verticesT.add(new VertexTexture(Float.parseFloat(parts[1]), Float.parseFloat(parts[2])));
        } else if ("f".equals(parts[0])) {
            Face face = new Face();
            for (int i = 1; i < parts.length; i++) {
                // v, v/vt, v//vn or v/vt/vn
                String[] indices = parts[i].split("/");
                FaceVertex faceVertex = new FaceVertex();
                faceVertex.v = builder.verticesG.get(index(indices[0], builder.verticesG.size()));
                if (indices.length > 1 && indices[1].length() > 0) {
                    faceVertex.t = builder.verticesT.get(index(indices[1], builder.verticesT.size()));
                }
                face.vertices.add(faceVertex);
            }
            builder.faces.add(face);
        }
    }

    private static int index(String value, int count) {
        int index = Integer.parseInt(value);
        return index < 0 ? count + index : index - 1;
    }
}
