/*
 * Command subtype whose topics list starts empty and never null.
 */
package com.milavan.wireless.cdss.data.response;

import java.util.ArrayList;
import java.util.List;

public class ReinitCommand extends Command {

	//重新同步的topic
	public List<String> topics = new ArrayList<String>();

}
