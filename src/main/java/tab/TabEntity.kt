package tab

/** A tab of the legacy tab strips: the title it shows. */
interface TabEntity {
    val tabTitle: String
}
