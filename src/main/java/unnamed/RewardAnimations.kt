/*
 * Holds the reward panel's transition scripts as JSON text and hands them out by name. Each script
 * has a first "group" of steps and a "next" group. Each step names an action (FADE, MOVE or
 * SCALE), a duration, start and end values, and the userId of the view it drives. Callers get a
 * script through the companion's getters or the two alias properties and pass the string on;
 * nothing here parses or checks it. Several scripts mirror each other's end and start values, so
 * changing one number often means changing its partner too.
 */
package unnamed

/**
 * JSON animation scripts for the reward panel transitions.
 */
class RewardAnimations {

    /**
     * A named companion lets the getters be called on the class itself. All state lives here, and
     * no instance fields exist.
     */
    companion object Accessor {

        /**
         * The first group fades out layout_reward_expand and layout_reward_get together. The next
         * group moves view_placeholder_reward_bg from Y 0 to Y 100 in ap units, shrinks it from 1
         * to 0.74 in X and from 1 to 0.16 in Y, and fades it out. It then fades layout_reward in
         * with delay 0.2.
         */
        private var rewardOpenJson: String = """{"animations":{"group":[{"action":"FADE","duration":"0.5","from":"1","to":"0","userId":"layout_reward_expand"},{"action":"FADE","duration":"0.5","from":"1","to":"0","userId":"layout_reward_get"}],"next":{"group":[{"action":"MOVE","duration":"0.5","fromY":"0","toY":"100","userId":"view_placeholder_reward_bg","unitType":"ap"},{"action":"SCALE","duration":"0.5","fromX":"1","toX":"0.74","userId":"view_placeholder_reward_bg"},{"action":"SCALE","duration":"0.5","fromY":"1","toY":"0.16","userId":"view_placeholder_reward_bg"},{"action":"FADE","duration":"0.5","from":"1","to":"0","userId":"view_placeholder_reward_bg"},{"action":"FADE","duration":"0.5","from":"0","to":"1","userId":"layout_reward","delay":"0.2"}]},"repeat":"-1"}}"""
        /**
         * Shares its first group with rewardOpenJson. Its next group only fades
         * layout_expand_progress in with delay 0.3, so the background placeholder keeps its size
         * and position.
         */
        private var expandProgressJson: String = """{"animations":{"group":[{"action":"FADE","duration":"0.5","from":"1","to":"0","userId":"layout_reward_expand"},{"action":"FADE","duration":"0.5","from":"1","to":"0","userId":"layout_reward_get"}],"next":{"group":[{"action":"FADE","duration":"0.5","from":"0","to":"1","userId":"layout_expand_progress","delay":"0.3"}]},"repeat":"-1"}}"""
        /**
         * The zero-duration first group snaps the placeholder to offsetY 32.5 and scale X 0.82, Y
         * 0.16 before it is shown. The next group fades layout_expand_select_collapse out and
         * grows the placeholder from Y 100 back to 0 and to full scale. After delay 0.3 it fades
         * in view_expand_reward_start and layout_reward_expand. Its starting Y 100 and scale 0.16
         * match where selectCollapseJson ends.
         */
        private var rewardStartJson: String = """{"animations":{"group":[{"action":"MOVE","duration":"0","offsetY":"32.5","userId":"view_placeholder_reward_bg","unitType":"ap"},{"action":"SCALE","duration":"0","fromX":"1","toX":"0.82","userId":"view_placeholder_reward_bg"},{"action":"SCALE","duration":"0","fromY":"1","toY":"0.16","userId":"view_placeholder_reward_bg"}],"next":{"group":[{"action":"FADE","duration":"0.3","from":"1","to":"0","userId":"layout_expand_select_collapse"},{"action":"FADE","duration":"0.5","from":"0","to":"1","userId":"view_placeholder_reward_bg"},{"action":"MOVE","duration":"0.5","fromY":"100","toY":"0","userId":"view_placeholder_reward_bg","unitType":"ap"},{"action":"SCALE","duration":"0.5","fromX":"0.63","toX":"1","userId":"view_placeholder_reward_bg"},{"action":"SCALE","duration":"0.5","fromY":"0.16","toY":"1","userId":"view_placeholder_reward_bg"},{"action":"FADE","duration":"0.5","from":"0","to":"1","userId":"view_expand_reward_start","delay":"0.3"},{"action":"FADE","duration":"0.5","from":"0","to":"1","userId":"layout_reward_expand","delay":"0.3"}]},"repeat":"-1"}}"""
        /**
         * Matches rewardOpenJson step for step, with two differences. X shrinks only to 0.82, and
         * the view faded in at the end is layout_expand_select_collapse.
         */
        private var selectCollapseJson: String = """{"animations":{"group":[{"action":"FADE","duration":"0.5","from":"1","to":"0","userId":"layout_reward_expand"},{"action":"FADE","duration":"0.5","from":"1","to":"0","userId":"layout_reward_get"}],"next":{"group":[{"action":"MOVE","duration":"0.5","fromY":"0","toY":"100","userId":"view_placeholder_reward_bg","unitType":"ap"},{"action":"SCALE","duration":"0.5","fromX":"1","toX":"0.82","userId":"view_placeholder_reward_bg"},{"action":"SCALE","duration":"0.5","fromY":"1","toY":"0.16","userId":"view_placeholder_reward_bg"},{"action":"FADE","duration":"0.5","from":"1","to":"0","userId":"view_placeholder_reward_bg"},{"action":"FADE","duration":"0.5","from":"0","to":"1","userId":"layout_expand_select_collapse","delay":"0.2"}]},"repeat":"-1"}}"""
        /**
         * Fades only layout_expand_progress out first. It then shrinks the placeholder to X 0.9
         * and Y 0.16 while moving it to Y 100, and brings in layout_progress_collapse after delay
         * 0.2.
         */
        private var progressCollapseJson: String = """{"animations":{"group":[{"action":"FADE","duration":"0.5","from":"1","to":"0","userId":"layout_expand_progress"}],"next":{"group":[{"action":"MOVE","duration":"0.5","fromY":"0","toY":"100","userId":"view_placeholder_reward_bg","unitType":"ap"},{"action":"SCALE","duration":"0.5","fromX":"1","toX":"0.9","userId":"view_placeholder_reward_bg"},{"action":"SCALE","duration":"0.5","fromY":"1","toY":"0.16","userId":"view_placeholder_reward_bg"},{"action":"FADE","duration":"0.5","from":"1","to":"0","userId":"view_placeholder_reward_bg"},{"action":"FADE","duration":"0.5","from":"0","to":"1","userId":"layout_progress_collapse","delay":"0.2"}]},"repeat":"-1"}}"""
        /**
         * Reverses progressCollapseJson. At duration 0 it snaps the placeholder to X 0.9 and Y
         * 0.16, then grows it from exactly those values to 1 and moves it from Y 100 to 0. It
         * hides layout_progress_collapse and shows layout_expand_progress after delay 0.3. The 0.9
         * here and in progressCollapseJson must stay equal, or the placeholder jumps between the
         * two scripts.
         */
        private var progressReverseJson: String = """{"animations":{"group":[{"action":"MOVE","duration":"0","offsetY":"32.5","userId":"view_placeholder_reward_bg","unitType":"ap"},{"action":"SCALE","duration":"0","fromX":"1","toX":"0.9","userId":"view_placeholder_reward_bg"},{"action":"SCALE","duration":"0","fromY":"1","toY":"0.16","userId":"view_placeholder_reward_bg"}],"next":{"group":[{"action":"FADE","duration":"0.3","from":"1","to":"0","userId":"layout_progress_collapse"},{"action":"FADE","duration":"0.5","from":"0","to":"1","userId":"view_placeholder_reward_bg"},{"action":"MOVE","duration":"0.5","fromY":"100","toY":"0","userId":"view_placeholder_reward_bg","unitType":"ap"},{"action":"SCALE","duration":"0.5","fromX":"0.9","toX":"1","userId":"view_placeholder_reward_bg"},{"action":"SCALE","duration":"0.5","fromY":"0.16","toY":"1","userId":"view_placeholder_reward_bg"},{"action":"FADE","duration":"0.5","from":"0","to":"1","userId":"layout_expand_progress","delay":"0.3"}]},"repeat":"-1"}}"""
        /**
         * Zero-duration fades hide view_amount_start and view_amount_middle at once. The
         * placeholder grows to full size and fades in over 0.2, while layout_reward drops out
         * instantly after delay 0.15. The next group hides reward_success_expand_title immediately
         * and fades in both float bars, the success title view and the envelope view, each with
         * delay 0.1.
         */
        private var rewardSuccessJson: String = """{"animations":{"group":[{"action":"FADE","duration":"0","from":"1","to":"0","userId":"view_amount_start"},{"action":"FADE","duration":"0","from":"1","to":"0","userId":"view_amount_middle"},{"action":"MOVE","duration":"0.5","fromY":"100","toY":"0","userId":"view_placeholder_reward_bg","unitType":"ap",},{"action":"SCALE","duration":"0.5","fromX":"0.63","toX":"1","userId":"view_placeholder_reward_bg",},{"action":"SCALE","duration":"0.5","fromY":"0.16","toY":"1","userId":"view_placeholder_reward_bg",},{"action":"FADE","duration":"0.2","from":"0","to":"1","userId":"view_placeholder_reward_bg",},{"action":"FADE","duration":"0","from":"1","to":"0","userId":"layout_reward","delay":"0.15"}],"next":{"group":[{"action":"FADE","duration":"0.5","from":"0","to":"1","userId":"view_reward_float_bar_bg","delay":"0.1"},{"action":"FADE","duration":"0.5","from":"0","to":"1","userId":"view_reward_float_bar1_bg","delay":"0.1"},{"action":"FADE","duration":"0","from":"1","to":"0","userId":"reward_success_expand_title"},{"action":"FADE","duration":"0.5","from":"0","to":"1","userId":"reward_success_expand_show_title_view","delay":"0.1"},{"action":"FADE","duration":"0.5","from":"0","to":"1","userId":"reward_success_expand_redenvelope_bg_view_show","delay":"0.1"}]},"repeat":"-1"}}"""
        /**
         * The first group sets reward_success_expand_show_title_view from 0.01 to 1 and re-hides
         * the amount views, all at duration 0. Next, the placeholder shrinks to X 0.82 and Y 0.16
         * and fades out. The two float bars fade over 0.5 and 0.25, the animal view vanishes
         * instantly, and layout_reward returns over 0.3 after delay 0.2.
         */
        private var rewardSuccessCloseJson: String = """{"animations":{"group":[{"action":"FADE","duration":"0","from":"0.01","to":"1","userId":"reward_success_expand_show_title_view",},{"action":"FADE","duration":"0","from":"1","to":"0","userId":"view_amount_start"},{"action":"FADE","duration":"0","from":"1","to":"0","userId":"view_amount_middle"}],"next":{"group":[{"action":"MOVE","duration":"0.5","fromY":"0","toY":"100","userId":"view_placeholder_reward_bg","unitType":"ap"},{"action":"SCALE","duration":"0.5","fromX":"1","toX":"0.82","userId":"view_placeholder_reward_bg"},{"action":"SCALE","duration":"0.5","fromY":"1","toY":"0.16","userId":"view_placeholder_reward_bg"},{"action":"FADE","duration":"0.5","from":"1","to":"0","userId":"view_placeholder_reward_bg"},{"action":"FADE","duration":"0.5","from":"1","to":"0","userId":"view_reward_float_bar_bg"},{"action":"FADE","duration":"0.25","from":"1","to":"0","userId":"view_reward_float_bar1_bg"},{"action":"FADE","duration":"0","from":"1","to":"0","userId":"reward_success_expand_animal_view_show",},{"action":"FADE","duration":"0.3","from":"0","to":"1","userId":"layout_reward","delay":"0.2"},]},"repeat":"-1"}}"""

        /**
         * Returns the stored string unchanged, with no parsing; rebateAnimation reads this same
         * field.
         */
        fun getRewardOpenJson() = rewardOpenJson

        /**
         * expandIntoRecommendAnimation returns this same field, so both names yield one script.
         */
        fun getExpandProgressJson() = expandProgressJson

        /**
         * Pairs with getSelectCollapseJson, since the reward start script begins where the select
         * collapse one ends.
         */
        fun getRewardStartJson() = rewardStartJson

        fun getSelectCollapseJson() = selectCollapseJson

        /**
         * Pairs with getProgressReverseJson, which plays the same placeholder change backwards.
         */
        fun getProgressCollapseJson() = progressCollapseJson

        fun getProgressReverseJson() = progressReverseJson

        /**
         * Pairs with getRewardSuccessCloseJson, which hides the float bars and success views this
         * script shows.
         */
        fun getRewardSuccessJson() = rewardSuccessJson
        fun getRewardSuccessCloseJson() = rewardSuccessCloseJson

        /** Played when the user takes the reward instead (TYPE_REJECT): back to layout_reward. */
        val rebateAnimation: String
            get() = rewardOpenJson

        /** Played when the user expands the reward (TYPE_EXPAND): on to layout_expand_progress. */
        val expandIntoRecommendAnimation: String
            get() = expandProgressJson
    }
}
