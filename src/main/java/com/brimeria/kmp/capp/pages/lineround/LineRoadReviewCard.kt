/*
 * Turns a trip comment bean into display-ready strings and draws it as one of two review cards.
 * toRouteReviewUi replaces null or blank fields with "--" and rounds a numeric grade through
 * formatCommentGrade. Both card composables share ReviewScoreRow for the star and score, and
 * ReviewUserRow for the avatar, name, optional tag badge and meta line. The compact card has a
 * fixed size, clips the review text to two lines and pins the user row to its bottom. The bordered
 * card fills the available width and lets the text grow.
 */
package com.brimeria.kmp.capp.pages.lineround

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow

import capp.shared.generated.resources.Res
import capp.shared.generated.resources.Barlow_SemiBold

import cn.dalneza.kmp.base.net.proxyAliOss
import cn.dalneza.kmp.data.bean.TripCommentItemBean
import cn.dalneza.kmp.theme.hdp
import cn.dalneza.kmp.theme.hsp

import coil3.compose.AsyncImage

import org.jetbrains.compose.resources.Font

/**
 * The score is resolved in three steps: a grade that parses as a Float is rounded, a non-numeric
 * but non-blank grade is shown as is, and anything else becomes "--". For example, "4.75" becomes
 * "4.8", "good" stays "good" and "  " becomes "--". The tag becomes null when blank so the badge
 * is hidden, while a missing avatar becomes an empty string rather than "--".
 */
internal fun TripCommentItemBean.toRouteReviewUi(): RouteReviewUi =
    RouteReviewUi(
        score = commentGrade
            ?.toFloatOrNull()
            ?.let(::formatCommentGrade)
            ?: commentGrade?.takeIf { it.isNotBlank() } ?: "--",
        content = commentContent?.takeIf { it.isNotBlank() } ?: "--",
        userName = fromUname?.takeIf { it.isNotBlank() } ?: "--",
        meta = "${travelStartTimeBeijing?.takeIf { it.isNotBlank() } ?: "--"} 出发 | ${orderCategoryName?.takeIf { it.isNotBlank() } ?: "--"}",
        tag = tag?.takeIf { it.isNotBlank() },
        avatarUrl = fromPhoto.orEmpty()
    )

/**
 * Rounds to one decimal by scaling by ten, adding 0.5 and truncating. For example, 4.75f gives
 * 47.5 + 0.5 = 48, so integer is 4 and fraction is 8, which yields "4.8". Likewise, 5.0f gives
 * 50.5, which truncates to 50 and yields "5".
 */
internal fun formatCommentGrade(grade: Float): String {
    val value = (grade * 10f + 0.5f).toInt()
    val integer = value / 10
    val fraction = value % 10
    // A zero tenth digit is dropped, so whole grades print without ".0".
    return if (fraction == 0) {
        integer.toString()
    } else {
        "$integer.$fraction"
    }
}

@Composable
internal fun LineRoadReviewCardCompact(review: RouteReviewUi) {
    // The clip comes before the background so the grey fill takes the rounded corners, and the
    // padding is last so it insets the content.
    Column(
        modifier = Modifier
            .width(LineRoadDetailUiSpec.reviewCardWidth)
            .height(LineRoadDetailUiSpec.reviewCardHeight)
            .clip(RoundedCornerShape(LineRoadDetailUiSpec.reviewCardRadius))
            .background(Color(0xFFF5F5F5))
            .padding(LineRoadDetailUiSpec.reviewCardPadding),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        ReviewScoreRow(
            score = review.score,
            starSize = LineRoadDetailUiSpec.reviewCardStarSize,
            scoreFontSize = 32.hsp
        )
        // The fixed 80 height equals two lines at the 40 line height, so short and long reviews
        // keep the same card layout.
        Text(
            text = review.content,
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 4.hdp)
                .height(80.hdp),
            color = LineRoadDetailUiSpec.colorTextMain,
            fontSize = 28.hsp,
            lineHeight = 40.hsp,
            maxLines = 2,
            overflow = TextOverflow.Ellipsis
        )
        // The weighted spacer takes the leftover height of the fixed-size card, which pushes the
        // user row to the bottom.
        Spacer(modifier = Modifier.weight(1f))
        ReviewUserRow(
            review = review,
            topPadding = 32.hdp
        )
    }
}

