/*
 * Carries only the success flag of a phone-binding attempt to listeners.
 */
package unnamed;

public class BindPhoneResultEvent extends BaseEvent {

	public BindPhoneResultEvent(boolean isSuccess) {
		super(isSuccess);
	}

}
