/*
 * Shows a screen with a list. When a row is tapped, a modal dialog opens whose title is that row's
 * text and whose message is a fixed Turkish explanation chosen by the row's index. Setup runs once
 * in onCreate: the title bar is dropped, the layout is inflated, and anlamlari attaches a click
 * listener to the list in that layout. Each tap goes from the ListView to onItemClick, which
 * compares the zero-based position against hard-coded cases 0 through 98 and passes the title and
 * message to showAlert. No state is kept between taps, and every dialog is built fresh.
 */
package com.privinia.prayertimes.activities.esmaulhusna;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;

import com.privinia.prayertimes.R;
import com.privinia.prayertimes.admob.BaseActivity;

/**
 * Extends BaseActivity, whose onCreate runs through super. What is specific to this screen is the
 * list click handling and the dialog helper below.
 */
public class Esmaulhusna extends BaseActivity {

    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before any content is added to the window. Android
		// throws if this call comes after setContentView, so it has to stay ahead of that call.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Lets the superclass finish its creation work before this activity looks up any of its
        // own views.
        super.onCreate(savedInstanceState);
        // Inflates the layout that holds the list. findViewById in anlamlari only finds
        // list_esmaulhusna after this has run, so the order of this line and the next must not
        // change.
        setContentView(R.layout.esmaulhusna);
		// Tap handling is attached only once the layout exists, so it runs last in onCreate.
		anlamlari();
    }
	
	/**
	 * Looks up the list view and installs one anonymous OnItemClickListener on it. It does not
	 * fill the list, so the row titles come from whatever adapter the list already has. If the id
	 * is absent from the inflated layout, findViewById returns null and the setOnItemClickListener
	 * call throws a NullPointerException.
	 */
	private void anlamlari(){
		((ListView) findViewById(R.id.list_esmaulhusna)).setOnItemClickListener(new OnItemClickListener() {
            // Runs on the UI thread for each tap. arg0 is the list itself, so
            // arg0.getItemAtPosition(position) reads the tapped row from the list's adapter, and
            // its toString becomes the dialog title. If the adapter returns null for a row, that
            // toString call throws before showAlert is reached. The message depends only on
            // position, never on the row's text, so the explanations must stay in the same order
            // as the list's rows or titles and meanings will be paired wrongly.
            public void onItemClick(AdapterView<?> arg0, View arg1, final int position, long id) {
                // The checks are separate if statements rather than an else-if chain, so every
                // comparison runs on each tap. Because position holds a single value, at most one
                // block executes. A position above 98 matches nothing and the tap is silently
                // ignored.
                if (position == 0) {
                	// Example: tapping the first row gives position 0, so the dialog's title is
                	// that row's text and its message is this sentence.
                	showAlert(arg0.getItemAtPosition(position).toString(),"Tüm isim ve sıfatlan kendinde toplayan yüce Allah’ın zatının, başka hiçbir varlığa verilemeyen ismidir.");
                }
                if (position == 1) {
                	showAlert(arg0.getItemAtPosition(position).toString(),"Bütün Yaratılmışlar hakkında hayır ve merhameti tercih eden");
                }
                if (position == 2) {
                	showAlert(arg0.getItemAtPosition(position).toString(),"Çok merhamet eden, büyükk nimetler veren.");
                }
                if (position == 3) {
                	// Leading or trailing spaces inside a message string, as in this one, are
                	// passed through unchanged to the dialog.
                	showAlert(arg0.getItemAtPosition(position).toString()," Bütün Kainatın Tek Sahibi ve mutlak hükümdarı.");
                }
                if (position == 4) {
                	showAlert(arg0.getItemAtPosition(position).toString(),"Hatadan, gafletten, aczden ve her türlü eksiklikten pek uzak, pek temiz");
                }
                if (position == 5) {
                	showAlert(arg0.getItemAtPosition(position).toString(),"Kullarını selamete çıkaran, Cennetteki bahtiyar kullarına selam veren");
                }
                if (position == 6) {
                	showAlert(arg0.getItemAtPosition(position).toString(),"Gönüllerde iman ışığı uyandıran, kendine sığınanları koruyup rahatlatan");
                }
                if (position == 7) {
                	showAlert(arg0.getItemAtPosition(position).toString(),"Gözeten ve Koruyan");
                }
                if (position == 8) {
                	showAlert(arg0.getItemAtPosition(position).toString(),"Mağlup edilmesi mümkün olmayan galip");
                }
                if (position == 9) {
                	showAlert(arg0.getItemAtPosition(position).toString(),"Eksikleri tamamlayan, dilediğini zorla yaptırmaya müktedir olan");
                }
                if (position == 10) {
                	showAlert(arg0.getItemAtPosition(position).toString(),"Her şeyde ve her hadisede büyüklüğünü gösteren");
                }
                if (position == 11) {
                	showAlert(arg0.getItemAtPosition(position).toString(),"Bütün varlığı, halleri ve hadiseleri, tayin ve tesbit eden hepsini yoktan var eden.");
                }
                if (position == 12) {
                	showAlert(arg0.getItemAtPosition(position).toString(),"Eşyayı ve herşeyin vucüdunu herşeyin birbirine uygun halde yaratan");
                }
                if (position == 13) {
                	showAlert(arg0.getItemAtPosition(position).toString(),"Tasvir eden, herşeye bir biçim ve özellik veren");
                }
                if (position == 14) {
                	showAlert(arg0.getItemAtPosition(position).toString(),"Mağrifeti pek çok");
                }
                if (position == 15) {
                	showAlert(arg0.getItemAtPosition(position).toString(),"Herşeye her istediğini yapacak şekilde galip ve hakim olan");
                }
                if (position == 16) {
                	showAlert(arg0.getItemAtPosition(position).toString()," Her türlü nimeti devamlı bağışlayan ");
                }
                if (position == 17) {
                	showAlert(arg0.getItemAtPosition(position).toString(),"Yaratılmışlara faydanılacak şeyleri ihsan eden");
                }
                if (position == 18) {
                	showAlert(arg0.getItemAtPosition(position).toString(),"Her türlü zorlukları aşan ve kolaylaştıran");
                }
                if (position == 19) {
                	showAlert(arg0.getItemAtPosition(position).toString(),"Her şeyi çok iyi bilen");
                }
                if (position == 20) {
                	showAlert(arg0.getItemAtPosition(position).toString(),"Sıkan, Daraltan");
                }                
                if (position == 21) {
                	showAlert(arg0.getItemAtPosition(position).toString(),"Aşan, Genişleten");
                }
                if (position == 22) {
                	showAlert(arg0.getItemAtPosition(position).toString()," Yukardan aşağıya indiren alçaltan");
                }
                // Example: tapping the 24th row gives position 23. That fails every earlier
                // comparison, so the dialog shows this case's text under that row's title.
                if (position == 23) {
                	showAlert(arg0.getItemAtPosition(position).toString(),"Yukarı kaldıran, yükselten");
                }
                if (position == 24) {
                	showAlert(arg0.getItemAtPosition(position).toString(),"İzzet veren, ağırlayan");
                }
                if (position == 25) {
                	showAlert(arg0.getItemAtPosition(position).toString(),"Zelil eden, alçaltan");
                }
                if (position == 26) {
                	showAlert(arg0.getItemAtPosition(position).toString(),"Herşeyi iyi işiten");
                }
                if (position == 27) {
                	showAlert(arg0.getItemAtPosition(position).toString(),"Her şeyi iyi gören");
                }
                if (position == 28) {
                	showAlert(arg0.getItemAtPosition(position).toString(),"Hükmeden, hakkı yerine getiren");
                }
                if (position == 29) {
                	showAlert(arg0.getItemAtPosition(position).toString(),"Çok Adaletli");
                }
                if (position == 30) {
                	showAlert(arg0.getItemAtPosition(position).toString(),"En ince işlerin bütün iceliklerini bilen, kullarına iyilikler ulaştıran");
                }
                if (position == 31) {
                	showAlert(arg0.getItemAtPosition(position).toString(),"Herşeyin iç yüzünden gizli taraflarından haberdar");
                }
                if (position == 32) {
                	showAlert(arg0.getItemAtPosition(position).toString(),"Suçlara karşı hemen ceza vermeyen yumuşak davranan, süre veren");
                }                
                if (position == 33) {
                	showAlert(arg0.getItemAtPosition(position).toString(),"Çok Azametli");
                }
                if (position == 34) {
                	showAlert(arg0.getItemAtPosition(position).toString(),"Affı ve mağfireti pek çok");
                }
                if (position == 35) {
                	showAlert(arg0.getItemAtPosition(position).toString(),"Kendi rızası izin yapılan iyiliklere daha fazlasıyla karşılık veren");
                }
                if (position == 36) {
                	showAlert(arg0.getItemAtPosition(position).toString(),"Pek yüce, Pek yüksek");
                }   
                if (position == 37) {
                	showAlert(arg0.getItemAtPosition(position).toString(),"En büyük, pek büyük");
                }
                if (position == 38) {
                	showAlert(arg0.getItemAtPosition(position).toString()," Yapılan işleri bütün tafsilatıyla tutan,herşeyi belli bir vakte kadar bela afetten koruyan");
                }
                if (position == 39) {
                	showAlert(arg0.getItemAtPosition(position).toString(),"Her yaratılmışın gıdasını, azığını veren");
                }
                // To change the meaning shown for a row, edit only the string in its case. The
                // title is never hard-coded here, so renaming a row in the list needs no change in
                // this method.
                if (position == 40) {
                	showAlert(arg0.getItemAtPosition(position).toString(),"Herkesin hayatı boyunca yapıp ettiği herşeyin hesabını bütün detayları ile bilen");
                }               
                if (position == 41) {
                	showAlert(arg0.getItemAtPosition(position).toString(),"Celalet ve Ululuk sahibi");
                }
                if (position == 42) {
                	showAlert(arg0.getItemAtPosition(position).toString(),"Lütfu ve keremi çok geniş, çok bol");
                }
                if (position == 43) {
                	showAlert(arg0.getItemAtPosition(position).toString(),"Bütün varlığı gözeten bütün işleri murakabe eden");
                }
                if (position == 44) {
                	showAlert(arg0.getItemAtPosition(position).toString()," Kendisine dua edenlerin isteklerini veren");
                }
                if (position == 45) {
                	showAlert(arg0.getItemAtPosition(position).toString()," İlmi, rahmeti, kudreti, af ve mağfireti geniş, müsaadekar");
                }
                if (position == 46) {
                	showAlert(arg0.getItemAtPosition(position).toString(),"Bütün emirleri ve bütün işleri hikmetli");
                }
                if (position == 47) {
                	showAlert(arg0.getItemAtPosition(position).toString(),"Kullarını çok seven, sevilmeye gerçekten layık olan");
                }               
                if (position == 48) {
                	showAlert(arg0.getItemAtPosition(position).toString(),"Şanı büyük ve yüksek");
                }
                if (position == 49) {
                	showAlert(arg0.getItemAtPosition(position).toString(),"Ölüleri diriltip kabirlerinden çıkaran");
                }
                if (position == 50) {
                	showAlert(arg0.getItemAtPosition(position).toString(),"Bütün zamanlarda ve her yerde hazır ve nazır");
                }
                if (position == 51) {
                	showAlert(arg0.getItemAtPosition(position).toString(),"Varlığı hiç değişmeden duran");
                }
                // Every case passes the same title expression to showAlert; only the second
                // argument, the explanation, differs from one case to the next.
                if (position == 52) {
                	showAlert(arg0.getItemAtPosition(position).toString(),"Kendisine tevekkül edenlerin işlerini en iyi neticeye ulaştıran");
                }
                if (position == 53) {
                	showAlert(arg0.getItemAtPosition(position).toString(),"Pek Güçlü");
                }                
                if (position == 54) {
                	showAlert(arg0.getItemAtPosition(position).toString(),"Çok Sağlam");
                }
                if (position == 55) {
                	showAlert(arg0.getItemAtPosition(position).toString(),"Sevdiği kullarının dostu");
                }
                if (position == 56) {
                	showAlert(arg0.getItemAtPosition(position).toString(),"Ancak kendisine hamdedilen, bütün varlığın diliyle yegane övülen");
                }
                if (position == 57) {
                	showAlert(arg0.getItemAtPosition(position).toString(),"Sonsuzda olsa tek tek herşeyin sayısını bilen");
                }              
                if (position == 58) {
                	showAlert(arg0.getItemAtPosition(position).toString(),"Bütün varlıkları örneksiz ve maddesiz olarak ilk baştan yaratan");
                }
                if (position == 59) {
                	showAlert(arg0.getItemAtPosition(position).toString(),"Varlıkları yok ettikten sonra tekrar yaratan");
                }
                if (position == 60) {
                	showAlert(arg0.getItemAtPosition(position).toString(),"Can bağışlayan, hayat ve sağlık veren");
                }
                if (position == 61) {
                	showAlert(arg0.getItemAtPosition(position).toString(),"Canlı bir mahlukun ölümünü yaratan");
                }
                if (position == 62) {
                	showAlert(arg0.getItemAtPosition(position).toString(),"Diri, herşeyi bilen, herşeye gücü yeten");
                }
                if (position == 63) {
                	showAlert(arg0.getItemAtPosition(position).toString(),"Gökleri ve yeri, herşeyi tutan");
                }
                if (position == 64) {
                	showAlert(arg0.getItemAtPosition(position).toString(),"İstediğini istediği anda bulan");
                }               
                if (position == 65) {
                	showAlert(arg0.getItemAtPosition(position).toString(),"Kadr ve şanı büyük, kerem ve iyilikleri pek çok");
                }
                if (position == 66) {
                	showAlert(arg0.getItemAtPosition(position).toString(),"TEK, Zatında, sıfatlarında, işlerinde, hükümlerinde, isimlerinde asla ortağı ve benzeri olmayan");
                }
                if (position == 67) {
                	showAlert(arg0.getItemAtPosition(position).toString(),"İhtiyaçları ve sıkıntaları gideren tek merci");
                }
                if (position == 68) {
                	showAlert(arg0.getItemAtPosition(position).toString(),"İstediğini istediği gibi yapmaya gücü yeten");
                }
                if (position == 69) {
                	showAlert(arg0.getItemAtPosition(position).toString(),"Kuvvet ve kudret sahipleri üzerinde istediği gibi tasarrufta bulunan");
                }
                if (position == 70) {
                	showAlert(arg0.getItemAtPosition(position).toString(),"İstediğini ileri geçiren, öne alan");
                }           
                if (position == 71) {
                	showAlert(arg0.getItemAtPosition(position).toString(),"İstediğini geri koyan, arkaya bırakan");
                }
                if (position == 72) {
                	showAlert(arg0.getItemAtPosition(position).toString()," İLK");
                }
                if (position == 73) {
                	showAlert(arg0.getItemAtPosition(position).toString(),"SON");
                }
                if (position == 74) {
                	showAlert(arg0.getItemAtPosition(position).toString(),"Herşeyde görünen aşikar");
                }
                if (position == 75) {
                	showAlert(arg0.getItemAtPosition(position).toString(),"Noksanlıklardan Münezzeh");
                }
                if (position == 76) {
                	showAlert(arg0.getItemAtPosition(position).toString(),"Herşeyden gizli");
                }               
                if (position == 77) {
                	showAlert(arg0.getItemAtPosition(position).toString(),"Kainatı ve her an olup biten herşeyi tedbir ve idare eden");
                }
                if (position == 78) {
                	showAlert(arg0.getItemAtPosition(position).toString(),"Yarattıklarına gereken nimetleri bahş eden");
                }
                if (position == 79) {
                	showAlert(arg0.getItemAtPosition(position).toString(),"Tevbeleri kabul edip, günahları bağışlayan");
                }
                if (position == 80) {
                	showAlert(arg0.getItemAtPosition(position).toString(),"Suçluları adaleti ile müstehak oldukları cezaya çarptıran");
                }
                if (position == 81) {
                	showAlert(arg0.getItemAtPosition(position).toString(),"Çok affeden ");
                }                
                if (position == 82) {
                	showAlert(arg0.getItemAtPosition(position).toString(),"Çok lütüfkar çok esirgeyen");
                }
                if (position == 83) {
                	showAlert(arg0.getItemAtPosition(position).toString(),"Mülkün ebedi sahibi");
                }
                if (position == 84) {
                	showAlert(arg0.getItemAtPosition(position).toString()," Hem büyüklük sahibi hem fazl-i kerem sahibi");
                }
                if (position == 85) {
                	showAlert(arg0.getItemAtPosition(position).toString()," Bütün işlerini denk ve birbirine uygun yerli yerinde yapan");
                }
                if (position == 86) {
                	showAlert(arg0.getItemAtPosition(position).toString(),"İstediğini istediği zaman istediği yerde toplayan");
                }                
                if (position == 87) {
                	showAlert(arg0.getItemAtPosition(position).toString(),"Çok zengin ve herşeyden müstağni");
                }
                if (position == 88) {
                	showAlert(arg0.getItemAtPosition(position).toString(),"Dilediğini zengin kılan");
                }
                if (position == 89) {
                	showAlert(arg0.getItemAtPosition(position).toString(),"Birşeyin meydana gelmesine izin vermeyen");
                }
                if (position == 90) {
                	showAlert(arg0.getItemAtPosition(position).toString(),"Elem ve zarar verecek şeyleri yaratan");
                }                
                if (position == 91) {
                	showAlert(arg0.getItemAtPosition(position).toString(),"Faydalı şeyleri yaratan");
                }
                if (position == 92) {
                	showAlert(arg0.getItemAtPosition(position).toString(),"Yol gösteren, aydınlatan");
                }
                if (position == 93) {
                	showAlert(arg0.getItemAtPosition(position).toString(),"Hidayet veren, istediği kulunu muradına erdiren");
                }
                if (position == 94) {
                	showAlert(arg0.getItemAtPosition(position).toString(),"Hayret verici şekilde alemleri yokdan var eden");
                }     
                if (position == 95) {
                	showAlert(arg0.getItemAtPosition(position).toString(),"Varlığının sonu olmayan");
                }
                if (position == 96) {
                	showAlert(arg0.getItemAtPosition(position).toString(),"Hakiki malik/sahibi olan");
                }
                if (position == 97) {
                	showAlert(arg0.getItemAtPosition(position).toString(),"Bütün işleri ezeli takdirine göre yürütüp, dosdoğru bir nizam ve hikmet üzere sonucuna ulaştıran");
                }
                // Position 98 is the 99th and last case. A list with more rows than this shows no
                // dialog for the extra rows until a case with the next index, 99, is added here.
                if (position == 98) {
                	showAlert(arg0.getItemAtPosition(position).toString(),"Çok sabırlı");
                }
			}
        });
	}
	
	/**
	 * Builds and shows a new dialog on each call. setCancelable(false) means the back key and taps
	 * outside the dialog do not close it, so the only way out is the "Tamam" button. The method is
	 * public, so code holding this activity can reuse it with any title and message.
	 */
	public void showAlert(String title, String message){
        // The builder gets this activity as its context, so the dialog is attached to this
        // screen's window. show() both creates and displays the dialog, and no reference to it is
        // kept.
        new AlertDialog.Builder(this).setTitle(title).setCancelable(false).setMessage(message).setPositiveButton("Tamam", new DialogInterface.OnClickListener(){
          // Nothing happens on confirmation: AlertDialog dismisses itself after a button click, so
          // the empty handler only gives the button a listener.
          @Override
          public void onClick(DialogInterface dialog, int which) {
          }
        }).show();
    }
}
