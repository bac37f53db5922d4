// Stand-in for FancyShowCase's focus shapes.
package me.toptas.fancyshowcase

enum class FocusShape { ROUNDED_RECTANGLE }
