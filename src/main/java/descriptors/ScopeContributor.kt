/*
 * Declares hooks through which a class's scope gains extra members during resolution, each
 * callable only with a ResolutionContext in scope. The add methods append into a collection the
 * caller passes in, for one class and name, while the get methods list names or nested classes.
 */
package descriptors

import inlineclass.ClassDescriptor
import naming.OuterContext
import resolution.ResolutionContext

/** Adds members of its own to a class's scope, under resolution. */
interface ScopeContributor {
    /**
     * Appends into a MutableList; addFunctionsTo below accepts any MutableCollection.
     */
    context(_: ResolutionContext)
    fun addFunctions(thisDescriptor: ClassDescriptor, name: OuterContext, result: MutableList<SimpleFunctionDescriptor>)

    context(_: ResolutionContext)
    fun addFunctionsTo(thisDescriptor: ClassDescriptor, name: OuterContext, result: MutableCollection<SimpleFunctionDescriptor>)

    /**
     * Gives names of the same OuterContext type the add methods take.
     */
    context(_: ResolutionContext)
    fun getFunctionNames(thisDescriptor: ClassDescriptor): List<OuterContext>

    context(_: ResolutionContext)
    fun addPropertiesTo(thisDescriptor: ClassDescriptor, name: OuterContext, result: MutableCollection<PropertyDescriptor>)

    context(_: ResolutionContext)
    fun addConstructors(thisDescriptor: ClassDescriptor, result: MutableList<ClassConstructorDescriptor>)

    context(_: ResolutionContext)
    fun getPropertyNames(thisDescriptor: ClassDescriptor): List<OuterContext>

    context(_: ResolutionContext)
    fun getNestedClasses(thisDescriptor: ClassDescriptor): List<ClassDescriptor>
}
