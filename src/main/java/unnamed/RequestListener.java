package unnamed;

import mtopsdk.mtop.domain.MtopResponse;

/**
 * Told the parsed answer of a gateway call, or the raw response when it failed.
 */
public interface RequestListener<T> {

    void onSuccess(T data);

    void onFailure(MtopResponse response);
}
