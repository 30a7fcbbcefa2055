/*
 * Builds the "mine" screen as a Box that layers three children: a full-width background image, a
 * scrolling list of section widgets, and a row of two icons pinned to the top end corner. Box
 * draws its children in the order they are declared, so the list paints over the image and the
 * icon row paints over both.
 */
package com.brimeria.kmp.capp.pages.mine

import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.navigation.NavHostController
import androidx.navigation.compose.rememberNavController

import capp.shared.generated.resources.Res
import capp.shared.generated.resources.mine_bg
import capp.shared.generated.resources.official_accounts
import capp.shared.generated.resources.setting

import cn.dalneza.kmp.theme.hdp

import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.ui.tooling.preview.Preview

@Composable
fun MyPage(navController: NavHostController) {
    // The background colour is ARGB: an alpha of 0x33 makes the light grey about 20% opaque. Keep
    // the image, list and row in this order, or the icons can end up hidden under the list.
    Box(
        modifier = Modifier.fillMaxSize().background(Color(0x33CCCCCC)),
        contentAlignment = Alignment.TopStart
    ) {
        // background
        Image(
            painter = painterResource(resource = Res.drawable.mine_bg),
            contentDescription = null,
            modifier = Modifier.fillMaxWidth(),
            contentScale = ContentScale.FillBounds
        )

        // content
        LazyColumn {
            // The background image sits outside the LazyColumn, so it stays fixed while these
            // sections scroll over it. The sections appear top to bottom in this item order.
            item { MineUserInfoWidget() }
            item { MineNonMemberWidget() }
            item { MineOrderWidget() }
            item { MineOrderToolWidget() }
            item { MineServiceWidget() }
            item { MineCallWidget() }
            item { MineVendorWidget() }
            item { MineDownloadWidget() }
        }

        // float header
        Row(
            modifier = Modifier.align(alignment = Alignment.TopEnd).padding(top = 96.hdp, end = 36.hdp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // The padding is applied before the size, so it adds a 24 hdp gap to the right of this
            // 44 hdp icon. That separates it from the settings icon.
            Image(
                painter = painterResource(resource = Res.drawable.official_accounts),
                contentDescription = null,
                modifier = Modifier.padding(end = 24.hdp).size(44.hdp)
            )
            Image(
                painter = painterResource(resource = Res.drawable.setting),
                contentDescription = null,
                modifier = Modifier.size(44.hdp)
            )
        }
    }
}

@Preview
@Composable
fun MyPagePreview() {
    // A preview has no navigation host of its own, so a remembered controller is created just to
    // satisfy the parameter.
    MyPage(navController = rememberNavController())
}
