/*
 * Builds a page event's properties from its page name, event id, three optional arguments and an
 * extra map.
 */
package unnamed;

import java.util.Map;

/**
 * 构建曝光，页面事件
 */
public class PageEvent extends UtEventBuilder.EventBuilder {


    public PageEvent(String page,int eventID,String arg1,String arg2,String arg3, Map<String, String> args) {
        // Empty page and argument values are left unset. The event id is always set, as its
        // decimal string, so 0 becomes "0".
        if(!StringUtils2.isEmpty(page)){
            super.setProperty("_field_page",page);
        }
        super.setProperty("_field_event_id",eventID+"");
        if(!StringUtils2.isEmpty(arg1)){
            super.setProperty("_field_arg1",arg1);
        }
        if(!StringUtils2.isEmpty(arg2)){
            super.setProperty("_field_arg2",arg2);
        }
        if(!StringUtils2.isEmpty(arg3)){
            super.setProperty("_field_arg3",arg3);
        }
        // The extra map is applied after the fixed fields.
        super.setProperties(args);
    }
}
