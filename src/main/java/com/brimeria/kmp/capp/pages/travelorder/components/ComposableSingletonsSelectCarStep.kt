/*
 * Keeps fixed, argument-free composable content for the car selection step as top-level values, so
 * each lambda is a single shared instance. Two are lazy-list item bodies that add vertical gaps;
 * the third is a standalone notice.
 */
package com.brimeria.kmp.capp.pages.travelorder.components

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import cn.dalneza.kmp.theme.hdp
import cn.dalneza.kmp.theme.hsp

internal val SelectCarStepSpacer20Item: @Composable LazyItemScope.() -> Unit = { Spacer(modifier = Modifier.height(20.hdp)) }

internal val SelectCarStepSpacer48Item: @Composable LazyItemScope.() -> Unit = { Spacer(modifier = Modifier.height(48.hdp)) }

/**
 * Has no receiver, so it fits any composable slot; fillMaxWidth with center alignment centers the
 * note between the 64 side paddings.
 */
internal val SelectCarStepInfoText: @Composable () -> Unit = { Text(
                "车型卡片中的座位数和行李数仅用于筛选参考。",
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 64.hdp, vertical = 56.hdp),
                color = Color(0xFF666666),
                fontSize = 28.hsp,
                textAlign = TextAlign.Center,
                lineHeight = 42.hsp,
            ) }
