/*
 * Empty marker type whose only information is its own class.
 */
package com.privinia.prayertimes.util

class EBRemoteConfigFetched
