// Stand-in for the WeChat-pay module's request parameters (pay.WxPayParams, module not served):
// the signed fields the server issues, handed to WeChat Pay as they are. Payment itself is not
// rebuilt.
package pay

class WxPayParams {
    var appId: String? = null
    var nonceStr: String? = null
    var packageInfo: String? = null
    var mchId: String? = null
    var prepayId: String? = null
    var sign: String? = null
    var timestamp: String? = null
}
