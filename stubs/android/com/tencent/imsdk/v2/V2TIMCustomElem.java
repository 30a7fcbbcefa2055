// Stand-in for the Tencent Cloud IM SDK (V2TIM): custom (JSON card) content of a message.
package com.tencent.imsdk.v2;

public class V2TIMCustomElem {
    private final byte[] data;
    private String description;
    private byte[] extension;

    V2TIMCustomElem(byte[] data) {
        this.data = data == null ? new byte[0] : data;
    }

    public byte[] getData() {
        return data;
    }

    public String getDescription() {
        return description;
    }

    public byte[] getExtension() {
        return extension;
    }

    void set(String description, byte[] extension) {
        this.description = description;
        this.extension = extension;
    }
}
