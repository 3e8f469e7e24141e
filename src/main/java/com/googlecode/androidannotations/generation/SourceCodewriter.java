package com.googlecode.androidannotations.generation;

import com.sun.codemodel.CodeWriter;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Map;

import javax.annotation.processing.Filer;
import javax.annotation.processing.Messager;
import javax.lang.model.element.Element;

public class SourceCodewriter extends CodeWriter {

	private static final VoidOutputStream VOID_STREAM = new VoidOutputStream();

	private final Filer filer;
	private final Messager messager;
	private Map<String, Element> elements;

	/**
	 * The map is kept by reference, so later changes by the caller show through.
	 */
	public SourceCodewriter(Filer filer, Messager messager, Map<String, Element> originatingElements) {
		this.filer = filer;
		this.messager = messager;
		this.elements = originatingElements;
	}

	/**
	 * Drops every byte and keeps no state, so one shared instance serves all writers.
	 */
	static class VoidOutputStream extends OutputStream {
		private VoidOutputStream() {
		}

		@Override
		public void write(int b) throws IOException {
			// Do nothing
		}
	}
}
