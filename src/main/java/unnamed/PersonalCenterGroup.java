/*
 * Holds one group of personal center items as a public list.
 */
package unnamed;

import com.milavan.wireless.homepage.rpc.entity.PersonalCenterItem;

import java.util.List;

public class PersonalCenterGroup {
    public List<PersonalCenterItem> items;
}
