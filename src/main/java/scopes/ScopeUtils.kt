package scopes

import app.scope.Scope2
import app.util2.ScopeSet
import org.jetbrains.annotations.NotNull

// Adds [collection] to [existing]: a LinkedHashSet is extended in place, anything else is copied into a new one.
fun <T> mergeCollections(existing: Collection<T>?, collection: Collection<T>): Collection<T>? {
    val result: Collection<T>?
    if (collection.isEmpty()) {
        // An empty addition returns existing as is, including null.
        result = existing
    } else if (existing == null) {
        // The caller's collection is returned itself, not copied, so a later merge may extend it
        // in place.
        result = collection
    } else if (existing is LinkedHashSet<T>) {
        existing.addAll(collection)
        result = existing
    } else {
        val merged = LinkedHashSet<T>(existing)
        merged.addAll(collection)
        result = merged
    }

    return result
}

// Collects the non-null scopes, leaving out the empty scope.
@NotNull
fun filterScopes(
        @NotNull scopes: Iterable<Scope2?>): ScopeSet {
    val result = ScopeSet()
    for (s in scopes) {
        // Identity check: only the EmptyScope instance itself is dropped.
        if (s != null && s !== Scope2.EmptyScope) {
            result.add(s)
        }
    }
    return result
}
