package unnamed;

/**
 * The OPPO push channel registration under the name the ACCS init job uses.
 */
public class OppoPushRegistrar extends OppoPushRegister {
}
