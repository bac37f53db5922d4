/*
 * Holds no fields; receivers can only react to its class.
 */
package com.privinia.prayertimes.util

class EBNotificationsSeen
