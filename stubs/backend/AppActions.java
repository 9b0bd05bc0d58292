/* Stand-in back-end: the app-wide actions (config, install report, push token, promote check). */
package backend;

import java.util.Map;

final class AppActions {
    static void register(Map<String, Backend.Action> actions) {
    }
}
