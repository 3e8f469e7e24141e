package com.taobao.cainiao.logistic.component.expect_arrival;

import com.taobao.cainiao.logistic.component.protocolvo.ButtonComponent;
import com.taobao.cainiao.logistic.component.protocolvo.ImageComponent;
import com.taobao.cainiao.logistic.component.protocolvo.SwitchButtonComponent;
import com.taobao.cainiao.logistic.component.protocolvo.TextComponent;

import java.io.Serializable;
import java.util.List;

/**
 * The expected-arrival dialog of the page protocol: texts above and below, the close button, the
 * notice switch, the arrival times (each with its icon, texts, label, buttons or a history chart)
 * and the history chart of past arrivals.
 */
public class ExpectArrivalVo implements Serializable {
    public TextComponent topText;
    public TextComponent bottomText;
    public ButtonComponent closeButton;
    public SwitchButtonComponent switchButton;
    public List<TimelinessComponent> timelinessList;
    public HistogramComponent histogramComponent;

    /** An arrival time: icon, text, subtext, label, buttons, or a history chart. */
    public static class TimelinessComponent implements Serializable {
        public ImageComponent leftImage;
        public TextComponent contentText;
        public TextComponent subText;
        public TextComponent labelText;
        public List<ButtonComponent> buttonList;
        public HistogramComponent histogramComponent;
    }

    /** The chart of past arrivals: its title and its bars. */
    public static class HistogramComponent implements Serializable {
        public TextComponent title;
        public List<CoordinateComponent> coordinatesList;
    }

    /** A bar of the chart: its day and value texts and how it is drawn. */
    public static class CoordinateComponent implements Serializable {
        public TextComponent xaxis;
        public TextComponent yaxis;
        public CoordinatesAttribute coordinatesAttribute;
    }

    /** How a bar is drawn: its colour ("BLUE" or another) and its height as a fraction. */
    public static class CoordinatesAttribute implements Serializable {
        public String cylinderColor;
        public String highNumerator;
        public String highDenominator;
    }
}
