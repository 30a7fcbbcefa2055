package com.brimeria.kmp.capp.pages.travelorder.components

private class DayListItemContentType(
    private val items: List<Any>,
) : (Int) -> Any? {
    // All rows share the default (null) content type.
    override operator fun invoke(index: Int): Any? {
        // The lookup still throws for an index outside items.
        items[index]
        return null
    }
}
