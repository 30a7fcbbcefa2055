// Stand-in for Ariver / Mriver (the mPaaS mini-program engine; not served). Title bar colour theme.
package com.mpaas.mriver.base.view;

public enum TitleBarTheme {
    LIGHT, DARK
}
