/*
 * Shows the stored push notifications in a list, lets the user filter them by type, delete or
 * share them, and toggle two notification preferences. onCreateView loads every PushItem from
 * MyDatabase into pushes and hands that list to PushNotificationAdapter. It also wires the filter,
 * bell and notification icons to MaterialDialog prompts that write EasySharedPreferences and swap
 * icons. The adapter's data may be replaced by a filtered copy, so a delete must update the
 * database, the adapter's list and pushes. onPause stores the size of pushes as the notification
 * count and posts EBNotificationsSeen, and onResume reports a screen view to the tracker set up in
 * onCreateView.
 */
package com.privinia.prayertimes.activities

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.Spinner
import android.widget.TextView

import butterknife.ButterKnife

import com.afollestad.materialdialogs.MaterialDialog
import com.privinia.prayertimes.Globals
import com.privinia.prayertimes.MyApp
import com.privinia.prayertimes.R
import com.privinia.prayertimes.checkinapp.EasySharedPreferences
import com.privinia.prayertimes.db.MyDatabase
import com.privinia.prayertimes.db.PushItem
import com.privinia.prayertimes.util.EBNotificationsSeen
import com.privinia.prayertimes.util.EventBusUtils
import com.google.android.gms.ads.AdView
import com.google.android.gms.analytics.HitBuilders
import com.google.android.gms.analytics.Tracker
import com.melnykov.fab.FloatingActionButton

import me.toptas.fancyshowcase.FancyShowCaseQueue
import me.toptas.fancyshowcase.FancyShowCaseView
import me.toptas.fancyshowcase.FocusShape

class BildirimlerFragment : BaseFragmentWithAds() {

	/**
	 * Set in onCreateView and read in onResume as the analytics screen name.
	 */
	var screenName: String? = null
	private var mTracker: Tracker? = null
	/**
	 * Full list loaded from the database, whose size is saved as the seen count. Filtering never
	 * changes it; only deletes shrink it.
	 */
	var pushes: MutableList<PushItem> = java.util.ArrayList()
	var adapter: PushNotificationAdapter? = null
	/**
	 * Holds the most recent dialog from any of the prompts; each new prompt overwrites it.
	 */
	var contentDialog: MaterialDialog? = null
	var fab_bildirim_onOff: FloatingActionButton? = null

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
		val view = inflater.inflate(R.layout.bildirimler, container, false)
		ButterKnife.bind(this, view)

		view.findViewById<ImageView>(R.id.iv_back).setOnClickListener { activity?.onBackPressed() }

		// The database is opened and closed around a single read. The filter and delete handlers
		// open their own instance the same way.
		val myDatabase = MyDatabase(activity)
		pushes = myDatabase.pushItems
		myDatabase.close()

		val pushTypes = PushItem.TypesStringIds
		// Spinner entries: index 0 is the "all" label and index i + 1 is the name of type i, which
		// matches the pos - 1 mapping in the filter handler.
		val pushTypeNames = ArrayList<String>()
		pushTypeNames.add(getString(R.string.all_ops))
		for (pushType in pushTypes) {
			pushTypeNames.add(getString(pushType))
		}

		val tv_toolbar = view.findViewById<TextView>(R.id.tv_toolbar)
		// Here the count reflects the full list; after a delete the toolbar shows the adapter's
		// list size instead.
		tv_toolbar.text = getString(R.string.notifications_short) + " (" + pushes.size + ")"

