package c.h

import kotlin.jvm.internal.ClassBasedDeclarationContainer
import kotlin.reflect.KClass

/**
 * Boxed Java class for primitives, for example "int" gives java.lang.Integer; other classes pass
 * through unchanged.
 */
public val <T : Any> KClass<T>.javaObjectType: Class<T>
    @JvmName("getJavaObjectType")
    get() {
        // Receivers not of type ClassBasedDeclarationContainer throw ClassCastException.
        return boxed((this as ClassBasedDeclarationContainer).jClass) as Class<T>
    }

// Outside the KClass receiver, so that java.lang below names the package, not KClass.java.
private fun boxed(type: Class<*>): Class<*> {
    if (!type.isPrimitive)
        return type
    // Primitive classes are replaced by their wrapper classes.
    return when (type.name) {
        "double" -> java.lang.Double::class.java
        "int" -> java.lang.Integer::class.java
        "byte" -> java.lang.Byte::class.java
        "char" -> java.lang.Character::class.java
        "long" -> java.lang.Long::class.java
        "void" -> java.lang.Void::class.java
        "boolean" -> java.lang.Boolean::class.java
        "float" -> java.lang.Float::class.java
        "short" -> java.lang.Short::class.java
        else -> type
    }
}
