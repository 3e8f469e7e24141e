package unnamed;

/**
 * The Meizu push channel registration under the name the ACCS init job uses.
 */
public class MeizuPushRegistrar extends MeizuPushRegister {
}
