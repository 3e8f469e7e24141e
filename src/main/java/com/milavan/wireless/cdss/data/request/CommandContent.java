/*
 * Request-content subtype that adds no fields or behavior to BaseRequestContent.
 */
package com.milavan.wireless.cdss.data.request;

public class CommandContent extends BaseRequestContent {
}
