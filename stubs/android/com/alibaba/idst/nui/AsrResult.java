// Stand-in for the Aliyun NUI speech SDK (com.alibaba.idst.nui, not served): a recognition result.
package com.alibaba.idst.nui;

public class AsrResult {
    /** The service's whole JSON reply for this event. */
    public String allResponse;

    public AsrResult(String allResponse) {
        this.allResponse = allResponse;
    }
}
