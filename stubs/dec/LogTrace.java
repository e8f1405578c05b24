/*
 * Stand-in for the host framework (package dec) that loads this validator: not the framework
 * itself, only the members that the validator calls.
 */
package dec;

public class LogTrace {

    public static void log(String message, int level) {
        System.err.println("[" + level + "] " + message);
    }
}
