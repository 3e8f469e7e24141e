package unnamed;

/**
 * The Xiaomi push channel registration under the name the ACCS init job uses.
 */
public class XiaomiPushRegistrar extends XiaomiPushRegister {
}
