/*
 * Wrapper action name and param key that HBCJsPlugin uses to unwrap calls.
 */
package cn.dalneza.mpaas.plugin

const val H_JSAPI_DEFAULT_HBC = "hbcJsApi"

const val H_JSAPI_DEFAULT_EVENT = "event"
