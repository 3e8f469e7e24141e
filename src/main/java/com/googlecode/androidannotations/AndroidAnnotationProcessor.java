/*
 * An annotation processor declared through class annotations for Java 6 sources. It extends the
 * shared abstract base and adds only a final timing-statistics object.
 */
package com.googlecode.androidannotations;

import com.googlecode.androidannotations.annotationprocessor.AnnotatedAbstractProcessor;
import com.googlecode.androidannotations.annotationprocessor.SupportedAnnotationClasses;
import com.googlecode.androidannotations.helper.TimeStats;

import javax.annotation.processing.SupportedSourceVersion;
import javax.lang.model.SourceVersion;

@SupportedAnnotationClasses
@SupportedSourceVersion(SourceVersion.RELEASE_6)
public class AndroidAnnotationProcessor extends AnnotatedAbstractProcessor {

	private final TimeStats timeStats = new TimeStats();
}
