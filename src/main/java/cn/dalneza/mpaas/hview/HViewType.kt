/*
 * Declares HViewTest, a top-level string constant holding h_view_test.
 */
package cn.dalneza.mpaas.hview

const val HViewTest : String = "h_view_test"