		view.findViewById<ImageView>(R.id.iv_filter).setOnClickListener {
			contentDialog = MaterialDialog.Builder(requireActivity())
					.neutralText(R.string.txt_vazgec)
					.positiveText(R.string.tamam)
					.positiveColor(Color.WHITE)
					.neutralColor(Color.WHITE)
					.backgroundColor(Color.DKGRAY)
					.customView(R.layout.view_bildirim_filter, false)
					.onNeutral { dialog, _ -> dialog.dismiss() }
					.onPositive { dialog, _ ->

						val myDatabase = MyDatabase(activity)
						// Rereads the database each time, so the filter always starts from the
						// stored rows rather than from an earlier filtered list.
						val itemsToShow = myDatabase.pushItems
						myDatabase.close()

						val sp = dialog.customView?.findViewById<Spinner>(R.id.sp_items)
						val pos = sp?.selectedItemPosition

						// position 0 is the "all" entry; the others map to push type + 1
						if (pos == null || pos != 0) {
							// For example, spinner position 3 keeps only items whose type is 2;
							// every other item is dropped from this copy only.
							itemsToShow.removeAll { it.type != pos!! - 1 }
						}

						adapter?.apply {
							// Swaps the adapter to the filtered copy. pushes stays the full list,
							// so filtering does not affect the saved count.
							data = itemsToShow
						}
						adapter?.notifyDataSetChanged()

						dialog.dismiss()
					}
					.show()

			// The spinner lives in the dialog's custom view, so its adapter can only be attached
			// after the dialog has been built and shown above.
			val pushTypeAdapter = ArrayAdapter<String>(requireContext(), android.R.layout.simple_spinner_item, pushTypeNames)
			pushTypeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_item)
			contentDialog?.customView?.findViewById<Spinner>(R.id.sp_items)?.adapter = pushTypeAdapter

			contentDialog?.show()
		}

		val activity = requireActivity()
//		Google Analytics start
		val application = activity.application
		// The cast requires the host application class to be MyApp.
		mTracker = (application as MyApp).defaultTracker
		screenName = getString(R.string.notifications_title)
		Log.i("SCREENNAME", "Setting screen name: " + screenName)


