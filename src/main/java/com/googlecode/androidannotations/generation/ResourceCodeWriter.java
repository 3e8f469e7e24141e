package com.googlecode.androidannotations.generation;

import com.sun.codemodel.CodeWriter;

import javax.annotation.processing.Filer;

public class ResourceCodeWriter extends CodeWriter {

	private final Filer filer;

	/**
	 * The filer is fixed at construction and cannot be replaced.
	 */
	public ResourceCodeWriter(Filer filer) {
		this.filer = filer;
	}
}
