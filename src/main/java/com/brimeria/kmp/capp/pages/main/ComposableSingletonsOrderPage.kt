/*
 * Holds the fixed composable content for an order page: a full-width red call-to-action button, an
 * empty grid item, a section header and a tall blank filler. The header is a gray divider over a
 * title and an outlined wishlist button. Each piece is built once in a private val and returned by
 * an internal getter, so every access yields the same lambda instance. Two row lambdas serve only
 * as button content: lambda-3 wraps lambda-2, and lambda-6 wraps lambda-5. The four
 * LazyStaggeredGridItemScope lambdas have the receiver a staggered grid passes to its item
 * content.
 */
package com.brimeria.kmp.capp.pages.main

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import org.jetbrains.compose.resources.painterResource

import capp.shared.generated.resources.Res
import capp.shared.generated.resources.add_white
import capp.shared.generated.resources.dream
import capp.shared.generated.resources.right_gray_icon

import cn.dalneza.kmp.theme.hdp
import cn.dalneza.kmp.theme.hsp

/**
 * Property initializers run in declaration order on first access to the object. Since lambda-2 and
 * lambda-5 are read only inside lambda bodies during composition, moving them does not affect
 * initialization.
 */
object OrderPageSingletons {
  // Start of ComposableSingletons$OrderPageKt.lambda$625284271 in OrderPage.kt
  private val `lambda-1`: @Composable (RowScope.() -> Unit) = {
    Text(text = "登录")
  }
  // End of ComposableSingletons$OrderPageKt.lambda$625284271 in OrderPage.kt

  // Start of ComposableSingletons$OrderPageKt.lambda$-1610275940 in OrderPage.kt
  private val `lambda-2`: @Composable (RowScope.() -> Unit) = {
    Row(
      modifier = Modifier,
      horizontalArrangement = Arrangement.Start,
      verticalAlignment = Alignment.Top,
    ) {
      // A null contentDescription leaves the icon out of accessibility announcements. Only the
      // text beside it is read.
      Image(painter = painterResource(Res.drawable.add_white), contentDescription = null)
      // The 16 hdp start padding is the only gap between icon and slogan, because the row uses
      // Arrangement.Start with no spacing.
      Text(text = "体验定制游，让当地人带你玩", modifier = Modifier.padding(start = 16.hdp), fontSize = 32.hsp)
    }
  }
  // End of ComposableSingletons$OrderPageKt.lambda$-1610275940 in OrderPage.kt

  // Start of ComposableSingletons$OrderPageKt.lambda$-212047476 in OrderPage.kt
  private val `lambda-3`: @Composable (LazyStaggeredGridItemScope.() -> Unit) = {
    Button(
      onClick = {},
      modifier = Modifier.padding(start = 52.hdp, end = 52.hdp, bottom = 52.hdp)
        .fillMaxWidth()
        .height(100.hdp),
      shape = RoundedCornerShape(16.hdp),
      colors = ButtonDefaults.buttonColors(
        containerColor = Color(0xFFFE4F3A),
        contentColor = Color.White,
      ),
      content = `lambda-2`,
    )
  }
  // End of ComposableSingletons$OrderPageKt.lambda$-212047476 in OrderPage.kt

  // Start of ComposableSingletons$OrderPageKt.lambda$-1780412669 in OrderPage.kt
  private val `lambda-4`: @Composable (LazyStaggeredGridItemScope.() -> Unit) = {
  }
  // End of ComposableSingletons$OrderPageKt.lambda$-1780412669 in OrderPage.kt

