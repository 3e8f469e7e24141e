package unnamed;

/**
 * The ACCS app receiver under the name the ACCS init job binds: AgooAccsReceiver's handling.
 */
public class AccsBindCallback extends AgooAccsReceiver {
}
