/*
 * Binds Habit rows into a RecyclerView through ParallaxHFRAdapter, showing each habit's name,
 * current/target progress and icon, plus its days and a delete button outside the main-activity
 * layout. onBindItemViewHolder fetches the habit at the position and passes it to HabitVH.bind
 * with the day labels, delete callback and layout flag, which layoutId also uses to choose the
 * layout.
 */
package com.privinia.prayertimes.activities.habit

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.privinia.prayertimes.R
import com.privinia.prayertimes.db.Habit
import com.privinia.prayertimes.db.habitIcons
import com.alnolin.hfradapter.ParallaxHFRAdapter
import com.mikhaellopez.circularprogressbar.CircularProgressBar

class HabitAdapter(private val daysString: Array<String>, private val isMainActivity: Boolean = false) :
    ParallaxHFRAdapter<Habit, HabitAdapter.HabitVH>() {

    /**
     * Read when a row is bound, so a value set later reaches only rows bound afterwards; when
     * null, a delete click does nothing.
     */
    var onHabitDeleteCallback: ((Habit) -> Unit)? = null

    override fun onBindItemViewHolder(vh: HabitVH?, position: Int, type: Int) {
        val habit = items!![position]

        vh?.bind(habit, daysString, onHabitDeleteCallback, isMainActivity)
    }

    override fun viewHolder(view: View?, type: Int) = HabitVH(view!!)

    override fun layoutId(type: Int) =
        if (isMainActivity) R.layout.item_habit_main_activity else R.layout.item_habit

    class HabitVH(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bind(
            habit: Habit,
            daysString: Array<String>,
            onHabitDeleteCallback: ((Habit) -> Unit)?,
            isMainActivity: Boolean
        ) {
            val model = habit

            itemView.findViewById<TextView>(R.id.tvHabitTitle).text = "${model.name}"

            itemView.findViewById<TextView>(R.id.tvStatus).text =
                "${model.current} / ${model.target}"

            // A recycled view keeps its old progress, so it is zeroed, then the max and current
            // are set; for example, 3 / 5 fills three fifths.
            itemView.findViewById<CircularProgressBar>(R.id.circularProgressBar).progress = 0f
            itemView.findViewById<CircularProgressBar>(R.id.circularProgressBar).progressMax =
                model.target.toFloat()
            itemView.findViewById<CircularProgressBar>(R.id.circularProgressBar).progress =
                model.current.toFloat()

            // Icon keys missing from habitIcons fall back to R.drawable.habits.
            itemView.findViewById<ImageView>(R.id.ivIcon).setImageResource(
                habitIcons[model.icon] ?: R.drawable.habits
            )

            if (!isMainActivity) {
                // Days are stored as comma-separated indices into daysString
                val daysFromDatabase = model.day.split(",")

                // Each part must parse as an integer that indexes daysString, or this or the
                // lookup below throws; for example, "0,2" shows daysString[0],daysString[2].
                val intDays = daysFromDatabase.map {
                    it.toInt()
                }

                // Exactly seven parts, duplicates included, show the everyday text instead of the
                // list.
                if (daysFromDatabase.size == 7)
                    itemView.findViewById<TextView>(R.id.tvDays)?.text =
                        itemView.context?.getString(R.string.txt_everyday)
                else
                    itemView.findViewById<TextView>(R.id.tvDays)?.text =
                        intDays.joinToString(",") { daysString[it] }

                // Found with a nullable lookup, so a layout without this view gets no listener.
                itemView.findViewById<ImageView>(R.id.iv_delete)?.apply {

                    this.setOnClickListener {
                        onHabitDeleteCallback?.invoke(model)
                    }
                }
            }
        }
    }
}
