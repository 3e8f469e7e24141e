package unnamed;

/**
 * The default push channel registration under the name the ACCS init job uses.
 */
public class PushRegistrarDefault extends DefaultPushRegister {
}
