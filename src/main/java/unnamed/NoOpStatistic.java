/*
 * Implements every Statistic callback with an empty body, so page, click and event reports are
 * accepted and discarded without side effects.
 */
package unnamed;

import com.taobao.android.pissarro.adaptive.stat.Statistic;

import java.util.Map;

public class NoOpStatistic implements Statistic {

    @Override
    public void updatePageName(Object object, String pageName) {

    }

    @Override
    public void updatePageProperties(Object object, Map<String, String> pageProperties) {

    }

    @Override
    public void pageAppear(Object object) {

    }

    @Override
    public void pageDisAppear(Object object) {

    }

    @Override
    public void buttonClicked(String controlname, String ctrlSpmId, String... args) {

    }

    /**
     * The varargs array and the three object arguments are ignored.
     */
    @Override
    public void commitEvent(String eventId, int eventType, Object arg1, Object arg2, Object arg3, String... args) {

    }
}
