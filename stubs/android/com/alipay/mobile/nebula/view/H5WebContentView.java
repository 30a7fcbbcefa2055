// Stand-in for mPaaS Nebula (the H5 container; mPaaS is not served). A replacement for a page's web content.
package com.alipay.mobile.nebula.view;

public interface H5WebContentView {
}
