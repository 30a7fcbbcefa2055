// Stand-in for Ariver / Mriver (the mPaaS mini-program engine; not served): the home button's
// typeface (key) and text (value).
package com.mpaas.mriver.base.view.spec

import android.graphics.Typeface

class TitleViewIconSpec(val homeButton: Map.Entry<Typeface, String>?)
