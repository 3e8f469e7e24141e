/*
 * Stores the Filer and Messager from the annotation-processing environment, set once in the
 * constructor and kept final.
 */
package com.googlecode.androidannotations.generation;

import javax.annotation.processing.Filer;
import javax.annotation.processing.Messager;

public class CodeModelGenerator {

	private final Filer filer;
	private final Messager messager;

	public CodeModelGenerator(Filer filer, Messager messager) {
		this.filer = filer;
		this.messager = messager;
	}
}
