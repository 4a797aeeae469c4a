/*
 * Describes a filter as a key or an item collection, a mapping function and a list of checks.
 */
package unnamed;

import java.util.Arrays;
import java.util.Collection;

import kotlin.jvm.functions.Function1;

public final class FilterSpec {
	public final Identifier key;
	public final SchemaRoot schemaRoot;
	public final Collection items;
	public final Function1 mapper;
	public final Check[] checks;

	public FilterSpec(Identifier key, SchemaRoot schemaRoot, Collection items, Function1 mapper, Check... checks) {
		this.key = key;
		this.schemaRoot = schemaRoot;
		this.items = items;
		this.mapper = mapper;
		this.checks = checks;
	}

	public FilterSpec(Identifier key, Check[] checks, Function1 mapper) {
		// The other constructors copy the checks array, so later changes to the caller's array
		// never reach the spec; a null array throws NullPointerException. The varargs constructor
		// stores its array as given.
		this(key, null, null, mapper, Arrays.copyOf(checks, checks.length));
	}

	public FilterSpec(Identifier key, Check[] checks) {
		this(key, checks, Defaults.identifierDefault);
	}

	public FilterSpec(Collection collection, Check[] checks) {
		// The Collection argument selects the Collection overload below, which sets key and
		// schemaRoot to null.
		this(collection, checks, Defaults.collectionDefault);
	}

	public FilterSpec(Collection items, Check[] checks, Function1 mapper) {
		this(null, null, items, mapper, Arrays.copyOf(checks, checks.length));
	}
}
