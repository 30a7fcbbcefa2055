package preference

import android.content.Context
import android.content.SharedPreferences

/**
 * Key-value settings of the legacy layer in one preferences file; init(context) is called from
 * ApplicationBase.onMainProcess.
 */
class SharedPreferenceManager private constructor() {

    private var preferences: SharedPreferences? = null

    fun init(context: Context) {
        preferences = context.applicationContext.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE)
    }

    private fun prefs(): SharedPreferences = preferences!!

    @JvmOverloads
    fun getString(key: String?, defValue: String? = null): String? = prefs().getString(key, defValue)

    fun putString(key: String?, value: String?) {
        prefs().edit().putString(key, value).apply()
    }

    fun getBoolean(key: String?): Boolean = prefs().getBoolean(key, false)

    fun putBoolean(key: String?, value: Boolean) {
        prefs().edit().putBoolean(key, value).apply()
    }

    /** The stored Long, 0 when the key was never saved. */
    fun getLong(key: String?): Long = prefs().getLong(key, 0L)

    fun putLong(key: String?, value: Long) {
        prefs().edit().putLong(key, value).apply()
    }

    /**
     * The stored Int, or null when the key was never saved.
     */
    fun getInteger(key: String?): Int? = if (prefs().contains(key)) prefs().getInt(key, 0) else null

    /**
     * The stored value of the type of defValue, or defValue when the key is absent.
     */
    @Suppress("UNCHECKED_CAST")
    fun <T> getValue(key: String?, defValue: T): T? = (prefs().all[key] as T?) ?: defValue

    /**
     * Stores by the value's type; null removes the key.
     */
    fun put(key: String?, value: Any?) {
        val editor = prefs().edit()
        when (value) {
            null -> editor.remove(key)
            is String -> editor.putString(key, value)
            is Int -> editor.putInt(key, value)
            is Long -> editor.putLong(key, value)
            is Float -> editor.putFloat(key, value)
            is Boolean -> editor.putBoolean(key, value)
            else -> editor.putString(key, value.toString())
        }
        editor.apply()
    }

    fun remove(key: String?) {
        prefs().edit().remove(key).apply()
    }

    companion object {
        private const val FILE_NAME = "shared_preference_manager"
        private val INSTANCE = SharedPreferenceManager()

        @JvmStatic
        fun getInstance(): SharedPreferenceManager = INSTANCE
    }
}
