/*
 * Receives the broadcast from the daily alarm that GunlukDuaHatirlatma schedules. When
 * EasySharedPreferences.getHatirlatmaBildirim returns true, it posts a habit-reminder notification
 * through NotificationHandler.Build.
 */
package com.privinia.prayertimes.gunlukhatirlatici;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.privinia.prayertimes.R;
import com.privinia.prayertimes.checkinapp.EasySharedPreferences;

public class SabahMasaReciever extends BroadcastReceiver {

    String[] array_gunluk_bildirimler = {"Bu gün ALLAH rızası için ne yaptın?",
            "Bu gün ALLAH rızası için fakir doyurdun mu?",
            "Bu gün ALLAH rızası için küsleri barıştırdın mı?",
            "Bu gün ALLAH rızası için kaç kişi ile selamlaştın?",
            "Bu gün ALLAH rızası için düşküne sadaka verdin mi?",
            "Bu gün ALLAH rızası için kaç yardıma muhtaca el uzattın?",
            "Bu gün ALLAH rızası için sofrana, evine misafir davet ettin mi?",
            "Bu gün ALLAH rızası için akraba ziyaretlerinde bulundun mu?",
            "Bu gün ALLAH rızası için sana yapılan haksızlıkları affettin mi?",
            "Bu gün ALLAH rızası için tartıda, terazi de kul hakkını gözettin mi?",
            "Bu gün ALLAH rızası için tanıdık, tanımadık cenaze takip ettin mi?",
            "Bu gün ALLAH rızası için küçükte olsa birilerine hediyeler verdin mi?",
            "Bu gün ALLAH rızası için yerdeki taşı, poşeti çalı, çırpıyı topladın mı?",
            "Bu gün ALLAH rızası için tanıdık, tanımadık hasta ziyaretinde bulundun mu?",
            "Bu gün ALLAH rızası için elinden geldiğince ağaç dikip, yeşillikleri suladın mı ?",
            "Bu gün ALLAH rızası için ilim öğrenmeye veya bildiklerini öğretmeye çalıştın mı?",
            "Bu gün ALLAH rızası için başıboş hayvanları elinden geldiğince besleyebildin mi?",
            "Bu gün ALLAH rızası için çocuk yuvalarına uğrayıp sevgiye susamışları sevindirdin mi?",
            "Bu gün ALLAH rızası için otobüste, trende, vapurda yaşlıya, hastaya, yorguna yer verdin mi?",
            "Bu gün ALLAH rızası için insanların senden istediklerini yerine getirip onların gönüllerini aldın mı?",
            "Bu gün ALLAH rızası için huzur evlerini ziyaret edip yaşlıların ellerini öperek hayır dualarını aldın mı?",
            "Bu gün ALLAH rızası için hiç bir şey yapamadın ise gıybet veya dedikodu yapmayıp sükut etmeyi denedin mi?"};

    String[] array_gunluk_bildirimler_en = {"What did you do for ALLAH today?",
            "Did you make your Salahs(Prayers) today?",
            "Did you help someone poor today?",
            "Did you visited some relatives today?",
            "Did you Pray your Qaza Prayers?"};

    @Override
    public void onReceive(Context context, Intent intent) {
        // The check runs at delivery time, so turning the setting off silences the reminders while
        // the alarm itself keeps repeating each day; only cancelAlarm stops the broadcasts.
        if (EasySharedPreferences.getHatirlatmaBildirim(context)) {
            // Title and text come from string resources, so they can be localized through resource
            // qualifiers. Build posts with auto-cancel on and a fresh clock-based id, so reminders
            // from different days can sit side by side until tapped.
            NotificationHandler.Build(context, context.getString(R.string.btn_txt_habit_tracker), context.getString(R.string.txt_habit_reminder_notification));
        }
    }
}
