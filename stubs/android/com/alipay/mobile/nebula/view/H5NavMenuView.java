// Stand-in for mPaaS Nebula (the H5 container; mPaaS is not served). A page's navigation menu.
package com.alipay.mobile.nebula.view;

public interface H5NavMenuView {
}
