package com.milavan.wireless.cubex.feedbackV3.data;

import java.util.List;

/**
 * A light survey as the survey service answers it: its code and user token, its questions, how
 * it is shown (template mappings), and the completion tip and icon carried in extendValue.
 */
public class FeedBackV3Data {
    public String researchCode;
    public String userToken;
    public String extendValue;
    public String feedbackCompleteTips;
    public String iconUrl;
    public List<TemplateUIMapping> templateUIMapping;
    public List<FeedBackQuestionV3> questionDTOList;

    /** How the survey card is shown: embed or float. */
    public static class TemplateUIMapping {
        public String displayMode;
    }
}
