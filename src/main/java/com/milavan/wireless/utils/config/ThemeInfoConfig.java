/*
 * Theme settings keyed by "milavan_theme": a url plus start and end times, all held as strings.
 */
package com.milavan.wireless.utils.config;

public class ThemeInfoConfig extends BaseConfig {
	public  static String CONFIG_KEY = "milavan_theme";
	
	/**
	 * This field hides BaseConfig.version, so code that holds the object as a BaseConfig reads the
	 * inherited field.
	 */
	public String version = "";
	public String url = "";
	public String startTime = "";
	public String endTime = "";
}
