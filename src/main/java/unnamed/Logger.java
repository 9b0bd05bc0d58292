/*
 * Declares tagged logging at several levels; isLoggable lets callers check a tag and level first.
 * Only info, warn and debug have Throwable overloads.
 */
package unnamed;

public interface Logger {
	
	  boolean isLoggable( String tag,  int level);

	  void log( int priority,  String tag,  String message);

	  void verbose( String tag,  String message);

	  void info( String tag,  String message);

	  void info( String tag,  String message,  Throwable throwable);

	  void warn( String tag,  String message);

	  void error( String tag,  String message);

	  void debug( String tag,  String message,  Throwable throwable);

	  void warn( String tag,  String message,  Throwable throwable);

	  void debug( String tag,  String message);


}
