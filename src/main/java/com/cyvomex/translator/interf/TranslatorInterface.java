/*
 * Marker interface with no methods, so Translator owes it nothing.
 */
package com.cyvomex.translator.interf;

public interface TranslatorInterface {

}
