package com.alipay.mobile.tinyapp.worker;

public final class R {
private R() {};

public static final class raw {
    public static final int create_worker = 0x7f120002;
    public static final int nb_workerjs = 0x7f12001C;
    public static final int nb_workerjs_v8 = 0x7f12001D;
    public static final int worker = 0x7f120028;
    public static final int workerjs_v8 = 0x7f120029;
    private raw() {};
}
}
