package runtime

import fm.c_2

/**
 * A declaration container backed by a single Java class.
 */
interface ClassBasedDeclarationContainer : c_2 {

    /**
     * The base implementation class the declaration is implemented in.
     */
    val jClass: Class<*>
}
