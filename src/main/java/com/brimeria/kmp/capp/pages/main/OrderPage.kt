/*
 * Builds the trip screen as a two-column staggered grid, topped by a full-width header image that
 * drifts and fades as the grid scrolls, with a white title bar laid over it that fades in over the
 * same range. Login status comes from HNetAuth.state, and a LaunchedEffect asks the
 * TravelViewModel for recommendations whenever that status becomes true. The grid shows a login
 * prompt while logged out and two section headings while logged in. Under the always-present
 * recommendation heading it lists the view model's recommendPoiList, or a single "Empty" cell when
 * that list has nothing. One grid state is read by the header's graphicsLayer and by the overlay
 * bar, so both follow the same scroll offset.
 */
package com.brimeria.kmp.capp.pages.main

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.staggeredgrid.LazyVerticalStaggeredGrid
import androidx.compose.foundation.lazy.staggeredgrid.StaggeredGridCells
import androidx.compose.foundation.lazy.staggeredgrid.StaggeredGridItemSpan
import androidx.compose.foundation.lazy.staggeredgrid.rememberLazyStaggeredGridState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavHostController
import androidx.navigation.compose.rememberNavController

import capp.shared.generated.resources.Res
import capp.shared.generated.resources.travel_bg

import cn.dalneza.kmp.base.net.HNetAuth
import cn.dalneza.kmp.data.repository.TravelRepository
import cn.dalneza.kmp.theme.hdp
import cn.dalneza.kmp.theme.hsp

import com.brimeria.kmp.capp.pages.travel.TravelViewModel
import com.brimeria.kmp.capp.router.navigateToLogin

import org.jetbrains.compose.resources.painterResource

