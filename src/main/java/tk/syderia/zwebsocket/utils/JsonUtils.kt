/*
 * Holds one Gson instance, built when the enum is initialised, that converts between JSON and
 * objects. Its type adapter picks the concrete message class for the base message type from the pt
 * field. fromJson accepts either JSON text or any object, which it first serialises and then
 * reparses into the target type. Both entry points log the exception message and return null on
 * failure rather than throwing.
 */
package tk.syderia.zwebsocket.utils

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import core.AppLogger
import java.lang.reflect.Type
import tk.syderia.zwebsocket.bean.HchatMsgBeanBase
import tk.syderia.zwebsocket.bean.HchatPacketMsgBean
import tk.syderia.zwebsocket.bean.res.ResActionMsgBean

/**
 * [描述] JsonUtils：json 与对象之间的转换
 */
enum class JsonUtils {
    INSTANCE;

    private var gson: Gson?
    // 尝试进行自动解析
    class HchatMsgBeanTypeAdapter : JsonSerializer<HchatMsgBeanBase>,
        JsonDeserializer<HchatMsgBeanBase> {
        override fun deserialize(
            json: JsonElement,
            typeOfT: Type,
            context: JsonDeserializationContext
        ): HchatMsgBeanBase? {
            try {
                // pt 1 maps to the packet bean and pt 2 to the action bean; any other value, a
                // missing pt, or a non-object element ends in null. Deserialising to the subclass
                // does not re-enter this adapter, because it is registered only for the exact base
                // type.
                when (json.asJsonObject.get("pt").asInt) {
                    1 -> return context.deserialize(json, HchatPacketMsgBean::class.java)
                    2 -> return context.deserialize(json, ResActionMsgBean::class.java)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

            return null
        }

        override fun serialize(
            src: HchatMsgBeanBase,
            typeOfSrc: Type,
            context: JsonSerializationContext
        ): JsonElement? {
            // Output uses the same pt mapping; any other pt value yields null.
            if (src.pt == 1) {
                return context.serialize(src, HchatPacketMsgBean::class.java)
            } else if (src.pt == 2) {
                return context.serialize(src, ResActionMsgBean::class.java)
            }
            return null
        }
    }

    init {
        gson = GsonBuilder()
            .registerTypeAdapter(HchatMsgBeanBase::class.java, HchatMsgBeanTypeAdapter())
            .create()
    }

    companion object {
        @JvmStatic
        fun <T> fromJson(o: Any?, type: Type?): T? {
            var model: T? = null
            try {
                // A String is parsed as JSON text; any other object is round-tripped through JSON,
                // e.g. turning a map into a bean of the given type.
                model = INSTANCE.gson!!.fromJson(if (o is String) o.toString() else INSTANCE.gson!!.toJson(o), type)
            } catch (e: Exception) {
                AppLogger.log("JsonUtils.class -> fromJson() -> getMessage:" + e.message)
            }
            return model
        }

        @JvmStatic
        fun toJson(o: Any?): String? {
            var json: String? = null
            try {
                // A String is encoded as a quoted JSON string literal, so abc comes back as "abc"
                // with the quotes included.
                json = if (o is String) INSTANCE.gson!!.toJson(o.toString()) else INSTANCE.gson!!.toJson(o)
            } catch (e: Exception) {
                AppLogger.log("JsonUtils.class -> toJson() -> getMessage:" + e.message)
            }
            return json
        }
    }
}
