// Stand-in for Google Maps' MarkerOptions as the map delegate takes it (Maps is not served; only the type is used).
package unnamed;

public class QueryRequest {
}
