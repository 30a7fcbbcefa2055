// Stand-in for Ariver (the mPaaS mini-program engine; not served). A bridge extension's access rule
// (none: the plain host lets every page call every action).
package com.alibaba.ariver.kernel.api.security;

public interface Permission {
}
