package runtime

import kotlin.reflect.KDeclarationContainer

/**
 * A declaration container backed by a single Java class.
 */
interface ClassBasedDeclarationContainer : KDeclarationContainer {

    /**
     * The base implementation class the declaration is implemented in.
     */
    val jClass: Class<*>
}
