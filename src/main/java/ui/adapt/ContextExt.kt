/*
 * Reflection helpers that read a class's generic superclass arguments to get view-model types and
 * to inflate ViewBinding classes. The inflate helpers pass a lambda that calls the binding's
 * static inflate method to withGenericBindingClass. That function finds the nearest parameterized
 * superclass, picks the type argument at the given index, and turns reflection failures into
 * logged exceptions.
 */
package ui.adapt

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import config.AdaptConfig
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

/**
 * Reads only the direct superclass and does not walk the hierarchy, so it fails with
 * ClassCastException when that superclass has no type arguments.
 */
fun <VM> AppCompatActivity.getGenericTypeVM(index: Int = 0): VM =
    (javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[index] as VM

fun <VM> Fragment.getGenericTypeVM(index: Int = 0): VM =
    (javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[index] as VM

/**
 * Looks up the static one-argument inflate, which is why invoke gets null as its target.
 */
@JvmName("inflateBindingWithGeneric")
inline fun <VB : ViewBinding> AppCompatActivity.inflateBindingWithGeneric(
    layoutInflater: LayoutInflater,
    index: Int = 1,
) = withGenericBindingClass<VB>(this, index) { clazz ->
    clazz.getMethod(
        "inflate", LayoutInflater::class.java
    ).invoke(null, layoutInflater) as VB
}

/**
 * Uses the three-argument static inflate; the primitive boolean class is needed for reflection to
 * match that signature.
 */
@JvmName("inflateBindingWithGeneric")
inline fun <VB : ViewBinding> Fragment.inflateBindingWithGeneric(
    layoutInflater: LayoutInflater,
    container: ViewGroup?,
    attachToRoot: Boolean,
    index: Int = 1
) = withGenericBindingClass<VB>(this, index) { clazz ->
    clazz.getMethod(
        "inflate",
        LayoutInflater::class.java,
        ViewGroup::class.java,
        Boolean::class.javaPrimitiveType
    ).invoke(null, layoutInflater, container, attachToRoot) as VB
}

// Walks up the class hierarchy to the first parameterized superclass.
fun <VB : ViewBinding> withGenericBindingClass(
    any: Any, index: Int, block: (Class<VB>) -> VB
): VB {
    // Example: with Bar : Foo and Foo : Base<VM, VB>, Foo is not parameterized, so the loop
    // advances once and then reads Base's arguments.
    var superClass = any.javaClass.genericSuperclass
    var javaClass: Class<*>? = any.javaClass.superclass
    while (javaClass != null) {
        return when (val generic: Type? = superClass) {
            is ParameterizedType -> try {
                block(generic.actualTypeArguments[index] as Class<VB>)
            } catch (e: NoSuchMethodException) {
                "There is no inflate() method in ViewBinding. ${e.message}"
                    .run { AdaptConfig.logError(this); throw IllegalArgumentException(this) }
            } catch (e: ClassCastException) {
                "The generic of ViewBinding is not correct. ${e.message}"
                    .run { AdaptConfig.logError(this); throw IllegalArgumentException(this) }
            } catch (e: InvocationTargetException) {
                AdaptConfig.logError(e)
                // Rethrows the exception raised inside inflate itself rather than the reflection
                // wrapper.
                throw e.targetException
            } catch (e: ArrayIndexOutOfBoundsException) {
                AdaptConfig.logError(e)
                // With the default index 1 on a superclass such as Base<VB> that has one argument,
                // this retries with argument 0; exceptions from this retry are not caught here.
                block(generic.actualTypeArguments[0] as Class<VB>)
            }
            else -> {
                run {
                    superClass = javaClass!!.genericSuperclass
                    javaClass = javaClass!!.superclass
                }
                continue
            }
        }
    }
    // Reached once Object has been passed without finding a parameterized superclass.
    throw IllegalArgumentException("There is no generic of ViewBinding.")
}
