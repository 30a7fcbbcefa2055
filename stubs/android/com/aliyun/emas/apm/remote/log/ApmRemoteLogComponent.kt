// Stand-in for Aliyun EMAS APM's remote log component (a remote service that no registry serves).
package com.aliyun.emas.apm.remote.log

class ApmRemoteLogComponent
