package unnamed;

/**
 * The ACCS login info under the name the ACCS init job sets: LoginInfoProvider's values.
 */
public class AccsLoginInfo extends LoginInfoProvider {
}
