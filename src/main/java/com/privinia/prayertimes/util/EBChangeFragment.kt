/*
 * Holds one index, 0 by default, compared by data-class equality.
 */
package com.privinia.prayertimes.util

data class EBChangeFragment(val index: Int = 0)
