/*
 * Declares an empty Fragment subclass with no members or layout.
 */
package com.privinia.prayertimes.activities.halaka

import androidx.fragment.app.Fragment

class HalakasFragment : Fragment()
