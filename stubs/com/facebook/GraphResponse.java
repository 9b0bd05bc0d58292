/* Stand-in for the Facebook Graph API's response, handed to the "me" request's callback: a type only. */
package com.facebook;

public class GraphResponse {
}
