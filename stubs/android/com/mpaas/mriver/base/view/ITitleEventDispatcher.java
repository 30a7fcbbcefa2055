// Stand-in for Ariver / Mriver (the mPaaS mini-program engine; not served). Where a title bar reports its clicks.
package com.mpaas.mriver.base.view;

public interface ITitleEventDispatcher {
    void onBackPressed();

    void onTitleClick();

    void onHomeClick();
}
