/*
 * Turns a resource id into a readable label, "@type/name" for the app's own package or
 * "@package:type/name" for any other, and uses "#" plus hex when there is no Resources object.
 * resourceLabelOrId also falls back to hex when the id cannot be found.
 */
package resources

import android.content.res.Resources

object ResourceNames {
    @JvmStatic
    @Throws(Resources.NotFoundException::class)
    fun resourceLabel(resources: Resources?, resourceId: Int): String {
        // A null Resources gives the hex form without any lookup.
        if (resources == null) return toHexId(resourceId)

        // Resources of the app's own package (0x7f) are written without a package prefix.
        val packageId = resourcePackageId(resourceId)
        val packageName = if (packageId == 0x7f) "" else resources.getResourcePackageName(resourceId)
        val separator = if (packageId == 0x7f) "" else ":"
        val typeName = resources.getResourceTypeName(resourceId)
        val entryName = resources.getResourceEntryName(resourceId)

        // The two extra characters are the '@' and the '/'.
        return buildString(packageName.length + separator.length + typeName.length + entryName.length + 2) {
            append('@')
            append(packageName)
            append(separator)
            append(typeName)
            append('/')
            append(entryName)
        }
    }

    @JvmStatic
    fun resourceLabelOrId(resources: Resources?, resourceId: Int): String {
        // resourceLabel throws NotFoundException for an unknown id, and this turns that into the
        // hex form.
        return try {
            resourceLabel(resources, resourceId)
        } catch (e: Resources.NotFoundException) {
            toHexId(resourceId)
        }
    }

    private fun resourcePackageId(resourceId: Int): Int {
        // The top byte of the id is its package, so 0x7f0a0012 gives 0x7f; ushr keeps ids with the
        // top bit set from sign-extending.
        return (resourceId ushr 24) and 0xFF
    }

    private fun toHexId(resourceId: Int): String {
        // For example 0x7f0a0012 becomes "#7f0a0012"; there is no zero padding, so small ids print
        // shorter.
        return "#${Integer.toHexString(resourceId)}"
    }
}
