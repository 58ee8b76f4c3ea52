/*
 * Matches each argument against every launch flag's prefix, stores the rest of the argument as
 * that flag's value, and passes the matched flags to the handler in argument order; arguments that
 * match no prefix are ignored.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the launch flags from the arguments and hands them to the launch handler.
 */
public class AppBootstrap {
    private final LaunchHandler handler;
    private final String[] args;

    public AppBootstrap(LaunchHandler handler, String[] args) {
        this.handler = handler;
        this.args = args;
    }

    public void process() {
        final List<LaunchFlag> flags = new ArrayList<>();
        for (String arg : args) {
            for (LaunchFlag flag : LaunchFlag.values()) {
                if (arg.startsWith(flag.getPrefix())) {
                    // The value is kept on the shared enum constant, so a flag given twice is
                    // listed twice holding the last value, and an argument that fits two prefixes
                    // feeds both flags.
                    flag.setValue(arg.substring(flag.getPrefix().length()));
                    flags.add(flag);
                }
            }
        }
        handler.onLaunch(flags);
    }
}
