/*
 * Holds a feedback survey payload and answers simple queries on it. Questions come in two shapes:
 * a private questionDTOList of QuestionBean, each carrying AnswerBean options whose
 * nextQuestionCode can be resolved through getQuestionByCode, and a public questionList of
 * FeedBackQuestionBean items with click events. The questionStyle string decides the state: the
 * value "88" means completed, and checkTypeDoFeedback also needs a non-empty questionList.
 * extendValue is kept as a raw JSON string and parsed with fastjson on each keyed read. Every
 * method first checks its class's static $ipChange and, when it is set, hands the call to that
 * object instead of running its own body.
 */
package com.milavan.wireless.feedback.entity;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.wireless.packagelist.event.ClickEvent;

import java.io.Serializable;
import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class FeedbackData implements Serializable, IMTOPDataObject {
    /**
     * Static, so it is shared by all instances of FeedbackData but not by the nested classes,
     * which each declare their own. Volatile makes a dispatcher set on one thread visible to the
     * others. While it is non-null, each method calls ipc$dispatch with a string key and an
     * Object[] whose first entry is this, and returns whatever comes back.
     */
    public static transient volatile IpChange $ipChange;
    public static final String NEW_QUESTION_TYPE_BUTTON = "1";
    /**
     * The completed marker for questionStyle. Both check methods compare against the literal "88"
     * rather than this constant, so changing the constant alone changes neither check.
     */
    public static final String NEW_QUESTION_TYPE_COMPLETED = "88";
    public static final String NEW_QUESTION_TYPE_FACE = "2";
    public static final int QUESTION_TYPE_INPUT_TEXT = 2;
    public static final int QUESTION_TYPE_MULTIPLE_CHOICE = 1;
    public static final int QUESTION_TYPE_SINGLE_CHOICE = 0;
    private String cardType;
    public ClickEvent closeButton;
    private String extendValue;
    private String hint;
    /**
     * Starts false and is a separate flag from checkTypeFeedbackComplete, which looks only at
     * questionStyle; the two can disagree.
     */
    public boolean isFeedbackCompleted = false;
    public boolean newStyle;
    public String processTips;
    /**
     * Reached only through accessors and the lookup methods below. It is not the list that
     * checkTypeDoFeedback inspects.
     */
    private List<QuestionBean> questionDTOList;
    /**
     * The list whose presence and size decide checkTypeDoFeedback; the questionDTOList lookups
     * never read it.
     */
    public List<FeedBackQuestionBean> questionList;
    public String questionStyle;
    private String researchCode;
    /**
     * Defaults to an empty string, not null, so a freshly built object reads as "" until something
     * assigns it.
     */
    public String sourceFrom = "";
    public String subTitle;
    private int tireType;
    public String title;
    public String titleIconUrl;
    private String userToken;

    /**
     * One option of a QuestionBean. Its nextQuestionCode is a plain string that can be passed to
     * getQuestionByCode to find the question it names.
     */
    public static class AnswerBean implements Serializable, IMTOPDataObject {
        public static transient volatile IpChange $ipChange;
        private String answerCode;
        /**
         * Defaults to "" with isSelected false, so a new answer reads as unselected with empty
         * content rather than null.
         */
        private String answerContent = "";
        private boolean isSelected = false;
        private String materialKey;
        private String nextQuestionCode;
        private String title;

        public String getMaterialKey() {
            IpChange ipChange = $ipChange;
            // With a dispatcher installed, the dispatcher's result is cast to String and returned,
            // and the field is never read.
            if (ipChange != null && (ipChange instanceof IpChange)) {
                return (String) ipChange.ipc$dispatch("9f8d91b7", new Object[]{this});
            }
            return this.materialKey;
        }

        public void setMaterialKey(String materialKey) {
            IpChange ipChange = $ipChange;
            // The condition is the inverse of the getters' check: the field is written only when
            // no dispatcher is set. Otherwise the value goes to the dispatcher and the field is
            // left unchanged.
            if (ipChange == null || !(ipChange instanceof IpChange)) {
                this.materialKey = materialKey;
            } else {
                ipChange.ipc$dispatch("69dbd407", new Object[]{this, materialKey});
            }
        }

        public String getTitle() {
            IpChange ipChange = $ipChange;
            if (ipChange != null && (ipChange instanceof IpChange)) {
                return (String) ipChange.ipc$dispatch("b5267f97", new Object[]{this});
            }
            return this.title;
        }

        public void setTitle(String title) {
            IpChange ipChange = $ipChange;
            if (ipChange == null || !(ipChange instanceof IpChange)) {
                this.title = title;
            } else {
                ipChange.ipc$dispatch("9c820927", new Object[]{this, title});
            }
        }

        public String getAnswerCode() {
            IpChange ipChange = $ipChange;
            if (ipChange != null && (ipChange instanceof IpChange)) {
                return (String) ipChange.ipc$dispatch("1f9e16d8", new Object[]{this});
            }
            return this.answerCode;
        }

        public void setAnswerCode(String answerCode) {
            IpChange ipChange = $ipChange;
            if (ipChange == null || !(ipChange instanceof IpChange)) {
                this.answerCode = answerCode;
            } else {
                ipChange.ipc$dispatch("4b0e4b9e", new Object[]{this, answerCode});
            }
        }

        public String getNextQuestionCode() {
            IpChange ipChange = $ipChange;
            if (ipChange != null && (ipChange instanceof IpChange)) {
                return (String) ipChange.ipc$dispatch("98dcf77d", new Object[]{this});
            }
            return this.nextQuestionCode;
        }

        public void setNextQuestionCode(String nextQuestionCode) {
            IpChange ipChange = $ipChange;
            if (ipChange == null || !(ipChange instanceof IpChange)) {
                this.nextQuestionCode = nextQuestionCode;
            } else {
                ipChange.ipc$dispatch("bf048699", new Object[]{this, nextQuestionCode});
            }
        }

        public boolean isSelected() {
            IpChange ipChange = $ipChange;
            if (ipChange != null && (ipChange instanceof IpChange)) {
                // The dispatcher must return a Boolean here; it is unboxed to the primitive before
                // returning.
                return ((Boolean) ipChange.ipc$dispatch("69f9a3f0", new Object[]{this})).booleanValue();
            }
            return this.isSelected;
        }

        public void setSelected(boolean isSelected) {
            IpChange ipChange = $ipChange;
            if (ipChange == null || !(ipChange instanceof IpChange)) {
                this.isSelected = isSelected;
            } else {
                // The primitive is boxed with Boolean.valueOf because dispatch arguments travel in
                // an Object[].
                ipChange.ipc$dispatch("a4325830", new Object[]{this, Boolean.valueOf(isSelected)});
            }
        }

        public String getAnswerContent() {
            IpChange ipChange = $ipChange;
            if (ipChange != null && (ipChange instanceof IpChange)) {
                return (String) ipChange.ipc$dispatch("12f7d0f4", new Object[]{this});
            }
            return this.answerContent;
        }

        public void setAnswerContent(String answerContent) {
            IpChange ipChange = $ipChange;
            if (ipChange == null || !(ipChange instanceof IpChange)) {
                this.answerContent = answerContent;
            } else {
                ipChange.ipc$dispatch("80a22f6a", new Object[]{this, answerContent});
            }
        }
    }

    /**
     * A question identified by questionCode, which getQuestionByCode matches with String.equals.
     * It holds its options in answerDTOList.
     */
    public static class QuestionBean implements Serializable, IMTOPDataObject {
        public static transient volatile IpChange $ipChange;
        private List<AnswerBean> answerDTOList;
        private String questionCode;
        private int questionType;
        private String title;

        public String getTitle() {
            IpChange ipChange = $ipChange;
            if (ipChange != null && (ipChange instanceof IpChange)) {
                return (String) ipChange.ipc$dispatch("b5267f97", new Object[]{this});
            }
            return this.title;
        }

        public void setTitle(String title) {
            IpChange ipChange = $ipChange;
            if (ipChange == null || !(ipChange instanceof IpChange)) {
                this.title = title;
            } else {
                ipChange.ipc$dispatch("9c820927", new Object[]{this, title});
            }
        }

        public int getQuestionType() {
            IpChange ipChange = $ipChange;
            if (ipChange != null && (ipChange instanceof IpChange)) {
                // The result is taken as a Number and narrowed with intValue, so any numeric
                // wrapper from the dispatcher is accepted.
                return ((Number) ipChange.ipc$dispatch("96e3a830", new Object[]{this})).intValue();
            }
            return this.questionType;
        }

        public void setQuestionType(int questionType) {
            IpChange ipChange = $ipChange;
            if (ipChange == null || !(ipChange instanceof IpChange)) {
                this.questionType = questionType;
            } else {
                ipChange.ipc$dispatch("2127deda", new Object[]{this, Integer.valueOf(questionType)});
            }
        }

        public String getQuestionCode() {
            IpChange ipChange = $ipChange;
            if (ipChange != null && (ipChange instanceof IpChange)) {
                return (String) ipChange.ipc$dispatch("6e464d30", new Object[]{this});
            }
            return this.questionCode;
        }

        public void setQuestionCode(String questionCode) {
            IpChange ipChange = $ipChange;
            if (ipChange == null || !(ipChange instanceof IpChange)) {
                this.questionCode = questionCode;
            } else {
                ipChange.ipc$dispatch("eb21cd46", new Object[]{this, questionCode});
            }
        }

        /**
         * Returns the stored list reference itself, so callers that add or remove answers change
         * this bean's list.
         */
        public List<AnswerBean> getAnswerDTOList() {
            IpChange ipChange = $ipChange;
            if (ipChange != null && (ipChange instanceof IpChange)) {
                return (List) ipChange.ipc$dispatch("30db5e77", new Object[]{this});
            }
            return this.answerDTOList;
        }

        public void setAnswerDTOList(List<AnswerBean> answerDTOList) {
            IpChange ipChange = $ipChange;
            if (ipChange == null || !(ipChange instanceof IpChange)) {
                this.answerDTOList = answerDTOList;
            } else {
                ipChange.ipc$dispatch("38412b35", new Object[]{this, answerDTOList});
            }
        }
    }

    /**
     * Plain public fields with no accessors and no dispatch calls. These are the items of
     * questionList that checkTypeDoFeedback counts.
     */
    public static class FeedBackQuestionBean implements Serializable, IMTOPDataObject {
        public static transient volatile IpChange $ipChange;
        public String imageUrl;
        public ClickEvent questionClickEvent;
        public String text;
        public String unselectedImageUrl;
    }

    /**
     * True only when questionStyle is not "88" and questionList holds at least one item. For
     * example, style "1" with three items gives true, "88" with three items gives false, and "2"
     * with a null list gives false.
     */
    public boolean checkTypeDoFeedback() {
        IpChange ipChange = $ipChange;
        boolean result = true;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return ((Boolean) ipChange.ipc$dispatch("a9c6aabd", new Object[]{this})).booleanValue();
        }
        // The literal "88" is the same value as NEW_QUESTION_TYPE_COMPLETED. Because of the
        // short-circuit, questionList is only read when the style is not "88", and a null
        // questionList counts as having no questions.
        if (TextUtils.equals(this.questionStyle, "88") || this.questionList == null || this.questionList.isEmpty()) {
            result = false;
        }
        return result;
    }

    /**
     * TextUtils.equals treats null safely, so a null questionStyle gives false. Whenever this
     * returns true, checkTypeDoFeedback returns false; the reverse does not hold.
     */
    public boolean checkTypeFeedbackComplete() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return TextUtils.equals(this.questionStyle, "88");
        }
        return ((Boolean) ipChange.ipc$dispatch("e303e4eb", new Object[]{this})).booleanValue();
    }

    /**
     * Scans questionDTOList in order and returns the first bean whose code equals the argument, so
     * with duplicate codes only the earliest is found. A null or empty code, a null or empty list,
     * or no match all return null.
     */
    public QuestionBean getQuestionByCode(String code) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (QuestionBean) ipChange.ipc$dispatch("a308f073", new Object[]{this, code});
        } else if (!TextUtils.isEmpty(code) && this.questionDTOList != null && !this.questionDTOList.isEmpty()) {
            for (QuestionBean bean : this.questionDTOList) {
                // Calling equals on the argument, which is known to be non-empty, lets a bean with
                // a null questionCode simply fail to match. The code is read through the bean's
                // getter, so a QuestionBean dispatcher also takes part in the lookup.
                if (code.equals(bean.getQuestionCode())) {
                    return bean;
                }
            }
            return null;
        } else {
            return null;
        }
    }

    /**
     * Parses extendValue again on every call and returns the string under key. With {"a":"x"}, key
     * "a" gives "x" and an absent key "b" gives null. A null or malformed extendValue raises
     * inside the try, and any Throwable turns the result into "".
     */
    public String getExtendValue(String key) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            try {
                return JSON.parseObject(this.extendValue).getString(key);
            } catch (Throwable e) {
                return "";
            }
        } else {
            return (String) ipChange.ipc$dispatch("340a8dce", new Object[]{this, key});
        }
    }

    /**
     * Stores the raw string unchecked; bad JSON shows up only later, as "" from the keyed getter.
     */
    public void setExtendValue(String extendValue) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.extendValue = extendValue;
        } else {
            ipChange.ipc$dispatch("d1bf9186", new Object[]{this, extendValue});
        }
    }

    /**
     * Returns the unparsed JSON text, unlike the one-argument overload that extracts a single key.
     */
    public String getExtendValue() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (String) ipChange.ipc$dispatch("378ca858", new Object[]{this});
        }
        return this.extendValue;
    }

    public String getTitle() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (String) ipChange.ipc$dispatch("b5267f97", new Object[]{this});
        }
        return this.title;
    }

    public void setTitle(String title) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.title = title;
        } else {
            ipChange.ipc$dispatch("9c820927", new Object[]{this, title});
        }
    }

    public String getResearchCode() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (String) ipChange.ipc$dispatch("2fea2d1b", new Object[]{this});
        }
        return this.researchCode;
    }

    public void setResearchCode(String researchCode) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.researchCode = researchCode;
        } else {
            ipChange.ipc$dispatch("5df9eabb", new Object[]{this, researchCode});
        }
    }

    public String getUserToken() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (String) ipChange.ipc$dispatch("3254cbc1", new Object[]{this});
        }
        return this.userToken;
    }

    public void setUserToken(String userToken) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.userToken = userToken;
        } else {
            ipChange.ipc$dispatch("9a82683d", new Object[]{this, userToken});
        }
    }

    public String getCardType() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (String) ipChange.ipc$dispatch("63efa719", new Object[]{this});
        }
        return this.cardType;
    }

    public void setCardType(String cardType) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.cardType = cardType;
        } else {
            ipChange.ipc$dispatch("a4e2967d", new Object[]{this, cardType});
        }
    }

    public String getHint() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (String) ipChange.ipc$dispatch("6efc181c", new Object[]{this});
        }
        return this.hint;
    }

    public void setHint(String hint) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.hint = hint;
        } else {
            ipChange.ipc$dispatch("5062bda", new Object[]{this, hint});
        }
    }

    /**
     * An int that reads as 0 until it is set.
     */
    public int getTireType() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return ((Number) ipChange.ipc$dispatch("126b48b2", new Object[]{this})).intValue();
        }
        return this.tireType;
    }

    public void setTireType(int tireType) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.tireType = tireType;
        } else {
            ipChange.ipc$dispatch("cdd4a898", new Object[]{this, Integer.valueOf(tireType)});
        }
    }

    /**
     * Returns the live list, so callers that change it affect later getQuestionByCode,
     * getQuestionIndexOf and getQuestionByIndex results.
     */
    public List<QuestionBean> getQuestionDTOList() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (List) ipChange.ipc$dispatch("b739f31f", new Object[]{this});
        }
        return this.questionDTOList;
    }

    public void setQuestionDTOList(List<QuestionBean> questionDTOList) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.questionDTOList = questionDTOList;
        } else {
            ipChange.ipc$dispatch("9a9dde8d", new Object[]{this, questionDTOList});
        }
    }

    /**
     * Returns -1 when the list or the argument is null, and also when the bean is absent.
     * QuestionBean declares no equals, so indexOf matches by identity: an equal-looking copy of a
     * question is not found.
     */
    public int getQuestionIndexOf(QuestionBean questionBean) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return ((Number) ipChange.ipc$dispatch("ff26e535", new Object[]{this, questionBean})).intValue();
        }
        if (this.questionDTOList == null || questionBean == null) {
            return -1;
        }
        return this.questionDTOList.indexOf(questionBean);
    }

    /**
     * Returns null for an index outside 0 to size minus one instead of throwing. With three
     * questions, index 2 gives the third, while 3 and -1 both give null.
     */
    public QuestionBean getQuestionByIndex(int i) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (QuestionBean) ipChange.ipc$dispatch("994b77e7", new Object[]{this, Integer.valueOf(i)});
        } else if (this.questionDTOList == null || i < 0 || i >= this.questionDTOList.size()) {
            return null;
        } else {
            return this.questionDTOList.get(i);
        }
    }
}
