/*
 * Declares a public class in this package with no fields or methods.
 */
package anet.channel.strategy.httpdns;

public class HttpDnsCacheTable {
}
