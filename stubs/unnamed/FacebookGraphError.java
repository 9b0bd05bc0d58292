/* Stand-in for the Facebook Graph API's request error (com.facebook.FacebookRequestError): a type only. */
package unnamed;

public class FacebookGraphError {
}
