package unnamed;

import com.milavan.wireless.mtop.datamodel.HomepageNotifyCardEntity;

import java.util.List;

/**
 * The home page's notify cards, as their query answered them; data is null when it failed.
 */
public class ShuffleCardEvent extends BaseEvent {
    public List<HomepageNotifyCardEntity> data;

    public ShuffleCardEvent(boolean success) {
        super(success);
    }

    public ShuffleCardEvent(boolean success, List<HomepageNotifyCardEntity> data) {
        super(success);
        this.data = data;
    }
}
