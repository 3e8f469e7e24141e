package com.milavan.wireless.cnprefetch.parser;

/**
 * The app's data for the schedule's expressions, handed in by the data provider.
 */
public interface ExprParserDataProvider {
}
