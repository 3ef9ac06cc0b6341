package app.util2

import app.scope.Scope2

/** The scopes a lookup goes through, in order. */
class ScopeSet : ArrayList<Scope2>()
