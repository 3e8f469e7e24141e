package unnamed;

/**
 * A RequestListener for calls that go through the mtop gateway.
 */
public interface MtopRequestListener<T> extends RequestListener<T> {
}