@Composable
internal fun LineRoadReviewCardBordered(
    review: RouteReviewUi,
    modifier: Modifier = Modifier
) {
    // The border uses the same rounded shape as the clip so its stroke follows the corners.
    // Padding is applied after the border, keeping the content inside the stroke.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(LineRoadDetailUiSpec.reviewCardRadius))
            .background(Color.White)
            .border(
                BorderStroke(2.hdp, LineRoadDetailUiSpec.mapWrapBorderColor),
                RoundedCornerShape(LineRoadDetailUiSpec.reviewCardRadius)
            )
            .padding(LineRoadDetailUiSpec.reviewCardPadding),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        ReviewScoreRow(
            score = review.score,
            starSize = LineRoadDetailUiSpec.reviewCardStarSize,
            scoreFontSize = 32.hsp
        )
        // No maxLines or height is set here, so the full review text is shown and the card grows
        // with it.
        Text(
            text = review.content,
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 4.hdp),
            color = LineRoadDetailUiSpec.colorTextMain,
            fontSize = 28.hsp,
            lineHeight = 40.hsp
        )
        ReviewUserRow(
            review = review,
            topPadding = 32.hdp
        )
    }
}

/**
 * Both cards call this with the same star size and a font size of 32.
 */
@Composable
private fun ReviewScoreRow(
    score: String,
    starSize: androidx.compose.ui.unit.Dp,
    scoreFontSize: androidx.compose.ui.unit.TextUnit
) {
    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The star is a fixed remote SVG, and its null contentDescription marks it as decorative.
        AsyncImage(
            model = "https://cdn.example/capp/travel/recommendRoute/star.svg",
            modifier = Modifier.size(starSize),
            contentDescription = null
        )
        // The SemiBold family is built from the generated font resource, so the score uses that
        // typeface instead of the default font.
        Text(
            text = score,
            modifier = Modifier.padding(start = 8.hdp),
            color = LineRoadDetailUiSpec.colorPrimary,
            fontSize = scoreFontSize,
            fontWeight = FontWeight.SemiBold,
            fontFamily = FontFamily(Font(Res.font.Barlow_SemiBold, weight = FontWeight.SemiBold))
        )
    }
}

@Composable
private fun ReviewUserRow(
    review: RouteReviewUi,
    topPadding: androidx.compose.ui.unit.Dp
) {
    Row(
        modifier = Modifier.padding(top = topPadding),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The circular clip is applied before the light grey background, so the avatar slot shows
        // a grey circle behind the image.
        AsyncImage(
            model = review.avatarUrl.proxyAliOss(),
            modifier = Modifier
                .size(96.hdp)
                .clip(CircleShape)
                .background(Color(0xFFEEEEEE)),
            contentDescription = null,
            contentScale = ContentScale.Crop
        )
        Column(
            modifier = Modifier.padding(start = 24.hdp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = review.userName,
                    color = Color(0xFF111111),
                    fontSize = 32.hsp,
                    fontWeight = FontWeight.SemiBold,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis
                )
                // Copying the tag into a local val lets the null check smart-cast it to String for
                // the Text below.
                val tag = review.tag
                if (tag != null) {
                    // The badge draws a pink rounded border and then pads inside it, leaving space
                    // between the stroke and the icon and text.
                    Row(
                        modifier = Modifier
                            .padding(start = 8.hdp)
                            .border(
                                width = 2.hdp,
                                color = Color(0xFFFFADD2),
                                shape = RoundedCornerShape(4.hdp)
                            )
                            .padding(horizontal = 8.hdp, vertical = 4.hdp),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // The diamond icon is a fixed remote SVG shown at 22 beside the tag text.
                        AsyncImage(
                            model = "https://cdn.example/capp/travel/detail/diamond.svg",
                            modifier = Modifier.size(22.hdp),
                            contentDescription = null
                        )
                        Text(
                            text = tag,
                            modifier = Modifier.padding(start = 4.hdp),
                            color = Color(0xFFEB2F96),
                            fontSize = 20.hsp
                        )
                    }
                }
            }
            // The meta line joins the start time and the category, and it is cut to one line with
            // an ellipsis.
            Text(
                text = review.meta,
                modifier = Modifier.padding(top = 4.hdp),
                color = LineRoadDetailUiSpec.colorTextHelp,
                fontSize = 24.hsp,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis
            )
        }
    }
}

private const val DEFAULT_REVIEW_AVATAR = "https://cdn.example/FvVpk-56VA"
