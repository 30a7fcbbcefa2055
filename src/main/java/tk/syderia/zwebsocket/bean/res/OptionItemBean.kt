/*
 * Describes one option entry from a message, with a name, a value and a numeric type.
 */
package tk.syderia.zwebsocket.bean.res

class OptionItemBean {
    var value: String? = null
    /**
     * Defaults to 0, which matches none of the type codes below.
     */
    var type = 0
    var name: String? = null

    companion object {
        /**
         * 常见问题
         */
        const val TYPE_QUESTION = 1

        /**
         * 目录
         */
        const val TYPE_DIRECTORY = 2

        /**
         * 服务
         */
        const val TYPE_SERVICES = 3

        /**
         * 再次发起
         */
        const val TYPE_AGAIN = 4
    }
}
