package cn.dalneza.kmp.data.repository
