/*
 * Holds no data, so subscribers can only match it by type.
 */
package com.privinia.prayertimes.util

class EBCloseFragment
