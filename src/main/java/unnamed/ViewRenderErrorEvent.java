package unnamed;

/**
 * Posted when a template view failed to render: the template's name, url, version and the error.
 */
public class ViewRenderErrorEvent {

    public String name;
    public String url;
    public String version;
    public String errorMsg;
}
