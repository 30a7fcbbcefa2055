/*
 * Builds a nested JSONObject describing a statistics event from five string parts, set in the
 * constructor or through the chainable setters below. Property keys are turned from underscore
 * form into lower camel case, and the event name joins the parts in camel case. checkData is
 * separate from getEventBean, so callers that need all parts non-empty must call it themselves.
 */
package com.evnevex.custom.core.statistic.bean

import android.text.TextUtils
import org.json.JSONObject

class AvroBean(predicate: String, attributive: String, accusatival: String, path: String, desc: String) {
    private var predicate: String
    private var attributive: String
    var accusatival: String
    private var path: String
    private var desc: String

    init {
        this.predicate = predicate
        this.attributive = attributive
        this.accusatival = accusatival
        this.path = path
        this.desc = desc
    }

    companion object {
        fun toLowerCaseFirstOne(s: String): String {
            // Only the first character is lowered, so "EventName" becomes "eventName"; an empty
            // string throws because s[0] is read without a length check.
            return if (Character.isLowerCase(s[0])) s else StringBuilder().append(Character.toLowerCase(s[0])).append(s.substring(1)).toString()
        }
    }

    private fun captureName(name: String): String {
        val cs = name.toCharArray()
        if ('a' <= cs[0] && 'z' >= cs[0]) {
            // Subtracting 32 turns an ASCII lowercase letter into its uppercase form, e.g. 'b'
            // (98) becomes 'B' (66); any other first character is left as it is.
            cs[0] -= 32
        }
        return String(cs)
    }


    private fun changeWord(str: String): String {//要改变的单词

        val array = str.split("_").toTypedArray()

        val des = StringBuilder()
        for (i in array.indices) {
            // Every part except the first is capitalized, so "order_id" splits into [order, id]
            // and becomes "orderId"; an empty part, as from "a__b", throws in captureName.
            if (i > 0) {
                array[i] = captureName(array[i])
            }
            des.append(array[i])
        }

        return des.toString()
    }

    fun predicate(predicate: String): AvroBean {
        this.predicate = predicate
        return this
    }

    fun attributive(attributive: String): AvroBean {
        this.attributive = attributive
        return this
    }

    fun accusatival(accusatival: String): AvroBean {
        this.accusatival = accusatival
        return this
    }

    fun path(path: String): AvroBean {
        this.path = path
        return this
    }

    fun desc(desc: String): AvroBean {
        this.desc = desc
        return this
    }

    fun checkData(): Boolean {
        return !TextUtils.isEmpty(predicate)
                && !TextUtils.isEmpty(attributive)
                && !TextUtils.isEmpty(accusatival)
                && !TextUtils.isEmpty(path)
                && !TextUtils.isEmpty(desc)
    }

    val eventType: String
        get() = toLowerCaseFirstOne(predicate) + captureName(attributive) + captureName(accusatival)


    /**
     * Returns {attributiveAccusatival: {eventType: {properties..., path, desc}}}, or null if any
     * step throws; a null properties object leaves only path and desc in the inner object.
     */
    fun getEventBean(properties: JSONObject?): JSONObject? {
        try {
            val json = JSONObject()
            properties?.keys()?.let {
                while (it.hasNext()) {
                    it.next()?.let { key ->
                        if (key.toString().equals("AbTest")) return@let
                        // A key such as "Order_Id" becomes "OrderId" through changeWord and then
                        // "orderId"; values are stored as strings.
                        json.put(toLowerCaseFirstOne(changeWord(key.toString())), properties.getString(key.toString()).toString())
                    }
                }
            }

            // path and desc are put after the properties, so they overwrite any property whose
            // converted key is "path" or "desc".
            json.put("path", path)
            json.put("desc", desc)

            val jsonEvent = JSONObject()
            jsonEvent.put(this.eventType, json)

            val jsonName = JSONObject()
            jsonName.put(toLowerCaseFirstOne(attributive) + captureName(accusatival), jsonEvent)

            return jsonName
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return null
    }

}
