package com.milavan.log;

/**
 * MilavanLog under the short name some files import.
 */
public class a extends MilavanLog {
}
