// Stand-in for mPaaS Nebula (the H5 container; mPaaS is not served). The pull-to-refresh header of a page.
package com.alipay.mobile.nebula.view;

public interface H5PullHeaderView {
}
