/*
 * Writes each generated class from a code model as a Java source file through the processor's
 * Filer. The file name passed to openBinary is turned into a qualified class name, logged as a
 * note, and looked up in the map of originating elements. When one is found, the file is linked to
 * that element. If the Filer refuses to create the file, the failure is logged as a note and the
 * bytes go to a stream that drops them.
 */
package com.googlecode.androidannotations.generation;

import com.sun.codemodel.CodeWriter;
import com.sun.codemodel.JPackage;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Map;

import javax.annotation.processing.Filer;
import javax.annotation.processing.FilerException;
import javax.annotation.processing.Messager;
import javax.lang.model.element.Element;
import javax.tools.Diagnostic.Kind;
import javax.tools.JavaFileObject;

public class SourceCodewriter extends CodeWriter {

	/**
	 * One instance is shared by every failed open, since the stream holds no state.
	 */
	private static final VoidOutputStream VOID_STREAM = new VoidOutputStream();

	private final Filer filer;
	private final Messager messager;
	private Map<String, Element> elements;

	public SourceCodewriter(Filer filer, Messager messager, Map<String, Element> originatingElements) {
		this.filer = filer;
		this.messager = messager;
		this.elements = originatingElements;
	}

	@Override
	public OutputStream openBinary(JPackage pkg, String fileName) throws IOException {
		String qualifiedClassName = toQualifiedClassName(pkg, fileName);
		messager.printMessage(Kind.NOTE, "Generating source file: " + qualifiedClassName);
		// A class with no entry in the map is still created, only without an originating element.
		Element classElement = elements.get(qualifiedClassName);
		try {
			JavaFileObject sourceFile;
			if (classElement != null) {
				sourceFile = filer.createSourceFile(qualifiedClassName, classElement);
			} else {
				sourceFile = filer.createSourceFile(qualifiedClassName);
			}
			return sourceFile.openOutputStream();
		} catch (FilerException e) {
			messager.printMessage(Kind.NOTE, "Ignoring error: " + e.getMessage());
			return VOID_STREAM;
		}
	}

	private String toQualifiedClassName(JPackage pkg, String fileName) {
		// Strips the last extension, so Foo.java in package com.x gives com.x.Foo. A name without
		// a dot is used whole, and the unnamed package adds no prefix.
		int suffixPosition = fileName.lastIndexOf('.');
		String className = suffixPosition < 0 ? fileName : fileName.substring(0, suffixPosition);
		if (pkg.isUnnamed()) {
			return className;
		}
		return pkg.name() + "." + className;
	}

	@Override
	public void close() throws IOException {
		// Each opened stream is closed by its writer
	}

	static class VoidOutputStream extends OutputStream {
		private VoidOutputStream() {
		}

		@Override
		public void write(int b) throws IOException {
			// Do nothing
		}
	}
}
