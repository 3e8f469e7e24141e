/* Stand-in for the maker's dump tool: a provider of dump commands (its @DumpCmd methods), as the
 * app's command classes implement it. */
package com.alibaba.dumptool.core;

public interface CommandProvider extends Command {
}
