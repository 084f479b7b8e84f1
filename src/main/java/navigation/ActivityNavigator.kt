/*
 * Builds intents from name-to-value pairs, putting each value in through the putExtra overload of
 * its runtime type. It starts them either plainly or for a result, and every entry point and
 * top-level function ends in createIntent.
 */
package navigation

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import java.io.Serializable

/** Starts screens with their extras given as name-to-value pairs. */
object ActivityNavigator {

    /**
     * Pairs are applied in order, so a repeated key keeps its last value.
     */
    @JvmStatic
    fun createIntent(context: Context, clazz: Class<out Activity>, vararg params: Pair<String, Any?>): Intent =
            Intent(context, clazz).apply { params.forEach { (key, value) -> putExtraValue(key, value) } }

    @JvmStatic
    fun start(context: Context, clazz: Class<out Activity>, vararg params: Pair<String, Any?>) =
            context.startActivity(createIntent(context, clazz, *params))

    @JvmStatic
    fun startActivity(context: Context, clazz: Class<out Activity>, vararg params: Pair<String, Any?>) = start(context, clazz, *params)

    /**
     * Takes an array instead of varargs and spreads it back into start.
     */
    @JvmStatic
    fun launch(context: Context, clazz: Class<out Activity>, params: Array<out Pair<String, Any?>>) = start(context, clazz, *params)

    @JvmStatic
    fun startForResult(activity: Activity, clazz: Class<out Activity>, requestCode: Int, vararg params: Pair<String, Any?>) =
            activity.startActivityForResult(createIntent(activity, clazz, *params), requestCode)

    @JvmStatic
    fun startActivityForResult(activity: Activity, clazz: Class<out Activity>, requestCode: Int, vararg params: Pair<String, Any?>) =
            startForResult(activity, clazz, requestCode, *params)

    /**
     * Branch order decides the overload: String before CharSequence, Bundle before Parcelable, and
     * Parcelable before Serializable, so a value that is both Parcelable and Serializable goes in
     * as Parcelable. Boxed types not listed, such as Short, are Serializable and take the last
     * branch; anything else throws.
     */
    private fun Intent.putExtraValue(key: String, value: Any?) {
        when (value) {
            // A bare null matches several overloads, so the cast picks one, and the extra is
            // stored with a null value.
            null -> putExtra(key, null as Serializable?)
            is Int -> putExtra(key, value)
            is Long -> putExtra(key, value)
            is Boolean -> putExtra(key, value)
            is Double -> putExtra(key, value)
            is Float -> putExtra(key, value)
            is String -> putExtra(key, value)
            is CharSequence -> putExtra(key, value)
            is Bundle -> putExtra(key, value)
            is Parcelable -> putExtra(key, value)
            is Serializable -> putExtra(key, value)
            else -> throw IllegalArgumentException("Extra $key of type ${value.javaClass.name} cannot be put in an Intent")
        }
    }
}

fun start(context: Context, clazz: Class<out Activity>, vararg params: Pair<String, Any?>) = ActivityNavigator.start(context, clazz, *params)

/**
 * Without this name the extension would compile to the same static signature as the start function
 * above, start(Context, Class, Pair[]), and the two would clash.
 */
@JvmName("startFrom")
fun Context.start(clazz: Class<out Activity>, vararg params: Pair<String, Any?>) = ActivityNavigator.start(this, clazz, *params)

fun FragmentActivity.launchActivity(clazz: Class<out Activity>, vararg params: Pair<String, Any?>) = ActivityNavigator.start(this, clazz, *params)

fun AppCompatActivity.launchActivityForResult(clazz: Class<out Activity>, requestCode: Int, vararg params: Pair<String, Any?>) =
        ActivityNavigator.startForResult(this, clazz, requestCode, *params)
