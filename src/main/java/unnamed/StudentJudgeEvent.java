/*
 * Result event carrying student info on success; it stays null after a failure.
 */
package unnamed;

import com.milavan.wireless.homepage.data.api.response.StudentInfo;

public class StudentJudgeEvent extends ApiResultEvent {
    public StudentInfo studentInfo;

    public StudentJudgeEvent(boolean isSuccess) {
        super(isSuccess);
    }
}
