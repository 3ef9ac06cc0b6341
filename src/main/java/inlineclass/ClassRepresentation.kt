package inlineclass

import app.types.KotlinType
import naming.OuterContext

/** How a value class is laid out: its underlying properties' names with their types. */
abstract class ClassRepresentation {
    abstract fun getUnderlyingPairs(): List<Pair<OuterContext, KotlinType>>
}
