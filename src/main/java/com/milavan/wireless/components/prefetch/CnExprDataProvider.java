package com.milavan.wireless.components.prefetch;

import com.milavan.wireless.cnprefetch.parser.ExprParserDataProvider;

/**
 * The app's data provider for the prefetch schedule's expressions.
 */
public class CnExprDataProvider implements ExprParserDataProvider {
}
