/*
 * Offers a plain-text share sheet that leaves out every activity whose package name contains a
 * fixed substring. Both public share overloads lead into one private builder, and the resource-ID
 * overload resolves its strings through the Context first. The builder asks PackageManager for the
 * activities that handle ACTION_SEND with text/plain and splits them into explicit per-activity
 * intents and excluded components. It then picks a chooser strategy based on
 * AndroidVersionUtils.isRorMore().
 */
package com.privinia.prayertimes

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo

import com.privinia.prayertimes.activities.prayertime.utils.AndroidVersionUtils

object Globals {
    private fun shareWithoutFacebook(
        context: Context?,
        title: String,
        subject: String,
        content: String
    ) {
        if (context == null) return
        val intent = Intent()
        intent.action = Intent.ACTION_SEND
        intent.type = "text/plain"
        intent.putExtra(Intent.EXTRA_SUBJECT, subject)
        intent.putExtra(Intent.EXTRA_TEXT, content)
        val resInfo: List<ResolveInfo> =
            context.packageManager.queryIntentActivities(intent, PackageManager.MATCH_ALL)
        val intents = ArrayList<Intent>()
        val exclusion = ArrayList<ComponentName>()
        for (resolveInfo in resInfo) {
            val packageName: String = resolveInfo.activityInfo.packageName
            val componentName =
                ComponentName(resolveInfo.activityInfo.packageName, resolveInfo.activityInfo.name)
            // This is a plain substring test on the package name, so any package that contains the
            // text anywhere is excluded.
            if (packageName.contains("facebook")) {
                exclusion.add(componentName)
            } else {
                // Copying the base intent keeps its action, type and extras, and setting the
                // component makes the copy target exactly that activity.
                val shareIntent = Intent(intent)
                shareIntent.component = componentName
                intents.add(shareIntent)
            }
        }
        if (!AndroidVersionUtils.isRorMore()) {
            // When isRorMore() is false, the first explicit intent becomes the chooser's main
            // target and the rest are passed as initial intents, so only allowed apps are listed;
            // with three allowed apps, one is the target and two are extras.
            val chooserIntent: Intent = Intent.createChooser(intents.removeAt(0), title)
            chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, intents.toTypedArray())
            context.startActivity(chooserIntent)
        } else {
            // Otherwise the implicit intent is shown and the chooser is given the components to
            // hide.
            val chooserIntent: Intent = Intent.createChooser(intent, title)
            chooserIntent.putExtra(Intent.EXTRA_EXCLUDE_COMPONENTS, exclusion.toTypedArray())
            context.startActivity(chooserIntent)
        }
    }

    fun share(context: Context?, title: String, subject: String, content: String) {
        shareWithoutFacebook(context, title, subject, content)
    }

    /**
     * A null context returns before any getString lookup.
     */
    fun share(context: Context?, titleId: Int, subjectId: Int, contentId: Int) {
        if (context == null) return
        share(
            context,
            context.getString(titleId),
            context.getString(subjectId),
            context.getString(contentId)
        )
    }
}
