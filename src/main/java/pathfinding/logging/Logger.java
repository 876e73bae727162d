/*
 * Takes log messages and discards them, as log has an empty body.
 */
package pathfinding.logging;

public class Logger {
    public void log(String output) {
    }
}
