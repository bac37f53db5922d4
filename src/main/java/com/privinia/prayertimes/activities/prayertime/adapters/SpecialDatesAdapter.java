/*
 * Fills a RecyclerView with special religious dates and opens a share dialog when a card is
 * tapped; each card shows a title and a pair of formatted dates. Titles arrive in Turkish. When
 * the app language is English, German or Arabic, a substring match against eleven known Turkish
 * event names swaps in a translated name; otherwise the raw title is kept. Both dates come from
 * the model as yyyy-MM-dd strings and are rewritten as dd-MM-yyyy before being inserted into the
 * formatted_dates string resource. Binding and the share dialog read the same list by position and
 * build the same title and date text, so the list must stay stable between a bind and a tap.
 */
package com.privinia.prayertimes.activities.prayertime.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.privinia.prayertimes.Globals;
import com.privinia.prayertimes.R;
import com.privinia.prayertimes.activities.language.LanguageUtils;
import com.privinia.prayertimes.activities.prayertime.model.SpecialDate;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * Adapter over a caller-supplied list; the constructor stores the list reference itself, so later
 * changes to that list reach the screen only after the caller notifies the adapter.
 */
public class SpecialDatesAdapter extends RecyclerView.Adapter<SpecialDatesAdapter.SpecialDateItemVH> {
    private List<SpecialDate> mSpecialDates;
    /**
     * Used for string resources during binding and for building the share text; bind also passes
     * this same Context to showShareDialog, which uses it for the dialog.
     */
    private Context context;


    public SpecialDatesAdapter(Context context, List<SpecialDate> specialDates) {
        this.context = context;
        mSpecialDates = specialDates;
    }

