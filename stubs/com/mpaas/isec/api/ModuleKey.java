/* Stand-in for the mPaaS secure-connection kit: the key a module's connection settings are kept
 * under (compared as the same key object). */
package com.mpaas.isec.api;

public final class ModuleKey {
}