  // Start of ComposableSingletons$OrderPageKt.lambda$171751847 in OrderPage.kt
  private val `lambda-5`: @Composable (RowScope.() -> Unit) = {
    Row(
      modifier = Modifier,
      horizontalArrangement = Arrangement.Start,
      verticalAlignment = Alignment.CenterVertically,
    ) {
      // Heart-style wishlist icon, label and arrow sit in one row and are centered vertically.
      // Icons of a different height from the text therefore line up on their middles.
      Image(painter = painterResource(Res.drawable.dream), contentDescription = null)
      // Asymmetric padding: 8 hdp separates the label from the leading icon and 4 hdp from the
      // trailing arrow.
      Text(text = "心愿单", modifier = Modifier.padding(start = 8.hdp, end = 4.hdp), fontSize = 28.hsp)
      // The trailing gray arrow hints that the button navigates. onClick is empty, so tapping it
      // currently does nothing.
      Image(painter = painterResource(Res.drawable.right_gray_icon), contentDescription = null)
    }
  }
  // End of ComposableSingletons$OrderPageKt.lambda$171751847 in OrderPage.kt

  // Start of ComposableSingletons$OrderPageKt.lambda$550302513 in OrderPage.kt
  private val `lambda-6`: @Composable (LazyStaggeredGridItemScope.() -> Unit) = {
    Column(
      horizontalAlignment = Alignment.Start,
      verticalArrangement = Arrangement.Top,
    ) {
      // A 24 hdp thick divider in a light gray forms a band separating this section from the item
      // above.
      HorizontalDivider(thickness = 24.hdp, color = Color(0xFFF6F6F6))
      // The 32 hdp padding applies on all four sides of the title row.
      Row(
        modifier = Modifier.padding(32.hdp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
      ) {
        // The bold title renders at the default text size, since no fontSize is given.
        Text(text = "发现当地玩乐", fontWeight = FontWeight.Bold)
        // As the row's only weighted child, the spacer takes all leftover width. This pushes the
        // button against the row's end edge.
        Spacer(modifier = Modifier.weight(1F))
        // The fixed 66 hdp height plus 16 hdp content padding on every side leaves 34 hdp
        // vertically for lambda-5's row. The 1 hdp gray border and white fill make it an outlined
        // button.
        Button(
          onClick = {},
          modifier = Modifier.height(66.hdp),
          shape = RoundedCornerShape(16.hdp),
          colors = ButtonDefaults.buttonColors(
            containerColor = Color.White,
            contentColor = Color.Gray,
          ),
          border = BorderStroke(1.0.hdp, Color.Gray),
          contentPadding = PaddingValues(16.hdp),
          content = `lambda-5`,
        )
      }
    }
  }
  // End of ComposableSingletons$OrderPageKt.lambda$550302513 in OrderPage.kt

  // Start of ComposableSingletons$OrderPageKt.lambda$-890024362 in OrderPage.kt
  private val `lambda-7`: @Composable (LazyStaggeredGridItemScope.() -> Unit) = {
    Box(modifier = Modifier.height(1000.hdp).fillMaxWidth())
  }
  // End of ComposableSingletons$OrderPageKt.lambda$-890024362 in OrderPage.kt

  internal val `lambda$625284271`: @Composable RowScope.() -> Unit
    get() = `lambda-1`

  /**
   * Returns the stored lambda-2, used as the red button's content inside lambda-3.
   */
  internal val `lambda$-1610275940`: @Composable RowScope.() -> Unit
    get() = `lambda-2`

  /**
   * Returns the stored lambda-3, a grid item holding the red button, inset 52 hdp at start, end
   * and bottom.
   */
  internal val `lambda$-212047476`: @Composable LazyStaggeredGridItemScope.() -> Unit
    get() = `lambda-3`

  /**
   * Returns lambda-4, which emits nothing when composed.
   */
  internal val `lambda$-1780412669`: @Composable LazyStaggeredGridItemScope.() -> Unit
    get() = `lambda-4`

  /**
   * Returns lambda-5, the wishlist button's content row.
   */
  internal val `lambda$171751847`: @Composable RowScope.() -> Unit
    get() = `lambda-5`

  /**
   * Returns lambda-6, the divider-and-header grid item.
   */
  internal val `lambda$550302513`: @Composable LazyStaggeredGridItemScope.() -> Unit
    get() = `lambda-6`

  /**
   * Returns lambda-7, a contentless full-width box that only reserves 1000 hdp of vertical space.
   */
  internal val `lambda$-890024362`: @Composable LazyStaggeredGridItemScope.() -> Unit
    get() = `lambda-7`
}