    @Override
    public SpecialDateItemVH onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false so the RecyclerView attaches the row itself, while the parent
        // still supplies layout params for the inflated view.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_specialdate, parent, false);
        return new SpecialDateItemVH(itemView);
    }

    @Override
    public void onBindViewHolder(SpecialDateItemVH holder, int position) {
        // Position comes from the RecyclerView and is always below getItemCount, so the list is
        // never null here.
        SpecialDate specialDate = mSpecialDates.get(position);

        // Language checks run in the order Turkish, English, German, Arabic; any other language
        // falls through to the untranslated title, exactly like Turkish.
        if(LanguageUtils.isTurkish())
        {
            holder.tv_title.setText(specialDate.getTitle());
        }else if(LanguageUtils.isEnglish()){
            // Starts from the original title so a title matching none of the keys is shown
            // unchanged. Each check is a separate if, not else-if, so when a title contains
            // several keys the last matching one wins; a title containing only "Kurban Bayramı"
            // becomes "Feast of Sacrifice".
            String eventNameInEnglish = specialDate.getTitle();
            if(specialDate.getTitle().contains("Kadir Gecesi"))
                eventNameInEnglish = "Laylat al-Qadr";
            if(specialDate.getTitle().contains("Mevlid Kandili"))
                eventNameInEnglish = "Mawlid an-Nabi";
            if(specialDate.getTitle().contains("Regaib Kandili"))
                eventNameInEnglish = "Laylat al-Raghaib";
            if(specialDate.getTitle().contains("Berat Kandili"))
                eventNameInEnglish = "Mid-Sha'ban";
            if(specialDate.getTitle().contains("Mirac Kandili"))
                eventNameInEnglish = "Lailat al Miraj";
            if(specialDate.getTitle().contains("Ramazan Başlangıcı"))
                eventNameInEnglish = "The beginning of Ramadan";
            if(specialDate.getTitle().contains("Aşure Günü"))
                eventNameInEnglish = "Day of Ashura";
            if(specialDate.getTitle().contains("Üç Ayların Başlangıcı"))
                eventNameInEnglish = "Beginning of 3 holy months";
            if(specialDate.getTitle().contains("Ramazan Bayramı"))
                eventNameInEnglish = "Feast of Ramadan";
            if(specialDate.getTitle().contains("Kurban Bayramı"))
                eventNameInEnglish = "Feast of Sacrifice";
            if(specialDate.getTitle().contains("Hicri Yılbaşı"))
                eventNameInEnglish = "New Year of Hijri";
            holder.tv_title.setText(eventNameInEnglish);
        }else if(LanguageUtils.isGerman()){
            // Mirrors changeTitleToGerman key for key; a translation edited here must also be
            // edited there, or the card and the shared text will disagree.
            String eventNameInGerman = specialDate.getTitle();
            if(specialDate.getTitle().contains("Kadir Gecesi"))
                eventNameInGerman = "Lailat al-Qadr";
            if(specialDate.getTitle().contains("Mevlid Kandili"))
                eventNameInGerman = "Maulid an-Nabī";
            if(specialDate.getTitle().contains("Regaib Kandili"))
                eventNameInGerman = "Lailatu-l-Raghaib";
            if(specialDate.getTitle().contains("Berat Kandili"))
                eventNameInGerman = "Berât-Nacht";
            if(specialDate.getTitle().contains("Mirac Kandili"))
                eventNameInGerman = "Miradsch-Kandil";
            if(specialDate.getTitle().contains("Ramazan Başlangıcı"))
                eventNameInGerman = "Der Beginn des Ramadan";
            if(specialDate.getTitle().contains("Aşure Günü"))
                eventNameInGerman = "Aschura";
            if(specialDate.getTitle().contains("Üç Ayların Başlangıcı"))
                eventNameInGerman = "Beginn der 3 heiligen Monate";
            if(specialDate.getTitle().contains("Ramazan Bayramı"))
                eventNameInGerman = "Fest des Ramadan";
            if(specialDate.getTitle().contains("Kurban Bayramı"))
                eventNameInGerman = "Opferfest";
            if(specialDate.getTitle().contains("Hicri Yılbaşı"))
                eventNameInGerman = "Neujahr von Hijri";
            holder.tv_title.setText(eventNameInGerman);
        }else if(LanguageUtils.isArabic()){
            // Mirrors changeTitleToArabic with the same keys and the same last-match-wins order.
            String eventNameInArabic = specialDate.getTitle();
            if(specialDate.getTitle().contains("Kadir Gecesi"))
                eventNameInArabic = "ليلة القدر";
            if(specialDate.getTitle().contains("Mevlid Kandili"))
                eventNameInArabic = "المولد النبوي";
            if(specialDate.getTitle().contains("Regaib Kandili"))
                eventNameInArabic = "ليلة الراغب";
            if(specialDate.getTitle().contains("Berat Kandili"))
                eventNameInArabic = "منتصف شعبان";
            if(specialDate.getTitle().contains("Mirac Kandili"))
                eventNameInArabic = "ليلة المعراج";
            if(specialDate.getTitle().contains("Ramazan Başlangıcı"))
                eventNameInArabic = "بداية رمضان";
            if(specialDate.getTitle().contains("Aşure Günü"))
                eventNameInArabic = "يوم عاشوراء";
            if(specialDate.getTitle().contains("Üç Ayların Başlangıcı"))
                eventNameInArabic = "بداية الثلاث اشهر الحرام";
            if(specialDate.getTitle().contains("Ramazan Bayramı"))
                eventNameInArabic = "عيد الفطر";
            if(specialDate.getTitle().contains("Kurban Bayramı"))
                eventNameInArabic = "عيد الأضحى";
            if(specialDate.getTitle().contains("Hicri Yılbaşı"))
                eventNameInArabic = "رأس السنة الهجرية";
            holder.tv_title.setText(eventNameInArabic);
        }else{
            holder.tv_title.setText(specialDate.getTitle());
        }
        // Both dates, the Hijri one included, are parsed with the same yyyy-MM-dd pattern, so the
        // model must supply HDate in that numeric layout as well.
        String miladiTarihStr = specialDate.getDate();
        String hicriTarihStr = specialDate.getHDate();

        // A fresh pair of formatters is created on every bind. The output pattern ends with a
        // space, and that space is carried into each date placed in formatted_dates.
        SimpleDateFormat formatiniBekle = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat formatiDegistir = new SimpleDateFormat("dd-MM-yyyy ");

        // If either string fails to parse, the exception is printed and tv_date is not set in this
        // bind, so the view keeps whatever date text it held before.
        try {
            Date miladiTarih = formatiniBekle.parse(miladiTarihStr);
            Date hicriDate = formatiniBekle.parse(hicriTarihStr);
            String miladiTarihYeniFormat = formatiDegistir.format(miladiTarih);
            String hicriTarihYeniFormat = formatiDegistir.format(hicriDate);
            holder.tv_date.setText(context.getString(R.string.formatted_dates, miladiTarihYeniFormat, hicriTarihYeniFormat));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // The listener captures this bind's position value, and showShareDialog looks the item up
        // again by that index when the card is tapped.
        holder.itemView.setOnClickListener(v -> showShareDialog(context,position));
    }

    /**
     * Builds the share text from the item at position: the translated title (through the
     * changeTitleTo helpers) on one line, then the formatted date pair. It then shows a dialog
     * whose positive button passes that text to Globals.INSTANCE.share and whose negative button
     * closes the dialog.
     */
    void showShareDialog(Context ctx, int position) {
        SpecialDate specialDate = mSpecialDates.get(position);

        String miladiTarihStr = specialDate.getDate();
        String hicriTarihStr = specialDate.getHDate();

        SimpleDateFormat formatiniBekle = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat formatiDegistir = new SimpleDateFormat("dd-MM-yyyy ");
        // Stays empty if parsing throws, because nothing is assigned after the exception; the
        // dialog content and the shared text are then both an empty string.
        String paylasilacak = "";
        try {
            Date miladiTarih = formatiniBekle.parse(miladiTarihStr);
            Date hicriTarih = formatiniBekle.parse(hicriTarihStr);
            String miladiTarihYeniFormat = formatiDegistir.format(miladiTarih);
            String hicriTarihYeniFormat = formatiDegistir.format(hicriTarih);


            String title= specialDate.getTitle();

            // Same language order as onBindViewHolder but without a Turkish branch; Turkish lands
            // in the final else, which yields the same raw title.
            if(LanguageUtils.isEnglish()){
                String eventNameInEnglish = changeTitleToEnglish(specialDate.getTitle());
                paylasilacak = eventNameInEnglish +"\n"+context.getString(R.string.formatted_dates,miladiTarihYeniFormat, hicriTarihYeniFormat);
            }else if(LanguageUtils.isGerman()){
                String eventNameInGerman = changeTitleToGerman(specialDate.getTitle());
                paylasilacak = eventNameInGerman +"\n"+context.getString(R.string.formatted_dates,miladiTarihYeniFormat, hicriTarihYeniFormat);
            }else if(LanguageUtils.isArabic()){
                String eventNameInArabic = changeTitleToArabic(specialDate.getTitle());
                paylasilacak = eventNameInArabic +"\n"+context.getString(R.string.formatted_dates,miladiTarihYeniFormat, hicriTarihYeniFormat);
            }else{
                paylasilacak =specialDate.getTitle()+"\n"+context.getString(R.string.formatted_dates,miladiTarihYeniFormat, hicriTarihYeniFormat);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Copied into a final local so the anonymous positive-button callback below can capture
        // it.
        final String text = paylasilacak;
        // The dialog is built and shown right away; both buttons are green on a dark gray
        // background, and the title and button labels come from string resources.
        new MaterialDialog.Builder(ctx)
                .title(R.string.onemliGunuPaylas)
                .content(paylasilacak)
                .positiveColor(Color.GREEN)
                .negativeColor(Color.GREEN)
                .backgroundColor(Color.DKGRAY)
                .positiveText(R.string.paylas)
                .negativeText(R.string.txt_vazgec)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        // The share call receives the app name as subject and the dialog's text.
                        String appName = ctx.getString(R.string.appname_duavesureler);
                        Globals.INSTANCE.share(ctx,"", appName,text);
                    }
                })
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        // Only closes the dialog; nothing is shared on this path.
                        dialog.dismiss();
                    }
                })
                .show();

    }

    @Override
    public int getItemCount() {
        // Treats a null list as empty, so the RecyclerView shows no rows instead of calling size
        // on null.
        return mSpecialDates == null ? 0 : mSpecialDates.size();
    }

    /**
     * Holds the card, title and date views, looked up once per inflated row so binding does not
     * search the view tree each time.
     */
    class SpecialDateItemVH extends RecyclerView.ViewHolder {
        CardView cv_container;
        TextView tv_title, tv_date;

        SpecialDateItemVH(View v) {
            super(v);
            cv_container = v.findViewById(R.id.cv_specialDateContainer);
            // The title view is looked up under the id tv_userName, which the row layout must
            // define.
            tv_title = v.findViewById(R.id.tv_userName);
            tv_date = v.findViewById(R.id.tv_date);
        }
    }

    /**
     * Maps a Turkish event title to English by case-sensitive substring tests against eleven
     * names; titles with no match come back unchanged. Later checks overwrite earlier ones, so a
     * title holding two keys gets the later key's name. A null argument throws at the first
     * contains call.
     */
    public String changeTitleToEnglish(String eventNameInTurkish){
        String eventNameInEnglish = eventNameInTurkish;
        if(eventNameInTurkish.contains("Kadir Gecesi"))
            eventNameInEnglish = "Laylat al-Qadr";
        if(eventNameInTurkish.contains("Mevlid Kandili"))
            eventNameInEnglish = "Mawlid an-Nabi";
        if(eventNameInTurkish.contains("Regaib Kandili"))
            eventNameInEnglish = "Laylat al-Raghaib";
        if(eventNameInTurkish.contains("Berat Kandili"))
            eventNameInEnglish = "Mid-Sha'ban";
        if(eventNameInTurkish.contains("Mirac Kandili"))
            eventNameInEnglish = "Lailat al Miraj";
        if(eventNameInTurkish.contains("Ramazan Başlangıcı"))
            eventNameInEnglish = "The beginning of Ramadan";
        if(eventNameInTurkish.contains("Aşure Günü"))
            eventNameInEnglish = "Day of Ashura";
        if(eventNameInTurkish.contains("Üç Ayların Başlangıcı"))
            eventNameInEnglish = "Beginning of 3 holy months";
        if(eventNameInTurkish.contains("Ramazan Bayramı"))
            eventNameInEnglish = "Feast of Ramadan";
        if(eventNameInTurkish.contains("Kurban Bayramı"))
            eventNameInEnglish = "Feast of Sacrifice";
        if(eventNameInTurkish.contains("Hicri Yılbaşı"))
            eventNameInEnglish = "New Year of Hijri";

        return eventNameInEnglish;
    }

    /**
     * German counterpart with the same eleven keys in the same order and the same overwrite rule;
     * a title containing "kurban bayramı" in lowercase does not match and is returned as given.
     */
    public String changeTitleToGerman(String eventNameInTurkish){
        String eventNameInGerman = eventNameInTurkish;
        if(eventNameInTurkish.contains("Kadir Gecesi"))
            eventNameInGerman = "Lailat al-Qadr";
        if(eventNameInTurkish.contains("Mevlid Kandili"))
            eventNameInGerman = "Maulid an-Nabī";
        if(eventNameInTurkish.contains("Regaib Kandili"))
            eventNameInGerman = "Lailatu-l-Raghaib";
        if(eventNameInTurkish.contains("Berat Kandili"))
            eventNameInGerman = "Berât-Nacht";
        if(eventNameInTurkish.contains("Mirac Kandili"))
            eventNameInGerman = "Miradsch-Kandil";
        if(eventNameInTurkish.contains("Ramazan Başlangıcı"))
            eventNameInGerman = "Der Beginn des Ramadan";
        if(eventNameInTurkish.contains("Aşure Günü"))
            eventNameInGerman = "Aschura";
        if(eventNameInTurkish.contains("Üç Ayların Başlangıcı"))
            eventNameInGerman = "Beginn der 3 heiligen Monate";
        if(eventNameInTurkish.contains("Ramazan Bayramı"))
            eventNameInGerman = "Fest des Ramadan";
        if(eventNameInTurkish.contains("Kurban Bayramı"))
            eventNameInGerman = "Opferfest";
        if(eventNameInTurkish.contains("Hicri Yılbaşı"))
            eventNameInGerman = "Neujahr von Hijri";

        return eventNameInGerman;
    }

    /**
     * Arabic counterpart with the same keys and order; a title matching none of them is returned
     * still in Turkish.
     */
    public String changeTitleToArabic(String eventNameInTurkish){
        String eventNameInArabic = eventNameInTurkish;
        if(eventNameInTurkish.contains("Kadir Gecesi"))
            eventNameInArabic = "ليلة القدر";
        if(eventNameInTurkish.contains("Mevlid Kandili"))
            eventNameInArabic = "المولد النبوي";
        if(eventNameInTurkish.contains("Regaib Kandili"))
            eventNameInArabic = "ليلة الراغب";
        if(eventNameInTurkish.contains("Berat Kandili"))
            eventNameInArabic = "منتصف شعبان";
        if(eventNameInTurkish.contains("Mirac Kandili"))
            eventNameInArabic = "ليلة المعراج";
        if(eventNameInTurkish.contains("Ramazan Başlangıcı"))
            eventNameInArabic = "بداية رمضان";
        if(eventNameInTurkish.contains("Aşure Günü"))
            eventNameInArabic = "يوم عاشوراء";
        if(eventNameInTurkish.contains("Üç Ayların Başlangıcı"))
            eventNameInArabic = "بداية الثلاث اشهر الحرام";
        if(eventNameInTurkish.contains("Ramazan Bayramı"))
            eventNameInArabic = "عيد الفطر";
        if(eventNameInTurkish.contains("Kurban Bayramı"))
            eventNameInArabic = "عيد الأضحى";
        if(eventNameInTurkish.contains("Hicri Yılbaşı"))
            eventNameInArabic = "رأس السنة الهجرية";

        return eventNameInArabic;
    }

}
