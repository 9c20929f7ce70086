package brasalia;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import standin.Host;

/** The one host of a test JVM (the mod keeps static state), and a way to play typed lines through it. */
public final class Session {
    private static Host host;

    private Session() {
    }

    public static Host host() {
        if (host == null) {
            new File("config/brasalia-common.toml").delete();
            host = new Host("Player");
        }
        return host;
    }

    /** Runs a stand-in call, as a client would make it, and returns what it printed. */
    public static String call(Runnable action) {
        return String.join("\n", host().capture(action));
    }

    /** Runs the lines and returns all they printed, one string. */
    public static String play(String... lines) {
        List<String> printed = new ArrayList<>();
        for (String line : lines) {
            printed.addAll(host().run(line));
        }
        return String.join("\n", printed);
    }
}
