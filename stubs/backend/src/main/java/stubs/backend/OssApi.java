package stubs.backend;

import static stubs.backend.Backend.m;

import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * Stand-in for the app's image upload: the upload token (legacy / devkit
 * static-service/oss/p/v1/uploadInfo -> OssTokenBean) and the OSS form-upload target itself
 * (POST /oss/upload, multipart OSSAccessKeyId, policy, Signature, key, file), with the stored file
 * served back under the download link (GET /oss/files/{key}). The policy names the key prefix and
 * expiry, and the signature is checked against it.
 */
final class OssApi {

    static void register(Backend.Router r) {
        r.get("static-service/oss/p/v1/uploadInfo", req -> {
            Map<String, Object> user = req.userOrNull();
            String prefix = "img/" + (user == null ? "guest" : user.get("userId")) + "/" + req.store.next() + "_";
            long expiry = System.currentTimeMillis() / 1000 + 10 * 60;
            // The policy is the Base64 of the key prefix and expiry joined by a bar, whereas an
            // OSS form policy is a Base64 JSON document with an expiration and conditions.
            String policy = java.util.Base64.getEncoder().encodeToString((prefix + "|" + expiry).getBytes(StandardCharsets.UTF_8));
            String base = "http://127.0.0.1:" + req.ex.getLocalAddress().getPort();
            return m("accessKeyId", "stand-in", "OSSAccessKeyId", "stand-in", "policy", policy,
                    "signature", ImApi.userSig(policy, expiry), "Signature", ImApi.userSig(policy, expiry),
                    "key", prefix, "address", base + "/oss/upload", "downloadLink", base + "/oss/files/" + prefix,
                    "validMinutes", 10, "expire", expiry);
        });
        r.postPrefix("oss/upload", req -> {
            Multipart form = Multipart.parse(req);
            String policy = form.field("policy");
            String key = form.field("key");
            if (policy == null || key == null || form.file == null) return new Backend.Raw(400, m("message", "缺少上传字段"));
            String[] p = new String(java.util.Base64.getDecoder().decode(policy), StandardCharsets.UTF_8).split("\\|");
            long expiry = Long.parseLong(p[1]);
            if (!ImApi.userSig(policy, expiry).equals(form.field("Signature")) || !key.startsWith(p[0])
                    || expiry < System.currentTimeMillis() / 1000) {
                return new Backend.Raw(403, m("message", "签名无效或已过期"));
            }
            synchronized (req.store) {
                req.store.uploads.put(key, form.file);
            }
            return new Backend.Raw(204, "");
        });
        r.getPrefix("oss/files/", req -> {
            byte[] bytes;
            synchronized (req.store) {
                bytes = req.store.uploads.get(req.path.substring("/oss/files/".length()));
            }
            return bytes == null ? new Backend.Raw(404, m("message", "文件不存在")) : new Backend.Raw(200, bytes);
        });
    }

    /** The fields and the one file of a multipart/form-data body. */
    static final class Multipart {
        final Map<String, String> fields = new java.util.HashMap<>();
        byte[] file;

        String field(String name) {
            return fields.get(name);
        }

        static Multipart parse(Backend.Req req) {
            Multipart out = new Multipart();
            String type = String.valueOf(req.header("Content-Type"));
            int b = type.indexOf("boundary=");
            if (b < 0) return out;
            byte[] body = req.raw;
            byte[] boundary = ("--" + type.substring(b + 9).replace("\"", "")).getBytes(StandardCharsets.ISO_8859_1);
            int pos = indexOf(body, boundary, 0);
            while (pos >= 0) {
                int start = pos + boundary.length + 2;
                int next = indexOf(body, boundary, start);
                if (next < 0 || start >= body.length) break;
                int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
                String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
                byte[] content = java.util.Arrays.copyOfRange(body, headerEnd + 4, next - 2);
                java.util.regex.Matcher name = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(headers);
                if (name.find()) {
                    // Any part with a filename is taken as the file, and a later one replaces an
                    // earlier one, whereas OSS reads the file from the field named file, which
                    // must come last in the form.
                    if (headers.contains("filename=")) out.file = content;
                    else out.fields.put(name.group(1), new String(content, StandardCharsets.UTF_8));
                }
                pos = next;
            }
            return out;
        }

        private static int indexOf(byte[] hay, byte[] needle, int from) {
            outer:
            for (int i = Math.max(0, from); i <= hay.length - needle.length; i++) {
                for (int j = 0; j < needle.length; j++) if (hay[i + j] != needle[j]) continue outer;
                return i;
            }
            return -1;
        }
    }

    private OssApi() {}
}
