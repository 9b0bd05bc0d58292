/*
 * Pairs a name with a Value in two final fields that the constructor sets once.
 */
package unnamed;

public class NamedValue {
	public final String name;
	public final Value value;

	public NamedValue(String name, Value value) {
		this.name = name;
		this.value = value;
	}
}
