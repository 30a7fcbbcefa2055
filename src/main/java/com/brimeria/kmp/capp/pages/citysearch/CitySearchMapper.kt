/*
 * Flattens grouped city classifications into one list of header, row and spacer entries, and works
 * on that list afterwards. buildBrowseFlatEntries builds the list. findGroupHeaderIndex finds
 * where a given group's header sits in the built list. keywordHighlightRanges separately finds
 * where a keyword appears in a text, as ranges that can be highlighted.
 */
package com.brimeria.kmp.capp.pages.citysearch

import cn.dalneza.kmp.data.bean.ClassicalCitiesBean
import cn.dalneza.kmp.data.bean.classificationDisplayTitle
import kotlin.ranges.IntRange

internal object CitySearchMapper {

    fun buildBrowseFlatEntries(
        classifications: List<ClassicalCitiesBean>,
        columns: Int,
    ): List<CityBrowseFlatEntry> {
        if (classifications.isEmpty()) return emptyList()
        // Clamped to at least 1 because chunked throws on a size of 0, so a zero or negative
        // column count gives one city per row.
        val cols = columns.coerceAtLeast(1)
        val out = ArrayList<CityBrowseFlatEntry>(classifications.size * 4)
        classifications.forEachIndexed { gIdx, g ->
            val gKey = "${g.classificationOrder}-${g.classification}-$gIdx"
            out.add(
                CityBrowseHeaderEntry(
                    key = "$gKey-header",
                    groupIndex = gIdx,
                    title = g.classificationDisplayTitle(),
                ),
            )
            val cities = g.hbcCitiesVOList.orEmpty()
            // Example: 7 cities with 3 columns give rows of 3, 3 and 1, and each row carries cols,
            // so a short row still knows the full column count. A group with no cities gets only
            // its header and spacer.
            cities.chunked(cols).forEachIndexed { rowIdx, rowCities ->
                out.add(
                    CityBrowseRowEntry(
                        key = "$gKey-row-$rowIdx",
                        groupIndex = gIdx,
                        cities = rowCities,
                        columns = cols,
                    ),
                )
            }
            // Spacers go only between groups; none follows the last one.
            if (gIdx != classifications.lastIndex) {
                out.add(
                    CityBrowseGroupSpacerEntry(
                        key = "$gKey-spacer",
                        groupIndex = gIdx,
                    ),
                )
            }
        }
        return out
    }

    fun findGroupHeaderIndex(entries: List<CityBrowseFlatEntry>, groupIndex: Int): Int {
        // Returns 0 instead of -1 when no header matches, and also for an empty list, so callers
        // never receive a negative index.
        return entries.indexOfFirst { it is CityBrowseHeaderEntry && it.groupIndex == groupIndex }
            .coerceAtLeast(0)
    }

    fun keywordHighlightRanges(text: String, keyword: String): List<IntRange> {
        // Also stops an empty keyword from looping forever, since indexOf("") at idx returns idx
        // and the search would never advance.
        if (keyword.isBlank()) return emptyList()
        val result = ArrayList<IntRange>()
        var idx = 0
        while (true) {
            // The match is case-sensitive, and the search resumes after each match, so matches
            // never overlap: "aa" in "aaaa" gives 0..1 and 2..3.
            val found = text.indexOf(keyword, startIndex = idx, ignoreCase = false)
            if (found < 0) break
            result += found until found + keyword.length
            idx = found + keyword.length
        }
        return result
    }
}
