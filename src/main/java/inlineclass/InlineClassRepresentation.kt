/*
 * Describes an inline class by its single underlying property, pairing that property's name with
 * its KotlinType.
 */
package inlineclass

import naming.OuterContext
import app.types.KotlinType
import org.jetbrains.annotations.NotNull

class InlineClassRepresentation(
    val underlyingPropertyName: OuterContext,
    val underlyingType: KotlinType
) : ClassRepresentation() {

    @NotNull
    override fun getUnderlyingPairs(): List<Pair<OuterContext, KotlinType>> {
        // This is always a one-element list holding the name and the type.
        return listOf(this.underlyingPropertyName to this.underlyingType)
    }

    @NotNull
    override fun toString(): String {
        return "InlineClassRepresentation(underlyingPropertyName=$underlyingPropertyName, underlyingType=$underlyingType)"
    }
}
