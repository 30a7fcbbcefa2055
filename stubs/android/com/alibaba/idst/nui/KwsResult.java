// Stand-in for the Aliyun NUI speech SDK (com.alibaba.idst.nui, not served): a keyword-spotting
// result; the project never reads one.
package com.alibaba.idst.nui;

public class KwsResult {
}
