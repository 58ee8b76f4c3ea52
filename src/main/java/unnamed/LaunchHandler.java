package unnamed;

import java.util.List;

/**
 * Receives the launch flags given on the command line.
 */
public interface LaunchHandler {
    void onLaunch(List<LaunchFlag> flags);
}
