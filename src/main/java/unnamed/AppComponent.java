package unnamed;

/**
 * What App keeps from AppComponentFactory.create and hands out through App.fromContext.
 */
public class AppComponent {
}
