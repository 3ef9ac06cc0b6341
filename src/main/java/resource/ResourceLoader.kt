package resource

import java.io.InputStream

/**
 * Resource loader.
 */
class ResourceLoader
{
    /**
     * Returns an ``InputStream`` to read the specified resource from the class loader,
     * or null if the resource does not exist.
     */
    fun openResource(path: String): InputStream?
    {
        val classLoader = ResourceLoader::class.java.classLoader
        // A null class loader stands for the bootstrap loader, so the system class loader is used
        // instead.
        if(classLoader == null) return ClassLoader.getSystemResourceAsStream(path)
        val url = classLoader.getResource(path) ?: return null
        val connection = url.openConnection()
        // Bypasses the URL connection cache, so each call opens its own connection.
        connection.useCaches = false
        return connection.getInputStream()
    }
}
