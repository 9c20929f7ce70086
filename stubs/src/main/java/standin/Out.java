// Stand-in host helper: the one place the stand-in world prints what players are shown.
package standin;

public final class Out {
    private Out() {
    }

    public static void line(String text) {
        System.out.println(text);
    }

    public static String num(double value) {
        return Double.toString(Math.round(value * 1000.0) / 1000.0);
    }
}
