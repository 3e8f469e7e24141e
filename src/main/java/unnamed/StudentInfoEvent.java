/*
 * Result event carrying the StudentInfo model from the student check, plus BaseEvent's success
 * flag.
 */
package unnamed;

import com.milavan.wireless.homepage.data.api.response.StudentInfo;

public class StudentInfoEvent extends BaseEvent {
    public StudentInfo studentInfo;
    public StudentInfoEvent(boolean isSuccess) {
        super(isSuccess);
    }
}
