// Stand-in for Ariver / Mriver (the mPaaS mini-program engine; not served): a title bar colour set.
package com.mpaas.mriver.base.view.spec

class TitleViewStyleSpec(val titleTextColor: Int, val homeButtonColor: Int)
