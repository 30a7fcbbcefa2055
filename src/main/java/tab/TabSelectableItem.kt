package tab

/** A tab whose icon differs when selected (0 for none). */
interface TabSelectableItem : TabEntity {
    val tabSelectedIcon: Int
    val tabUnselectedIcon: Int
}
