package com.milavan.wireless.cdss;

/**
 * The sync SDK's context under the short name the trail (locus) code reads it by: the same static
 * state as {@link CDSSContext} (the bound user, the app context).
 */
public class c extends CDSSContext {
}
