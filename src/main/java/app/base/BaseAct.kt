package app.base

/** The activities' base under the name fragments, adapters and presenters use. */
typealias BaseAct = BaseActivity
