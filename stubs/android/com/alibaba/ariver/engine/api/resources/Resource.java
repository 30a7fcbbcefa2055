// Stand-in for Ariver (the mPaaS mini-program engine; not served): one file of a page package.
package com.alibaba.ariver.engine.api.resources;

import java.io.InputStream;

public interface Resource {
    InputStream getStream();
}
