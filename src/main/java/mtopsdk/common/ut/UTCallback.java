/*
 * Deprecated callback interface that declares no methods to implement.
 */
package mtopsdk.common.ut;

@Deprecated
public interface UTCallback {

}
