/*
 * Supplies the fixed, state-free pieces of the service selection list as shared top-level lambdas:
 * section headers, empty-state rows and a divider used as lazy-list item bodies, plus one pager
 * page renderer. Only the page lambda reads input, the index the pager passes in; everything else
 * renders the same each time.
 */
package com.brimeria.kmp.capp.pages.travelorder.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import cn.dalneza.kmp.theme.hdp
import cn.dalneza.kmp.theme.hsp

/**
 * Start and end padding of 40 match the divider's 40 horizontal inset, so header text and divider
 * line up.
 */
internal val SelectServiceFreeUpgradeTextItem: @Composable LazyItemScope.() -> Unit = { Text(
                    "这些服务，您可以免费升级",
                    modifier = Modifier.padding(start = 40.hdp, top = 16.hdp, end = 40.hdp, bottom = 16.hdp),
                    color = Color(0xFF757575),
                    fontSize = 28.hsp,
                    fontWeight = FontWeight.SemiBold,
                    lineHeight = 36.hsp,
                ) }

/**
 * Shown in place of the free-upgrade rows; the message says no services can be upgraded for free.
 */
internal val SelectServiceEmptyFreeUpgradeItem: @Composable LazyItemScope.() -> Unit = { EmptyServiceText("暂无可免费升级的服务") }

internal val SelectServiceFreeAddOnDividerItem: @Composable LazyItemScope.() -> Unit = { Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    Spacer(modifier = Modifier.height(32.hdp))
                    // Padding comes before height and background, so the 2-high line is drawn
                    // inset 40 from each side rather than edge to edge.
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 40.hdp)
                            .height(2.hdp)
                            .background(Color(0xFFF2F5FA)),
                    )
                } }

internal val SelectServicePaidAddOnTextItem: @Composable LazyItemScope.() -> Unit = { Text(
                    "付费加购服务，行程更舒适",
                    modifier = Modifier.padding(start = 40.hdp, top = 16.hdp, end = 40.hdp, bottom = 16.hdp),
                    color = Color(0xFF757575),
                    fontSize = 28.hsp,
                    fontWeight = FontWeight.SemiBold,
                    lineHeight = 36.hsp,
                ) }

internal val SelectServiceEmptyPaidAddOnItem: @Composable LazyItemScope.() -> Unit = { EmptyServiceText("暂无可付费加购的服务") }

/**
 * page must be a valid index into defaultMoreDemandExamples, so the pager's page count has to stay
 * within its size; for example, three examples allow pages 0 to 2.
 */
internal val SelectServiceMoreDemandPage: @Composable PagerScope.(page: Int) -> Unit = { page -> Text(
                defaultMoreDemandExamples[page],
                modifier = Modifier.fillMaxWidth(),
                color = Color(0xFF757575),
                fontSize = 28.hsp,
                lineHeight = 42.hsp,
            ) }
