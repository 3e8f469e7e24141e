// Stand-in for DinamicX (template renderer): the expression function base under its short name.
package com.taobao.android.dinamicx.expression.parser;

public abstract class a_2 extends DXAbsDinamicDataParser {
}
