package com.quaratia.oobjloader.test;

import com.quaratia.oobjloader.builder.Build;
import com.quaratia.oobjloader.parser.Parse;

import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * Parses an .obj file into a Build and then finishes the build.
 */
public class ParseTest {
	/**
	 * Ignores args; both steps read the same fixed path.
	 */
	public static void main(String[] args) {
		try {
			Build build = new Build();
            //lower level parse of .obj file to the Build class
            new Parse(build, "/Users/developer/Documents/svn/AndroidMapSDK3D_AE8/res/raw/jeep.obj");
            //now finish building with the parsed data
            String chunkFile = "/Users/developer/Documents/svn/AndroidMapSDK3D_AE8/res/raw/jeep.obj";
            build.doneParsingObj(chunkFile);
        } catch (FileNotFoundException ex) {
            // FileNotFoundException is a subclass of IOException, so this catch must stay above
            // the IOException one or compilation fails.
            ex.printStackTrace();
        } catch (IOException ex) {
            ex.printStackTrace();
        }

	}
}
