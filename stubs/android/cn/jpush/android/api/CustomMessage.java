// Stand-in for the JPush SDK's custom message (Jiguang push; not served): the text of a custom
// (pass-through) message that the SDK hands to the app's message receiver.
package cn.jpush.android.api;

public class CustomMessage {
    public String message;
}
