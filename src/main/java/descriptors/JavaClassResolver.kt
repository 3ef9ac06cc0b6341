/*
 * Finds the descriptor for a Java class by trying three routes in order. A source class with an id
 * goes to the source cache. A nested class is looked up in its outer class's inner-classes scope.
 * Any other class is found in the package fragment of its id's parent.
 */
package descriptors

import cache.JavaResolverCache
import fragments.LazyJavaPackageFragment
import inlineclass.ClassDescriptor
import javastructure.JavaClass
import javastructure.SourceKind
import lookup.NoLookupLocation
import resolution.PackageFragmentProvider

class JavaClassResolver(
    val packageFragmentProvider: PackageFragmentProvider,
    private val javaResolverCache: JavaResolverCache
) {

    fun resolveClass(javaClass: JavaClass): ClassDescriptor? {
        val fqName = javaClass.classId
        if (fqName != null && javaClass.sourceKind == SourceKind.SOURCE) {
            return javaResolverCache.resolveSourceClass(fqName)
        }

        val outerClass = javaClass.outerClass
        if (outerClass != null) {
            // The recursion walks up the outer chain, and if any outer class fails to resolve, the
            // nested one gives null too.
            val outerDescriptor = resolveClass(outerClass) ?: return null

            val nested = outerDescriptor.unsubstitutedInnerClassesScope.getContributedClassifier(
                javaClass.name,
                NoLookupLocation.FROM_JAVA_LOADER
            ) as? ClassDescriptor
            return nested
        }

        if (fqName == null) return null

        // Only the first fragment for the parent package is searched, and a package with no
        // fragments gives null.
        val javaPackageFragment =
            packageFragmentProvider.getPackageFragments(fqName.parent())
                .firstOrNull() as LazyJavaPackageFragment?
                ?: return null

        return javaPackageFragment.findClassByJavaClass(javaClass)
    }
}
