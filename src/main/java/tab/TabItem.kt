package tab

/** A tab with one icon (0 for none). */
interface TabItem : TabEntity {
    val tabIcon: Int
}
