package app.scope

/** A scope; EmptyScope is the one that holds nothing. */
interface Scope2 { object EmptyScope : Scope2 }
