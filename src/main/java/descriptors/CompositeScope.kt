/*
 * Merges several scope contributors into one by sending each member query to every inner
 * contributor in list order. The add methods share the caller's collection, so results pile up in
 * inner-list order. The name and nested-class getters join each contributor's list into a fresh
 * one and keep duplicates. Every method takes an unnamed ResolutionContext context parameter,
 * which passes on to the inner calls without being named.
 */
package descriptors

import inlineclass.ClassDescriptor
import naming.OuterContext
import resolution.ResolutionContext

/**
 * With an empty inner list, every add method does nothing and every getter returns an empty list.
 */
class CompositeScope(private val inner: List<ScopeContributor>) : ScopeContributor {

    context(_: ResolutionContext)
    override fun addFunctions(
        thisDescriptor: ClassDescriptor,
        name: OuterContext,
        result: MutableList<SimpleFunctionDescriptor>
    ) {
        // Each contributor appends to the same result, so a function found by two contributors
        // yields two entries.
        for (scope in inner) {
            scope.addFunctions(thisDescriptor, name, result)
        }
    }

    context(_: ResolutionContext)
    override fun addFunctionsTo(
        thisDescriptor: ClassDescriptor,
        name: OuterContext,
        result: MutableCollection<SimpleFunctionDescriptor>
    ) {
        for (scope in inner) {
            scope.addFunctionsTo(thisDescriptor, name, result)
        }
    }

    context(_: ResolutionContext)
    override fun getFunctionNames(
        thisDescriptor: ClassDescriptor
    ): List<OuterContext> {
        // Names from earlier contributors come first, and a name given by more than one
        // contributor appears once for each of them.
        val result = mutableListOf<OuterContext>()

        for (scope in inner) {
            result.addAll(
                scope.getFunctionNames(thisDescriptor)
            )
        }

        return result
    }

    context(_: ResolutionContext)
    override fun addPropertiesTo(
        thisDescriptor: ClassDescriptor,
        name: OuterContext,
        result: MutableCollection<PropertyDescriptor>
    ) {
        for (scope in inner) {
            scope.addPropertiesTo(thisDescriptor, name, result)
        }
    }

    context(_: ResolutionContext)
    override fun addConstructors(
        thisDescriptor: ClassDescriptor,
        result: MutableList<ClassConstructorDescriptor>
    ) {
        for (scope in inner) {
            scope.addConstructors(thisDescriptor, result)
        }
    }

    context(_: ResolutionContext)
    override fun getPropertyNames(
        thisDescriptor: ClassDescriptor
    ): List<OuterContext> {
        val result = mutableListOf<OuterContext>()

        for (scope in inner) {
            result.addAll(
                scope.getPropertyNames(thisDescriptor)
            )
        }

        return result
    }

    context(_: ResolutionContext)
    override fun getNestedClasses(
        thisDescriptor: ClassDescriptor
    ): List<ClassDescriptor> {

        val result = mutableListOf<ClassDescriptor>()

        for (scope in inner) {
            result.addAll(
                scope.getNestedClasses(thisDescriptor)
            )
        }

        return result
    }
}
