/*
 * Fixed description of one switch: the JSON key it is read from, the type that picks how
 * SwitchCenter parses it, a fallback value and the rule for later updates. The three-argument
 * constructor sets the rule to DELAY, under which SwitchCenter ignores or narrows updates to a
 * stored value.
 */
package com.alipay.mobile.rome.syncsdk.config;

public class SwitchInfo {

    //开关名
    private final String key;
    //开关类型
    private final SwitchType type;
    //开关默认值
    private final Object defaultValue;
    //开关生效规则
    private final SwitchEffectRule enableRule;

    SwitchInfo(String key, SwitchType type, Object defaultValue) {
        this.key = key;
        this.type = type;
        this.defaultValue = defaultValue;
        this.enableRule = SwitchEffectRule.DELAY;
    }

    SwitchInfo(String key, SwitchType type, Object defaultValue, SwitchEffectRule enableRule) {
        this.key = key;
        this.type = type;
        this.defaultValue = defaultValue;
        this.enableRule = enableRule;
    }

    public String getKey() {
        return key;
    }

    public SwitchType getType() {
        return type;
    }

    /**
     * SwitchCenter uses this only when it is a Boolean, for gray and bool switches; otherwise
     * false applies.
     */
    public Object getDefaultValue() {
        return defaultValue;
    }

    public SwitchEffectRule getEnableRule() {
        return enableRule;
    }
}
