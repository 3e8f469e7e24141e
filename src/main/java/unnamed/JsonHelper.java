package unnamed;

/**
 * JsonUtils under the name the package-list bridge modules use.
 */
public class JsonHelper extends JsonUtils {
}
