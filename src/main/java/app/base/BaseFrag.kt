package app.base

/** The fragments' base under the name some fragments and listeners use. */
typealias BaseFrag = BaseFragment2
