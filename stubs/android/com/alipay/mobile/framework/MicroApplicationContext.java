// Stand-in for mPaaS's framework context (com.alipay.mobile.framework, not served): handed to upgrade
// callbacks; nothing of it is used.
package com.alipay.mobile.framework;

public interface MicroApplicationContext {
}
