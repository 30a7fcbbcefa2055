package com.evnevex.custom.data.bean

import java.io.Serializable

/**
 * Serializable tile with a title, an integer image and a type; hot defaults to false, but type
 * comes after it, so leaving hot out needs a named type argument.
 */
class PubuLiuBean(var title: String,
                  var image: Int,
                  var hot: Boolean = false,
                  var type: Int
                  ) : Serializable
