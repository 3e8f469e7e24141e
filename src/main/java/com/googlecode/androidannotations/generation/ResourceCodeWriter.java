/*
 * A code-model writer that creates each requested file in the processor's source output as a plain
 * resource, not as a Java source file.
 */
package com.googlecode.androidannotations.generation;

import java.io.IOException;
import java.io.OutputStream;

import com.sun.codemodel.CodeWriter;
import com.sun.codemodel.JPackage;

import javax.annotation.processing.Filer;
import javax.tools.FileObject;
import javax.tools.StandardLocation;

public class ResourceCodeWriter extends CodeWriter {

	private final Filer filer;

	public ResourceCodeWriter(Filer filer) {
		this.filer = filer;
	}

	@Override
	public OutputStream openBinary(JPackage pkg, String fileName) throws IOException {
		// The package name becomes the resource's relative package, so a file in package a.b lands
		// under a/b. The returned stream is closed by its caller.
		FileObject resource = filer.createResource(StandardLocation.SOURCE_OUTPUT, pkg.name(), fileName);
		return resource.openOutputStream();
	}

	@Override
	public void close() throws IOException {
	}
}
