// Stand-in for the Tencent Cloud IM servers, held in this process: accounts checked by userSig,
// groups with their names and members (a group it doesn't hold is asked of the backend stand-in, which
// opens them and names their members), every user's conversations with their unread counts, and the
// message history. Users logged in one after another in this process (or tests) talk through it.
package com.tencent.imsdk.v2;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CompletableFuture;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

final class LocalImServer {
    static final int ERR_USER_SIG_EXPIRED = 70001;
    static final int ERR_USER_SIG_INVALID = 70003;

    private static final Map<String, Map<String, V2TIMConversation>> conversations = new LinkedHashMap<>();
    private static final Map<String, List<V2TIMMessage>> history = new LinkedHashMap<>();
    private static final Map<String, Set<String>> groups = new LinkedHashMap<>();
    private static final Map<String, String> groupNames = new LinkedHashMap<>();
    private static final Map<String, JSONObject> memberNames = new LinkedHashMap<>();
    private static final Map<String, Map<String, byte[]>> memberCustomInfo = new LinkedHashMap<>();
    private static final Map<String, Map<String, byte[]>> groupCustomInfo = new LinkedHashMap<>();
    private static final Map<String, String> groupNotification = new LinkedHashMap<>();
    private static long seq;

    private LocalImServer() {}

    /**
     * Checks a userSig issued by the backend stand-in: base64url("imId:expiry:hexHmac"), the HMAC-SHA256
     * of "imId:expiry" under the shared secret (system property backend.imSecret). Returns 0 or an error code.
     */
    static int checkUserSig(String userID, String userSig) {
        try {
            String[] parts = new String(java.util.Base64.getUrlDecoder().decode(userSig), StandardCharsets.UTF_8).split(":");
            if (parts.length != 3 || !parts[0].equals(userID)) return ERR_USER_SIG_INVALID;
            if (!sign(parts[0] + ":" + parts[1]).equals(parts[2])) return ERR_USER_SIG_INVALID;
            if (Long.parseLong(parts[1]) < System.currentTimeMillis() / 1000) return ERR_USER_SIG_EXPIRED;
            return 0;
        } catch (Exception e) {
            return ERR_USER_SIG_INVALID;
        }
    }

