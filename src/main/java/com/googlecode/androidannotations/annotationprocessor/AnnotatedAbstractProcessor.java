/*
 * An abstract subclass of the standard AbstractProcessor that declares no members of its own.
 */
package com.googlecode.androidannotations.annotationprocessor;

import javax.annotation.processing.AbstractProcessor;

public abstract class AnnotatedAbstractProcessor extends AbstractProcessor {

}