@Composable
fun OrderPage(navController: NavHostController){
    // The factory lambda runs only when no TravelViewModel is already stored for the current
    // ViewModel owner, so later recompositions reuse the same model and repository instead of
    // building new ones.
    val model = viewModel<TravelViewModel>{
        TravelViewModel(TravelRepository())
    }
    // The state is created here, outside the grid, because the header layer and the overlay bar
    // below both read its scroll position.
    val state = rememberLazyStaggeredGridState()
    // collectAsState makes the page recompose on every emission of the auth state, so islogin and
    // the sections that depend on it stay current.
    val loginState = HNetAuth.state.collectAsState()
    val islogin = loginState.value.isLoggedIn()
    // Keyed on islogin, so the effect runs on first composition and again each time the flag
    // changes. A change to logged out starts no load.
    LaunchedEffect(islogin){
        if (islogin) {
            model.loadRecommendPoi()
        }
    }
    // The grid is composed first and the title bar last, so the bar is drawn on top of the
    // scrolling content.
    Box(
        modifier = Modifier.background(color = Color.White),
        contentAlignment = Alignment.TopStart
    ) {
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Every header and heading spans the full line. Only recommendation entries and the
            // "Empty" cell take a single column, which is where the two-column layout shows.
            LazyVerticalStaggeredGrid(
                columns = StaggeredGridCells.Fixed(2),
                state = state,
                verticalItemSpacing = 16.hdp,
                content = {
                    item(span = StaggeredGridItemSpan.FullLine) {
                        Box(
                            modifier = Modifier
                                .height(300.hdp)
                                .fillMaxWidth()
                                .graphicsLayer {
                                    // Moving the image down by half the pixel offset makes it
                                    // scroll at half the speed of the list. For example, an offset
                                    // of 100 px moves it 50 px.
                                    translationY = state.firstVisibleItemScrollOffset * 0.5f
                                    // Opacity falls linearly over 200 px of offset: 0 px gives 1,
                                    // 100 px gives 0.5, and 200 px gives 0.
                                    alpha = 1f - (state.firstVisibleItemScrollOffset / 200.toFloat())
                                },
                            contentAlignment = Alignment.TopStart
                        ) {
                            // 背景图片
                            Image(
                                painter = painterResource(Res.drawable.travel_bg),
                                contentDescription = null,
                                modifier = Modifier.fillMaxSize(),
                                contentScale = ContentScale.FillBounds
                            )
                            // Drawn after the image inside the same Box, so the title sits over
                            // the picture, pinned to its bottom-left corner with 32.hdp padding.
                            Text(
                                text = "我的行程",
                                modifier = Modifier.padding(32.hdp).align(Alignment.BottomStart),
                                color = Color.White,
                                fontSize = 42.hsp
                            )
                        }
                    }
                    if (!islogin) {
                        // Added only while logged out. It takes the place of the two logged-in
                        // headings, so exactly one of the two blocks is in the grid at a time.
                        item(span = StaggeredGridItemSpan.FullLine) {
                            Column(
                                modifier = Modifier.fillMaxWidth().padding(48.hdp),
                                verticalArrangement = Arrangement.Top,
                                horizontalAlignment = Alignment.Start
                            ) {
                                Text(
                                    text = "登录后查看我的行程",
                                    modifier = Modifier.padding(top = 24.hdp).fillMaxWidth(),
                                    textAlign = TextAlign.Center
                                )
                                // Sends the controller and the literal "OrderPage" to
                                // navigateToLogin. The page itself changes only once
                                // HNetAuth.state reports a login.
                                Button(
                                    onClick = {
                                        navigateToLogin(navController, "OrderPage")
                                    },
                                    modifier = Modifier.padding(16.hdp).fillMaxWidth().height(100.hdp),
                                    shape = RoundedCornerShape(16.hdp),
                                    colors = ButtonDefaults.buttonColors(
                                        containerColor = Color(0xFFFE4F3A),
                                        contentColor = Color.White,
                                    ),
                                ) {
                                    Text(
                                        text = "一键登录",
                                        fontSize = 32.hsp,
                                        fontWeight = FontWeight.Bold,
                                        modifier =Modifier
                                            .fillMaxWidth(),
                                        textAlign = TextAlign.Center
                                    )
                                }
                            }

                        }
                    }
                    if(islogin) {
                        // Logged-in sections render headings only. No content for them is placed
                        // in the grid here.
                        item(span = StaggeredGridItemSpan.FullLine) {
                            Column(
                                modifier = Modifier.fillMaxWidth().padding(24.hdp),
                                verticalArrangement = Arrangement.Top,
                                horizontalAlignment = Alignment.Start
                            ) {
                                Text(
                                    text = "代付款",
                                    fontSize = 32.hsp,
                                    fontWeight = FontWeight.Bold,
                                    modifier = Modifier.fillMaxWidth(),
                                )
                            }
                        }
                        item(span = StaggeredGridItemSpan.FullLine) {
                            Column(
                                modifier = Modifier.fillMaxWidth().padding(24.hdp),
                                verticalArrangement = Arrangement.Top,
                                horizontalAlignment = Alignment.Start
                            ) {
                                Text(
                                    text = "待行程",
                                    fontSize = 32.hsp,
                                    fontWeight = FontWeight.Bold,
                                    modifier = Modifier.fillMaxWidth(),
                                )
                            }
                        }
                    }
                    item(span = StaggeredGridItemSpan.FullLine) {
                        Column(
                            modifier = Modifier.fillMaxWidth().padding(24.hdp),
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.Start
                        ) {
                            // This heading is outside both login branches, so it appears in either
                            // state.
                            Text(
                                text = "为你推荐",
                                fontSize = 32.hsp,
                                fontWeight = FontWeight.Bold,
                                modifier = Modifier.fillMaxWidth(),
                            )
                        }
                    }
                    if (model.recommendPoiList.isNotEmpty()) {
                        // Adds one single-column item per entry, in list order and without keys.
                        // Entries are nullable, so a null entry or a null nameCn renders as "Item
                        // null" through string interpolation.
                        model.recommendPoiList.forEach { bean ->
                            item {
                                Text("Item ${bean?.nameCn}", modifier = Modifier.padding(32.hdp))
                            }
                        }
                    } else {
                        // This cell shows whenever the list is empty: while logged out, before the
                        // load finishes, or when the load returns nothing.
                        item {
                            Column(
                                modifier = Modifier.fillMaxWidth().height(300.hdp),
                                verticalArrangement = Arrangement.Center,
                                horizontalAlignment = Alignment.CenterHorizontally
                            ) {
                                Text(text = "Empty")
                            }
                        }
                    }
                }
            )
        }
        // 随列表滚动渐显的顶部标题栏
        Box(
            modifier = Modifier.background(color = Color(1f, 1f, 1f, if(state.firstVisibleItemIndex >=1) 1.0f else (state.firstVisibleItemScrollOffset / 200.toFloat()).coerceAtMost(1f))).height(200.hdp).fillMaxWidth().alpha(if(state.firstVisibleItemIndex < 1) (state.firstVisibleItemScrollOffset / 200.toFloat()).coerceAtMost(1f) else 1.0f).padding(start = 32.hdp,top = 32.hdp),
            contentAlignment = Alignment.TopStart
        ) {
            // In the enclosing bar, both the background color's alpha and the .alpha modifier
            // equal min(offset / 200, 1) while the header is the first visible item, and 1 once it
            // has scrolled past. For example, an offset of 50 gives 0.25. The background comes
            // before .alpha in the modifier chain, so it is not multiplied by it. The color alpha
            // fades the bar, and .alpha fades only this title.
            Text(
                text = "我的行程",
                modifier = Modifier.align(Alignment.CenterStart),
                fontSize = 42.hsp,
            )
        }
    }

}
/**
 * Composes the page with a NavHostController remembered locally, so no outer navigation graph is
 * needed.
 */
@Composable
fun OrderPagePreview(){
    OrderPage(navController = rememberNavController())
}
