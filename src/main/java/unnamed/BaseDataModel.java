package unnamed;

/**
 * What a request's result model takes from a failed answer: whether it was a business error, and
 * its code and message.
 */
public interface BaseDataModel {
    void setIsBizError(boolean isBizError);

    void setMsgCode(String msgCode);

    void setMessage(String message);
}
