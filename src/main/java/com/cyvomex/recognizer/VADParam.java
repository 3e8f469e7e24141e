/*
 * Empty class with no fields or methods and no behaviour.
 */
package com.cyvomex.recognizer;

public class VADParam
{
}
