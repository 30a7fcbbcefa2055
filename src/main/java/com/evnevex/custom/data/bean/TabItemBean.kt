/*
 * Serializable tab entry holding a title and two integer values, with equality by reference.
 */
package com.evnevex.custom.data.bean

import java.io.Serializable

class TabItemBean(var title: String,
                  var tabIcon: Int,
                  var tabIconTitle: Int) : Serializable
