package stubs.backend;

import static stubs.backend.Backend.m;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the app's gateway: access keys, captcha login, sessions and the user record
 * (HNet UserRepository paths, devkit IAccessKeyService, legacy IUserService / IVersionService).
 * One-click sign-in is a sign-in service that is not rebuilt: it refuses. WeChat sign-in takes the code
 * for the WeChat account (no WeChat server here to exchange it): an account with a phone bound signs in,
 * another is sent to bind one, which a captcha login carrying its accountId does.
 */
final class AuthApi {

    static boolean isAccessKeyPath(String path) {
        return path.endsWith("/getAccessKey");
    }

    static void register(Backend.Router r) {
        // devkit: data is the key itself; legacy: AccessKeyBean {accessKey}.
        r.legacyPost("capp-api/account/device/v1.0/getAccessKey", req -> req.store.issueAccessKey());
        r.legacyPost("capp-api/account/device/v1.1/getAccessKey", req -> m("accessKey", req.store.issueAccessKey()));

        Backend.Handler sendCaptcha = req -> {
            String mobile = req.param("mobile", req.param("phone"));
            req.store.sendCaptcha(req.param("areaCode", "86"), mobile);
            return m("uid", mobile);
        };
        r.post("capp-api/login/v1.0/c/sendLoginCaptcha", sendCaptcha);
        r.get("capp-api/login/v1.0/c/sendLoginCaptcha", sendCaptcha);
        r.legacyPost("capp-api/login/v1.0/c/sendVoiceCaptcha", sendCaptcha);

        // CaptchaLoginBean {userInfo: UserBean, userToken}
        r.post("capp-api/login/v1.0/c/mobileCaptchaLogin", req -> {
            Map<String, Object> user = req.store.login(req.param("areaCode", "86"), req.param("mobile", req.param("phone")),
                    req.param("captcha", req.param("code")));
            if (req.param("accountId") != null) req.store.bindWechat(req.param("accountId"), (String) user.get("mobile"));
            return m("userInfo", userBean(user), "userToken", user.get("userToken"));
        });
        r.legacyPost("capp-api/login/v1.0/c/oneClickLogin", req -> {
            throw new Backend.ApiError(400, "一键登录不可用，请使用验证码登录");
        });
        // WechatLoginBean {loginDirectly, userInfo, userToken} or {loginDirectly: false, accountId}
        r.legacyPost("capp-api/login/v1.0/c/wechatLogin", req -> {
            String accountId = "wx" + req.param("code", "");
            String mobile = req.store.wechatMobile(accountId);
            if (mobile == null) return m("loginDirectly", false, "accountId", accountId);
            Map<String, Object> user = req.store.openSession(null, mobile);
            return m("loginDirectly", true, "userInfo", userBean(user), "userToken", user.get("userToken"));
        });

        r.legacyGet("capp-api/v1.0/logout", req -> {
            req.user();
            req.store.logout(req.header("ut"));
            return null;
        });
        r.legacyPost("user-service/userLogin/c/v1.0/userCancellation", req -> {
            req.user();
            req.store.cancelAccount(req.header("ut"));
            return null;
        });
        r.legacyPost("capp-api/individual/v1.0/updateNickName", req -> {
            Map<String, Object> user = req.user();
            String nick = req.param("nickName", "").trim();
            if (nick.isEmpty() || nick.length() > 20) throw new Backend.ApiError(400, "昵称需为1-20个字");
            user.put("nickName", nick);
            return null;
        });
        r.get("capp-api/user/c/v1.0/queryUserInfo", req -> userBean(req.user()));

        // Device and push registration: recorded against the device, nothing else follows from them.
        Backend.Handler device = req -> {
            String id = req.param("deviceId", req.param("deviceCode", req.header("deviceId")));
            if (id != null) req.store.devices.put(id, new LinkedHashMap<>(req.params));
            return null;
        };
        r.post("dlgapp-api/account/device/v1.0/updateDeviceCodes", device);
        r.legacyPost("capp-api/account/device/p/v1.0/updateDeviceCodes", device);
        r.post("message-tunnel-service/p/v1.0/push/device", device);
        r.post("message-tunnel-service/p/v1.0/push/click", req -> {
            if (req.param("pushId") == null) throw new Backend.ApiError(400, "pushId 不能为空");
            return null;
        });
    }

    /** The user as the app's UserBean reads it (legacy and devkit). */
    static Map<String, Object> userBean(Map<String, Object> user) {
        return m("userId", user.get("userId"), "userToken", user.get("userToken"), "ut", user.get("userToken"),
                "nickName", user.get("nickName"), "mobile", user.get("mobile"), "areaCode", user.get("areaCode"),
                "avatar", user.get("avatar"));
    }

    private AuthApi() {}
}
