/*
 * Holds a private success status value of 200, visible only within this file.
 */
package cn.dalneza.kmp.data.repository

private const val API_STATUS_SUCCESS = 200
