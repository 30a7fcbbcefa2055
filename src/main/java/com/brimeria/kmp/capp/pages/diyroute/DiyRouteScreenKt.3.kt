package com.brimeria.kmp.capp.pages.diyroute
