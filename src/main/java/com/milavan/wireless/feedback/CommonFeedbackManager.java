/*
 * Builds feedback UI from a FeedbackData. A lazily created singleton keeps a map from research
 * code to FeedbackStrategy, and its constructor seeds that map with a FeedbackCardViewStrategy
 * under SATISFACTION_CODE. createView looks up a view strategy by the data's research code and
 * asks it for a view, logging and swallowing anything it throws. The dialog methods do not use the
 * map: they go straight to FeedbackDialog.create and then select a question, either by bean or by
 * code. Every method except startFeedback first checks the static $ipChange field. When that field
 * is set, the method forwards its arguments to ipc$dispatch instead of running its own body.
 */
package com.milavan.wireless.feedback;

import android.content.Context;
import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.feedback.dialog.FeedbackDialog;
import com.milavan.wireless.feedback.entity.FeedbackData;
import com.milavan.wireless.feedback.strategy.FeedbackCardViewStrategy;
import com.milavan.wireless.feedback.strategy.FeedbackStrategy;
import com.milavan.wireless.feedback.strategy.FeedbackViewStrategy;
import com.milavan.wireless.mvp.view.IFeedbackView;

import java.util.HashMap;
import java.util.Map;

public class CommonFeedbackManager {
    public static transient volatile IpChange $ipChange;
    private static final String TAG = "CommonFeedbackManager";

    /**
     * A plain HashMap with no synchronization. Registering a code that is already present replaces
     * the earlier strategy.
     */
    private Map<String, FeedbackStrategy> strategies = new HashMap();

    /** Holds the single manager instance. */
    public static class InstanceHolder {
        public static transient volatile IpChange $ipChange;

        /**
         * The JVM creates this when InstanceHolder is first initialized, which happens on the
         * first getInstance call. Creation is therefore lazy, and class initialization makes it
         * happen only once.
         */
        private static CommonFeedbackManager instance = new CommonFeedbackManager();

        private InstanceHolder() {
        }

        public static CommonFeedbackManager getInstance() {
            IpChange ipChange = $ipChange;
            if (ipChange != null && (ipChange instanceof IpChange)) {
                return (CommonFeedbackManager) ipChange.ipc$dispatch("588b6250", new Object[0]);
            }
            return instance;
        }
    }

    /**
     * Seeds the satisfaction card strategy so that this code has a view out of the box. A later
     * registerStrategy call with the same code overrides it.
     */
    private CommonFeedbackManager() {
        registerStrategy(FeedbackConstants.SATISFACTION_CODE, new FeedbackCardViewStrategy());
    }

    /**
     * Delegates to the holder, so every caller receives the same manager.
     */
    public static CommonFeedbackManager getInstance() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return InstanceHolder.getInstance();
        }
        return (CommonFeedbackManager) ipChange.ipc$dispatch("32f7594f", new Object[0]);
    }

    /**
     * Returns null for a null or empty code, for an unregistered code, and for a registered
     * strategy that is not a FeedbackViewStrategy. For example, a plain FeedbackStrategy stored
     * under "X" yields null for "X".
     */
    private FeedbackViewStrategy findViewStrategy(String str) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (FeedbackViewStrategy) ipChange.ipc$dispatch("c2c5954d", new Object[]{this, str});
        } else if (TextUtils.isEmpty(str)) {
            return null;
        } else {
            if (this.strategies.containsKey(str)) {
                FeedbackStrategy feedbackStrategy = this.strategies.get(str);
                if (feedbackStrategy instanceof FeedbackViewStrategy) {
                    return (FeedbackViewStrategy) feedbackStrategy;
                }
                return null;
            }
            return null;
        }
    }

    /**
     * No null checks are made. A null strategy is stored as-is, but findViewStrategy later returns
     * null for it because the instanceof test fails.
     */
    public void registerStrategy(String str, FeedbackStrategy feedbackStrategy) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.strategies.put(str, feedbackStrategy);
        } else {
            ipChange.ipc$dispatch("242471dd", new Object[]{this, str, feedbackStrategy});
        }
    }

    /**
     * Returns null when the context is null, the data is null, no view strategy matches the
     * research code, or the strategy throws. Only the throwable's message is logged, at info
     * level.
     */
    public IFeedbackView createView(Context context, FeedbackData feedbackData) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (IFeedbackView) ipChange.ipc$dispatch("8f436bb3", new Object[]{this, context, feedbackData});
        } else if (context == null) {
            return null;
        } else {
            IFeedbackView iFeedbackView = null;
            if (feedbackData != null) {
                FeedbackViewStrategy viewStrategy = findViewStrategy(feedbackData.getResearchCode());
                if (viewStrategy != null) {
                    try {
                        iFeedbackView = viewStrategy.getView(context, feedbackData);
                    } catch (Throwable th) {
                        MilavanLog.i(TAG, "viewStrategy run error:" + th.getMessage());
                    }
                }
            }
            return iFeedbackView;
        }
    }

    public FeedbackDialog createDialog(Context context, FeedbackData feedbackData, FeedbackData.QuestionBean questionBean) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (FeedbackDialog) ipChange.ipc$dispatch("d53bd015", new Object[]{this, context, feedbackData, questionBean});
        }
        // Unlike createView, this path does not check for a null context or null data. The dialog
        // is created first and then told which question to show before it is returned.
        FeedbackDialog create = FeedbackDialog.create(context, feedbackData);
        create.showQuestion(questionBean);
        return create;
    }

    /** Opens the feedback dialog on the question with this code. */
    public void startFeedback(Context context, FeedbackData feedbackData, String questionCode) {
        // The returned dialog is discarded here. This method has no $ipChange check of its own,
        // but createDialogForCode still performs one.
        createDialogForCode(context, feedbackData, questionCode);
    }

    public FeedbackDialog createDialogForCode(Context context, FeedbackData feedbackData, String str) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (FeedbackDialog) ipChange.ipc$dispatch("7fddc7f1", new Object[]{this, context, feedbackData, str});
        }
        // Same flow as createDialog, except that the question is selected by its code string
        // instead of by a QuestionBean.
        FeedbackDialog create = FeedbackDialog.create(context, feedbackData);
        create.showQuestionWithQuestionCode(str);
        return create;
    }
}