    /** The hex HMAC-SHA256 of the text under the shared secret (system property backend.imSecret). */
    static String sign(String text) throws GeneralSecurityException {
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(System.getProperty("backend.imSecret", "im-stand-in").getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
        StringBuilder hex = new StringBuilder();
        for (byte b : mac.doFinal(text.getBytes(StandardCharsets.UTF_8))) hex.append(String.format("%02x", b));
        return hex.toString();
    }

    /**
     * The group's members. A group it doesn't hold is asked of the backend stand-in (at the app's api_url, see
     * V2TIMManager.initSDK): a group it opened starts with the name and the members it gives, the owner first,
     * with their names.
     * The request runs on a pool thread, as callers may be on the main thread, and the lookup waits for it.
     */
    private static Set<String> group(String groupID) {
        String apiUrl = V2TIMManager.getInstance().apiUrl;
        if (!groups.containsKey(groupID) && apiUrl != null) {
            JSONObject given = CompletableFuture.supplyAsync(() -> askBackend(apiUrl, groupID)).join();
            if (given != null) {
                Set<String> members = new LinkedHashSet<>();
                JSONArray ids = given.optJSONArray("members");
                for (int i = 0; i < ids.length(); i++) members.add(ids.optString(i));
                groups.put(groupID, members);
                groupNames.put(groupID, given.optString("groupName"));
                memberNames.put(groupID, given.optJSONObject("names"));
            }
        }
        return groups.get(groupID);
    }

    /** The backend stand-in's answer for a group (signed request, GET im/group), or null when it opened no such group. */
    private static JSONObject askBackend(String apiUrl, String groupID) {
        try {
            URLConnection conn = new URL(apiUrl + "im/group?groupId=" + URLEncoder.encode(groupID, "UTF-8")).openConnection();
            conn.setRequestProperty("sign", sign(groupID));
            try (InputStream in = conn.getInputStream()) {
                return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)).optJSONObject("data");
            }
        } catch (Exception e) {
            return null;
        }
    }

    static synchronized void join(String groupID, String userID) {
        Set<String> members = group(groupID);
        if (members == null) {
            members = new LinkedHashSet<>();
            groups.put(groupID, members);
        }
        members.add(userID);
    }

    static synchronized List<String> members(String groupID) {
        Set<String> members = group(groupID);
        return members == null ? new ArrayList<>() : new ArrayList<>(members);
    }

    static synchronized V2TIMGroupMemberFullInfo memberInfo(String groupID, String userID) {
        V2TIMGroupMemberFullInfo info = new V2TIMGroupMemberFullInfo();
        info.setUserID(userID);
        List<String> members = members(groupID);
        JSONObject names = memberNames.get(groupID);
        if (names != null) info.nickName = names.optString(userID);
        // The first member to join a group owns it.
        info.role = userID.equals(members.isEmpty() ? null : members.get(0))
                ? V2TIMGroupMemberFullInfo.V2TIM_GROUP_MEMBER_ROLE_OWNER : V2TIMGroupMemberFullInfo.V2TIM_GROUP_MEMBER_ROLE_MEMBER;
        Map<String, byte[]> custom = memberCustomInfo.get(groupID + "|" + userID);
        if (custom != null) info.setCustomInfo(new LinkedHashMap<>(custom));
        return info;
    }

    static synchronized void setMemberInfo(String groupID, V2TIMGroupMemberFullInfo info) {
        memberCustomInfo.put(groupID + "|" + info.getUserID(), new LinkedHashMap<>(info.getCustomInfo()));
    }

    /** The group's info, or null when no one has joined it. */
    static synchronized V2TIMGroupInfo groupInfo(String groupID) {
        if (group(groupID) == null) return null;
        V2TIMGroupInfo info = new V2TIMGroupInfo();
        info.setGroupID(groupID);
        info.setGroupName(groupNames.get(groupID));
        Map<String, byte[]> custom = groupCustomInfo.get(groupID);
        if (custom != null) info.setCustomInfo(new LinkedHashMap<>(custom));
        info.setNotification(groupNotification.get(groupID));
        return info;
    }

    static synchronized void setGroupNotification(String groupID, String notification) {
        groupNotification.put(groupID, notification);
    }

    /** Merges the custom fields into the group's. */
    static synchronized void setGroupCustomInfo(String groupID, Map<String, byte[]> custom) {
        Map<String, byte[]> fields = groupCustomInfo.get(groupID);
        if (fields == null) {
            fields = new LinkedHashMap<>();
            groupCustomInfo.put(groupID, fields);
        }
        fields.putAll(custom);
    }

    static String conversationID(String userID, String groupID) {
        return groupID != null ? "group_" + groupID : "c2c_" + userID;
    }

    /** Stores the message and returns the users whose conversation it entered (sender first). */
    static synchronized List<String> deliver(V2TIMMessage msg) {
        msg.seq = ++seq;
        msg.msgID = msg.sender + "-" + msg.seq;
        msg.timestamp = System.currentTimeMillis() / 1000;
        msg.status = V2TIMMessage.V2TIM_MSG_STATUS_SEND_SUCC;
        List<String> owners = new ArrayList<>();
        owners.add(msg.sender);
        if (msg.groupID != null) {
            join(msg.groupID, msg.sender);
            for (String m : groups.get(msg.groupID)) if (!m.equals(msg.sender)) owners.add(m);
        } else if (!msg.receiver.equals(msg.sender)) {
            owners.add(msg.receiver);
        }
        String historyKey = msg.groupID != null ? "group_" + msg.groupID : pairKey(msg.sender, msg.receiver);
        List<V2TIMMessage> list = history.get(historyKey);
        if (list == null) {
            list = new ArrayList<>();
            history.put(historyKey, list);
        }
        list.add(msg);
        for (String owner : owners) {
            String peer = msg.groupID != null ? msg.groupID : (owner.equals(msg.sender) ? msg.receiver : msg.sender);
            V2TIMConversation c = conversation(owner, msg.groupID != null ? V2TIMConversation.V2TIM_GROUP : V2TIMConversation.V2TIM_C2C, peer);
            c.lastMessage = msg;
            if (!owner.equals(msg.sender)) c.unreadCount++;
        }
        return owners;
    }

    private static String pairKey(String a, String b) {
        return a.compareTo(b) < 0 ? "c2c_" + a + "|" + b : "c2c_" + b + "|" + a;
    }

    static synchronized V2TIMConversation conversation(String owner, int type, String peer) {
        Map<String, V2TIMConversation> mine = conversations.get(owner);
        if (mine == null) {
            mine = new LinkedHashMap<>();
            conversations.put(owner, mine);
        }
        String id = type == V2TIMConversation.V2TIM_GROUP ? "group_" + peer : "c2c_" + peer;
        V2TIMConversation c = mine.get(id);
        if (c == null) {
            c = new V2TIMConversation(id, type, peer);
            mine.put(id, c);
        }
        return c;
    }

    static synchronized V2TIMConversation find(String owner, String conversationID) {
        Map<String, V2TIMConversation> mine = conversations.get(owner);
        V2TIMConversation c = mine == null ? null : mine.get(conversationID);
        return c == null ? null : c.copy();
    }

    /** The owner's conversations, latest message first. */
    static synchronized List<V2TIMConversation> list(String owner) {
        List<V2TIMConversation> out = new ArrayList<>();
        Map<String, V2TIMConversation> mine = conversations.get(owner);
        if (mine != null) for (V2TIMConversation c : mine.values()) out.add(c.copy());
        out.sort((a, b) -> Long.compare(b.lastMessage == null ? 0 : b.lastMessage.seq, a.lastMessage == null ? 0 : a.lastMessage.seq));
        return out;
    }

    static synchronized long totalUnread(String owner) {
        long total = 0;
        Map<String, V2TIMConversation> mine = conversations.get(owner);
        if (mine != null) for (V2TIMConversation c : mine.values()) total += c.unreadCount;
        return total;
    }

    /** Clears the unread count; false when the owner has no such conversation. */
    static synchronized boolean markRead(String owner, String conversationID) {
        Map<String, V2TIMConversation> mine = conversations.get(owner);
        V2TIMConversation c = mine == null ? null : mine.get(conversationID);
        if (c == null) return false;
        c.unreadCount = 0;
        return true;
    }

    /** Up to count messages before lastMsg (or the newest), newest first, as the SDK pages them. */
    static synchronized List<V2TIMMessage> history(String owner, String userID, String groupID, int count, V2TIMMessage lastMsg) {
        List<V2TIMMessage> list = history.get(groupID != null ? "group_" + groupID : pairKey(owner, userID));
        List<V2TIMMessage> out = new ArrayList<>();
        if (list == null) return out;
        for (int i = list.size() - 1; i >= 0 && out.size() < count; i--) {
            V2TIMMessage m = list.get(i);
            if (lastMsg == null || m.seq < lastMsg.seq) out.add(m);
        }
        return out;
    }

    /** The messages with these ids that the owner sent or received (in a chat or a group they are in). */
    static synchronized List<V2TIMMessage> find(String owner, List<String> msgIDs) {
        List<V2TIMMessage> out = new ArrayList<>();
        for (List<V2TIMMessage> list : history.values()) {
            for (V2TIMMessage m : list) {
                boolean mine = m.groupID != null ? groups.get(m.groupID).contains(owner) : owner.equals(m.sender) || owner.equals(m.receiver);
                if (mine && msgIDs.contains(m.msgID)) out.add(m);
            }
        }
        return out;
    }
}
