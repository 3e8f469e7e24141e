package com.milavan.log;

/**
 * MilavanLog under another short name some files import.
 */
public class b_2 extends MilavanLog {
}