//		Google Analytics end

		adapter = PushNotificationAdapter(pushes, activity)
		val listView = view.findViewById<ListView>(R.id.listViewBildirimler)
		listView.adapter = adapter

		// Saving the count on open, as well as in onPause, marks the current items as seen as soon
		// as the screen is built.
		EasySharedPreferences.setNotifCount(requireContext(), pushes.size)

		val iv_tin = view.findViewById<ImageView>(R.id.iv_tin)
		val iv_notif_bildirim = view.findViewById<ImageView>(R.id.iv_notif_bildirim)

		// Both icons start from the saved preferences, and the click handlers below keep them in
		// step after each confirmed change.
		if (EasySharedPreferences.getNotificationMode(context)) {
			iv_tin?.setImageResource(R.drawable.bell)
		} else {
			iv_tin?.setImageResource(R.drawable.bell_crossed)
		}
		if (EasySharedPreferences.getNotificationOnOff(context)) {
			iv_notif_bildirim?.setImageResource(R.drawable.notif)
		} else {
			iv_notif_bildirim?.setImageResource(R.drawable.notif_crossed)
		}

		iv_tin?.setOnClickListener {
			if (!EasySharedPreferences.getNotificationMode(context)) {
				// Because autoDismiss is false, each button handler must dismiss the dialog
				// itself, and both do.
				contentDialog = MaterialDialog.Builder(requireActivity())
						.title(getString(R.string.bildirimler))
						.cancelable(false)
						.neutralText(R.string.txt_vazgec)
						.autoDismiss(false)
						.content(getString(R.string.notif_open_txt))
						.positiveText(R.string.tamam)
						.positiveColor(Color.WHITE)
						.neutralColor(Color.WHITE)
						.backgroundColor(Color.DKGRAY)
						.onNeutral { dialog, _ -> dialog.dismiss() }
						.onPositive { dialog, _ ->
							EasySharedPreferences.setNotificationMode(context, true)
							iv_tin?.setImageResource(R.drawable.bell)
							dialog.dismiss()
						}
						.show()
				contentDialog?.show()

			} else {
				contentDialog = MaterialDialog.Builder(requireActivity())
						.title(getString(R.string.bildirimler))
						.cancelable(false)
						.neutralText(R.string.txt_vazgec)
						.autoDismiss(false)
						.content(getString(R.string.notif_close_txt))
						.positiveText(R.string.tamam)
						.positiveColor(Color.WHITE)
						.neutralColor(Color.WHITE)
						.backgroundColor(Color.DKGRAY)
						.onNeutral { dialog, _ -> dialog.dismiss() }
						.onPositive { dialog, _ ->
							EasySharedPreferences.setNotificationMode(context, false)
							iv_tin?.setImageResource(R.drawable.bell_crossed)
							dialog.dismiss()
						}
						.show()
				contentDialog?.show()

			}
		}

		// With notifications off, the bell is shown crossed and ignores taps whatever the saved
		// mode is.
		if (!EasySharedPreferences.getNotificationOnOff(context)) {
			iv_tin?.isClickable = false
			iv_tin?.setImageResource(R.drawable.bell_crossed)
		}

		iv_notif_bildirim?.setOnClickListener {
			if (!EasySharedPreferences.getNotificationOnOff(context)) {
				contentDialog = MaterialDialog.Builder(requireActivity())
						.title(getString(R.string.bildirimler))
						.cancelable(false)
						.neutralText(R.string.txt_vazgec)
						.autoDismiss(false)
						.content(getString(R.string.notif_get_txt))
						.positiveText(R.string.tamam)
						.positiveColor(Color.WHITE)
						.neutralColor(Color.WHITE)
						.backgroundColor(Color.DKGRAY)
						.onNeutral { dialog, _ -> dialog.dismiss() }
						.onPositive { dialog, _ ->
							EasySharedPreferences.setNotificationOnOff(context, true)
							iv_notif_bildirim?.setImageResource(R.drawable.notif)
							// Turning notifications back on re-enables the bell and restores its
							// icon from the saved mode, which was left untouched while they were
							// off.
							iv_tin?.isClickable = true
							if (EasySharedPreferences.getNotificationMode(context)) {
								iv_tin?.setImageResource(R.drawable.bell)
							} else {
								iv_tin?.setImageResource(R.drawable.bell_crossed)
							}
							dialog.dismiss()
						}
						.show()
				contentDialog?.show()

			} else {
				contentDialog = MaterialDialog.Builder(requireActivity())
						.title(getString(R.string.bildirimler))
						.cancelable(false)
						.neutralText(R.string.txt_vazgec)
						.autoDismiss(false)
						.content(getString(R.string.notif_dontget_txt))
						.positiveText(R.string.tamam)
						.positiveColor(Color.WHITE)
						.neutralColor(Color.WHITE)
						.backgroundColor(Color.DKGRAY)
						.onNeutral { dialog, _ -> dialog.dismiss() }
						.onPositive { dialog, _ ->
							EasySharedPreferences.setNotificationOnOff(context, false)
							iv_notif_bildirim?.setImageResource(R.drawable.notif_crossed)
							// Turning notifications off only disables the bell; the mode
							// preference is kept for when they are turned back on.
							iv_tin?.isClickable = false
							iv_tin?.setImageResource(R.drawable.bell_crossed)
							dialog.dismiss()
						}
						.show()
				contentDialog?.show()

			}
		}

		// VIP users get the ad view hidden; everyone else gets a banner loaded through the base
		// class.
		if (!EasySharedPreferences.isVipUser(activity)) {
			this.loadBannerAd(view)
		} else {
			val adView = view.findViewById<AdView>(R.id.adView)
			adView.visibility = View.GONE
		}

		return view
	}

	override fun onPause() {
		super.onPause()
		// Runs on every pause, so leaving the screen records how many items remain after any
		// deletions and tells listeners the list was seen.
		EasySharedPreferences.setNotifCount(requireContext(), pushes.size)
		EventBusUtils.safePost(EBNotificationsSeen())
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		// The spotlight finds its targets by id through requireView, so it must run after the view
		// exists.
		initSpotlight()
	}

	private fun showAddDialog(txtContent: String, txtTitle: String) {

		// The neutral button shares the content through a system chooser. Since autoDismiss is
		// false, the dialog stays open after sharing until the positive button closes it.
		contentDialog = MaterialDialog.Builder(requireActivity())
				.title(txtTitle)
				.cancelable(false)
				.neutralText(R.string.paylas)
				.autoDismiss(false)
				.content(txtContent)
				.positiveText(R.string.tamam)
				.positiveColor(Color.WHITE)
				.neutralColor(Color.WHITE)
				.backgroundColor(Color.DKGRAY)
				.onNeutral { dialog, _ ->
					val intent = Intent(Intent.ACTION_SEND)
					intent.type = "text/plain"

					// The shared text is the content followed by a newline and a space.
					val gizli = "$txtContent\n "

					intent.putExtra(Intent.EXTRA_SUBJECT, txtTitle)
					intent.putExtra(Intent.EXTRA_TEXT, gizli)
					startActivity(Intent.createChooser(intent, getString(R.string.txt_bununla_paylas)))
				}
				.onPositive { dialog, _ -> dialog.dismiss() }
				.show()
		contentDialog?.show()

	}

	override fun onResume() {
		super.onResume()
		//		Google Analytics

		mTracker!!.setScreenName("Activity :" + screenName)
		// mTracker is only assigned in onCreateView, which the fragment lifecycle runs before
		// onResume.
		mTracker!!.send(HitBuilders.ScreenViewBuilder().build())
	}

	private fun initSpotlight() {
		val spotlightSeriyaBildirim1 = FancyShowCaseView.Builder(requireActivity()).title(getString(R.string.spotlight_bildirim_1)).enableAutoTextPosition().disableFocusAnimation().focusOn(requireView().findViewById(R.id.iv_bildirim)).focusShape(FocusShape.ROUNDED_RECTANGLE).roundRectRadius(30).showOnce("bildirimler_spotlight_1").build()
		val spotlightSeriyaBildirim2 = FancyShowCaseView.Builder(requireActivity()).title(getString(R.string.spotlight_bildirim_2)).enableAutoTextPosition().disableFocusAnimation().focusOn(requireView().findViewById(R.id.iv_notif_bildirim)).focusShape(FocusShape.ROUNDED_RECTANGLE).roundRectRadius(30).showOnce("bildirimler_spotlight_2").build()


		// The queue shows the two spotlights one after the other, and the showOnce keys keep each
		// from reappearing once it has been shown.
		val spotlightQueue = FancyShowCaseQueue().add(spotlightSeriyaBildirim1).add(spotlightSeriyaBildirim2)
		spotlightQueue.show()
	}

	/**
	 * Adapter over either the full pushes list or a filtered copy of it. context must be an
	 * Activity, because getView takes its layout inflater from it.
	 */
	inner class PushNotificationAdapter(var data: MutableList<PushItem>, var context: Context?) : BaseAdapter() {

		override fun getCount(): Int {
			return data.size
		}

		override fun getItem(position: Int): Any? {
			return null
		}

		/**
		 * The id is simply the row position.
		 */
		override fun getItemId(position: Int): Long {
			return position.toLong()
		}

		fun removeAllPushes(){
			data.clear()
			notifyDataSetChanged()
		}

		override fun getView(position: Int, inputView: View?, parent: ViewGroup): View {

			val view: View
			val viewHolder: ViewHolder

			// Holder pattern: the row's views are found once per inflated row and cached in its
			// tag, then reused when the list recycles the row.
			if (inputView == null) {
				val inflater = (context as Activity).layoutInflater
				view = inflater.inflate(R.layout.item_push, parent, false)
				viewHolder = ViewHolder()
				viewHolder.txt_push_content = view.findViewById<TextView>(R.id.item_push_content)
				viewHolder.txt_push_title = view.findViewById<TextView>(R.id.item_push_title)
				viewHolder.ll_share = view.findViewById<LinearLayout>(R.id.ll_share)
				viewHolder.ll_options = view.findViewById<LinearLayout>(R.id.ll_options)
				view.tag = viewHolder
			} else {
				view = inputView
				viewHolder = view.tag as ViewHolder
			}

			val pushMessage = data[position]
			if (pushMessage != null) {
				viewHolder.txt_push_content!!.text = pushMessage.content
				// The type doubles as an index into TypesStringIds, so a type outside that array's
				// range throws here.
				viewHolder.txt_push_title!!.setText(PushItem.TypesStringIds[pushMessage.type])
				// Every branch, including the fallback, sets the same accent background.
				if (pushMessage.type == PushItem.TYPE_BILDIRIM) {
					viewHolder.txt_push_title!!.setBackgroundResource(R.color.accent)
				} else if (pushMessage.type == PushItem.TYPE_ZIKIR) {
					viewHolder.txt_push_title!!.setBackgroundResource(R.color.accent)
				} else if (pushMessage.type == PushItem.TYPE_UPDATE) {
					viewHolder.txt_push_title!!.setBackgroundResource(R.color.accent)
				} else if (pushMessage.type == PushItem.TYPE_IMAGE) {
					viewHolder.txt_push_title!!.setBackgroundResource(R.color.accent)
				} else if (pushMessage.type == PushItem.TYPE_KUTLAMA) {
					viewHolder.txt_push_title!!.setBackgroundResource(R.color.accent)
				} else if (pushMessage.type == PushItem.TYPE_DUAA) {
					viewHolder.txt_push_title!!.setBackgroundResource(R.color.accent)
				} else if (pushMessage.type == PushItem.TYPE_HADIS) {
					viewHolder.txt_push_title!!.setBackgroundResource(R.color.accent)
				} else if (pushMessage.type == PushItem.TYPE_SURE) {
					viewHolder.txt_push_title!!.setBackgroundResource(R.color.accent)
				} else {
					viewHolder.txt_push_title!!.setBackgroundResource(R.color.accent)
				}
				// Listeners are reattached on each bind, so a recycled row acts on its current
				// position and not on the one it was first built for.
				viewHolder.ll_share!!.setOnClickListener {
					val push = data[position]
					val pushType = this@BildirimlerFragment.context!!.getString(PushItem.TypesStringIds[push.type])
					val pushContent = push.content.toString()
					Globals.share(context, "", pushType, pushContent)
				}
				viewHolder.ll_options!!.setOnClickListener {
					contentDialog = MaterialDialog.Builder(requireActivity())
							.title(getString(R.string.options))
							.cancelable(false)
							.neutralText(getString(R.string.cancel))
							.autoDismiss(false)
							.content(getString(R.string.txt_silmek_istediginizden_eminmisiniz))
							.positiveText(getString(R.string.delete))
							.positiveColor(Color.WHITE)
							.neutralColor(Color.WHITE)
							.backgroundColor(Color.DKGRAY)
							.onNeutral { dialog, _ -> dialog.dismiss() }
							.onPositive { dialog, _ ->
								val myDatabase = MyDatabase(activity)
								// data removes the row by index, while pushes drops every item
								// with the same content. After filtering, the two are separate
								// lists, so both must be updated.
								val push = data[position]
								myDatabase.removeSelectedPush(push)
								myDatabase.close()
								// The row goes from the database first, then from the list and
								// from pushes, whose size onPause saves as the seen count.
								data.removeAt(position)
								pushes.removeAll { it.content == push.content }
								notifyDataSetChanged()
								// The count now comes from the adapter's list, so after a filter
								// it shows the filtered count.
								this@BildirimlerFragment.view?.findViewById<TextView>(R.id.tv_toolbar)?.text = getString(R.string.notifications_short) + " (" + data.size + ")"
								dialog.dismiss()
							}
							.show()
					contentDialog?.show()

				}
			}


			return view
		}

	}

	/**
	 * Cached row views, created in getView and stored in each row's tag.
	 */
	class ViewHolder {
		var position: Int = 0
		var txt_push_title: TextView? = null
		var txt_push_content: TextView? = null
		var ll_share: LinearLayout? = null
		var ll_options: LinearLayout? = null
	}
}
