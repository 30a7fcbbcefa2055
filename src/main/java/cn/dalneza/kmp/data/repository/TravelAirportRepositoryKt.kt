/*
 * Holds one file-private constant, the address of a static JSON configuration resource.
 */
@file:JvmName("TravelAirportRepositoryKt")

package cn.dalneza.kmp.data.repository

private const val AIRPORT_CONFIG_URL = "https://static.example/capp/json/config.json"
