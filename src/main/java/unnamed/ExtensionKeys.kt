/*
 * Key names for message extension JSON, private to this file.
 */
package unnamed

private const val dataKey = "data"
private const val utEventsKey = "utEvents"
private const val bizTextKey = "bizText"
private const val bizTypeKey = "bizType"
