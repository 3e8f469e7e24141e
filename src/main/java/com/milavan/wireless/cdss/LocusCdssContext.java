package com.milavan.wireless.cdss;

/**
 * The sync SDK's context as the trail (locus) code reads it: the same static state as
 * {@link CDSSContext} (the bound user, the app context).
 */
public class LocusCdssContext extends CDSSContext {
}
