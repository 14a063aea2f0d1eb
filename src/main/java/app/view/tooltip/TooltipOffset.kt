package app.view.tooltip

/** How far, in pixels, a tooltip stands below its anchor. */
class TooltipOffset(val value: Int)
