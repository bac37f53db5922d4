/*
 * Builds a fixed catalogue of content entries, each returned by a static factory as a freshly
 * filled DuaVeSurelerParameters. Every method assigns all six public fields directly: a title
 * string resource, a body string resource, a drawable resource, a video link string, a raw audio
 * resource and a second string resource for Arabic text. The entries up to getHuvallahullezi fill
 * all four media fields. The later informational entries put -1 in most of those ids. The class
 * keeps no state, and only getAbdestNasilAlinir reads anything at call time: the current language
 * through LanguageUtils.
 */
package com.privinia.prayertimes.activities;

import com.privinia.prayertimes.R;
import com.privinia.prayertimes.activities.language.LanguageUtils;

/**
 * Holds only static methods and no fields, so each call is independent of earlier calls. A new
 * entry is added by writing another method that assigns all six fields the same way. If
 * DuaVeSurelerParameters gains a field, every method here has to set it, or that field keeps the
 * default its class gives it.
 */
public class DuaVeSurelerParametersHelper {

    /**
     * Returns a new object on every call, so a caller that changes a field of the result does not
     * affect what later calls return. The ids are constants from the generated R class and are
     * fixed at build time. Renaming or deleting any resource referenced here makes this method
     * fail to compile rather than fail at run time.
     */
    public static DuaVeSurelerParameters getSubhanekeParameters() {
        DuaVeSurelerParameters subhaneke = new DuaVeSurelerParameters();

        // titleId and contentTextId are separate string resources, the first with the btn_ prefix.
        // Changing the body text never touches the title, and the reverse is also true.
        subhaneke.titleId = R.string.btn_subhaneke;
        subhaneke.contentTextId = R.string.subhaneke;
        subhaneke.drawableId = R.drawable.subhaneke;
        // videoLink is a plain String, not a resource id, so it is the one field the compiler
        // cannot check. A mistyped value still builds and is passed through unchanged.
        subhaneke.videoLink = "d5CDKvyNQJg";
        // soundId resolves into res/raw, while arabicId is a string resource kept apart from
        // contentTextId. The two texts can therefore be edited or translated independently.
        subhaneke.soundId = R.raw.subhaneke_duasi;
        subhaneke.arabicId = R.string.subhaneke_ar;

        return subhaneke;
    }

    /**
     * The resource names here are spelled differently from the method name: btn_ettahiyatu,
     * ettahiyatu_ar and ettehiyyatu_duasi. When renaming, go by the R identifiers themselves,
     * since they must match the resource files exactly.
     */
    public static DuaVeSurelerParameters getEttehiyatuParameters() {
        DuaVeSurelerParameters ettehiyatu = new DuaVeSurelerParameters();

        // The assignments do not depend on each other, so their order inside a method is
        // irrelevant. What matters is that all six are present.
        ettehiyatu.titleId = R.string.btn_ettahiyatu;
        ettehiyatu.contentTextId = R.string.ettehiyatu;
        ettehiyatu.drawableId = R.drawable.ettehiyatu;
        ettehiyatu.videoLink = "uNMOtpUvkyk";
        ettehiyatu.soundId = R.raw.ettehiyyatu_duasi;
        ettehiyatu.arabicId = R.string.ettahiyatu_ar;

        return ettehiyatu;
    }

    public static DuaVeSurelerParameters getSalliParameters() {
        DuaVeSurelerParameters salli = new DuaVeSurelerParameters();

        salli.titleId = R.string.btn_salli;
        salli.contentTextId = R.string.salli;
        salli.drawableId = R.drawable.salli;
        salli.videoLink = "KcqpBvI0v9A";
        salli.soundId = R.raw.allahumme_salli;
        salli.arabicId = R.string.salli_ar;

        return salli;
    }

    public static DuaVeSurelerParameters getBarikParameters() {
        DuaVeSurelerParameters barik = new DuaVeSurelerParameters();

        barik.titleId = R.string.btn_barik;
        barik.contentTextId = R.string.barik;
        barik.drawableId = R.drawable.barik;
        barik.videoLink = "7LI294Qqjmo";
        barik.soundId = R.raw.allahumme_barik;
        barik.arabicId = R.string.barik_ar;

        return barik;
    }

    /**
     * The local name rabbena is reused by getRabbenaFirliParameters below. Each is a separate
     * local in a separate call, so the two methods return distinct objects, and they differ in
     * every resource id.
     */
    public static DuaVeSurelerParameters getRabbenaParameters() {
        DuaVeSurelerParameters rabbena = new DuaVeSurelerParameters();

        rabbena.titleId = R.string.btn_rabbena;
        rabbena.contentTextId = R.string.rabbena;
        rabbena.drawableId = R.drawable.rabbena;
        rabbena.videoLink = "RcYzZG7X9u8";
        rabbena.soundId = R.raw.rabbena_atina;
        rabbena.arabicId = R.string.rabbena_ar;
        return rabbena;
    }

    public static DuaVeSurelerParameters getRabbenaFirliParameters() {
        DuaVeSurelerParameters rabbena = new DuaVeSurelerParameters();

        // Every id in this entry uses the rabbenafirli stem except arabicId, which is
        // rabbenagfirli_ar. The compiler only checks that each name exists, not that the ids
        // belong together.
        rabbena.titleId = R.string.btn_rabbenafirli;
        rabbena.contentTextId = R.string.rabbenafirli;
        rabbena.drawableId = R.drawable.rabbenafirli;
        rabbena.videoLink = "kSn_FEWxXt0";
        rabbena.soundId = R.raw.rabbenafirli;
        rabbena.arabicId = R.string.rabbenagfirli_ar;
        return rabbena;
    }

    /**
     * Kunut1 and Kunut2 are built identically. The digit appears in the method, content and
     * drawable names, while the title, raw and Arabic resources use other stems (btn_gunut1,
     * kunutl, kunutbir_ar). Each id therefore has to be updated by its own name.
     */
    public static DuaVeSurelerParameters getKunut1Parameters() {
        DuaVeSurelerParameters kunut1 = new DuaVeSurelerParameters();

        kunut1.titleId = R.string.btn_gunut1;
        kunut1.contentTextId = R.string.kunut1;
        kunut1.drawableId = R.drawable.kunut1;
        kunut1.videoLink = "PV5gTPfXr08";
        kunut1.soundId = R.raw.kunutl;
        // The Arabic id here is kunutbir_ar, and the matching one in getKunut2Parameters is
        // kunutiki_ar. Swapping the two would still compile and would show each entry with the
        // other's Arabic text.
        kunut1.arabicId = R.string.kunutbir_ar;
        return kunut1;
    }

    public static DuaVeSurelerParameters getKunut2Parameters() {
        DuaVeSurelerParameters kunut2 = new DuaVeSurelerParameters();

        kunut2.titleId = R.string.btn_gunut2;
        kunut2.contentTextId = R.string.kunut2;
        kunut2.drawableId = R.drawable.kunut2;
        kunut2.videoLink = "ySNt8l7fma0";
        kunut2.soundId = R.raw.kunutll;
        kunut2.arabicId = R.string.kunutiki_ar;
        return kunut2;
    }

    public static DuaVeSurelerParameters getAmentuParameters() {
        DuaVeSurelerParameters ammentu = new DuaVeSurelerParameters();

        ammentu.titleId = R.string.btn_amentu;
        ammentu.contentTextId = R.string.amentu;
        ammentu.drawableId = R.drawable.amentu;
        ammentu.videoLink = "M43mVDeYS38";
        ammentu.soundId = R.raw.ammenntuu;
        ammentu.arabicId = R.string.amentu_ar;
        return ammentu;
    }

    public static DuaVeSurelerParameters getFatihaParameters() {
        DuaVeSurelerParameters fatiha = new DuaVeSurelerParameters();

        // Fields that a method leaves unassigned would silently keep their defaults. This entry,
        // like every other, sets all six explicitly, so no entry depends on what the
        // DuaVeSurelerParameters constructor initialises.
        fatiha.titleId = R.string.btn_fatiha;
        fatiha.contentTextId = R.string.fatiha;
        fatiha.drawableId = R.drawable.fatiha;
        fatiha.videoLink = "v8b60e8miOI";
        fatiha.soundId = R.raw.fatiha;
        fatiha.arabicId = R.string.fatiha_ar;

        return fatiha;
    }

    public static DuaVeSurelerParameters getFilParameters() {
        DuaVeSurelerParameters fil = new DuaVeSurelerParameters();

        fil.titleId = R.string.btn_fil;
        fil.contentTextId = R.string.fil;
        fil.drawableId = R.drawable.fil;
        fil.videoLink = "6tSACTFbb2A";
        fil.soundId = R.raw.fil;
        fil.arabicId = R.string.fil_ar;

        return fil;
    }

    public static DuaVeSurelerParameters getGureysParameters() {
        DuaVeSurelerParameters gureys = new DuaVeSurelerParameters();

        gureys.titleId = R.string.btn_gureys;
        gureys.contentTextId = R.string.gureys;
        gureys.drawableId = R.drawable.gureys;
        gureys.videoLink = "CAMudk66osU";
        gureys.soundId = R.raw.gureys;
        gureys.arabicId = R.string.gureys_ar;

        return gureys;
    }

    public static DuaVeSurelerParameters getMaunParameters() {
        DuaVeSurelerParameters maun = new DuaVeSurelerParameters();

        maun.titleId = R.string.btn_maun;
        maun.contentTextId = R.string.maun;
        maun.drawableId = R.drawable.maun;
        maun.videoLink = "s1LMlfNuGhg";
        maun.soundId = R.raw.maun;
        maun.arabicId = R.string.maun_ar;

        return maun;
    }

    public static DuaVeSurelerParameters getKevserParameters() {
        DuaVeSurelerParameters kevser = new DuaVeSurelerParameters();

        kevser.titleId = R.string.btn_kevser;
        kevser.contentTextId = R.string.kevser;
        kevser.drawableId = R.drawable.kevser;
        kevser.videoLink = "8AEWmxXCgP4";
        kevser.soundId = R.raw.kevser;
        kevser.arabicId = R.string.kevser_ar;

        return kevser;
    }

    public static DuaVeSurelerParameters getKafirunParameters() {
        DuaVeSurelerParameters kafirun = new DuaVeSurelerParameters();

        kafirun.titleId = R.string.btn_kafirun;
        kafirun.contentTextId = R.string.kafirun;
        kafirun.drawableId = R.drawable.kafirun;
        kafirun.videoLink = "u2uJUIHUTf4";
        kafirun.soundId = R.raw.kafirun;
        kafirun.arabicId = R.string.kafirun_ar;

        return kafirun;
    }

    public static DuaVeSurelerParameters getNasrParameters() {
        DuaVeSurelerParameters nasr = new DuaVeSurelerParameters();

        nasr.titleId = R.string.btn_nasr;
        nasr.contentTextId = R.string.nasr;
        nasr.drawableId = R.drawable.nasr;
        nasr.videoLink = "2NN4oo_zCh8";
        nasr.soundId = R.raw.nasr;
        nasr.arabicId = R.string.nasr_ar;

        return nasr;
    }

    public static DuaVeSurelerParameters getTebbetParameters() {
        DuaVeSurelerParameters tebbet = new DuaVeSurelerParameters();

        tebbet.titleId = R.string.btn_tebbet;
        tebbet.contentTextId = R.string.tebbet;
        tebbet.drawableId = R.drawable.tebbet;
        tebbet.videoLink = "I5EVCUJ9RR0";
        tebbet.soundId = R.raw.tebbet;
        tebbet.arabicId = R.string.tebbet_ar;

        return tebbet;
    }

    public static DuaVeSurelerParameters getIhlasParameters() {
        DuaVeSurelerParameters ihlas = new DuaVeSurelerParameters();

        ihlas.titleId = R.string.btn_ihlas;
        ihlas.contentTextId = R.string.ihlas;
        ihlas.drawableId = R.drawable.ihlas;
        ihlas.videoLink = "I9mlH3czVMc";
        ihlas.soundId = R.raw.ihlas;
        ihlas.arabicId = R.string.ihlas_ar;

        return ihlas;
    }

    public static DuaVeSurelerParameters getFelakParameters() {
        DuaVeSurelerParameters felak = new DuaVeSurelerParameters();

        felak.titleId = R.string.btn_felak;
        felak.contentTextId = R.string.felak;
        felak.drawableId = R.drawable.felak;
        felak.videoLink = "fr7MQOOJl08";
        felak.soundId = R.raw.felak;
        felak.arabicId = R.string.felak_ar;

        return felak;
    }

    public static DuaVeSurelerParameters getNasParameters() {
        DuaVeSurelerParameters nas = new DuaVeSurelerParameters();

        nas.titleId = R.string.btn_nas;
        nas.contentTextId = R.string.nas;
        nas.drawableId = R.drawable.nas;
        nas.videoLink = "Q81Ttk_bivk";
        nas.soundId = R.raw.nas;
        nas.arabicId = R.string.nas_ar;

        return nas;
    }

    /**
     * The local variable name is free and never reaches the caller. Only the six field values
     * leave the method, so renaming the local is harmless.
     */
    public static DuaVeSurelerParameters getAyetelKursiParameters() {
        DuaVeSurelerParameters ayet = new DuaVeSurelerParameters();

        ayet.titleId = R.string.btn_ayetelkursi;
        ayet.contentTextId = R.string.ayetelkursi;
        ayet.drawableId = R.drawable.ayetelkursi;
        ayet.videoLink = "mn9BmAwuVuo";
        ayet.soundId = R.raw.ayetel_kursi;
        ayet.arabicId = R.string.ayetelkursi_ar;

        return ayet;
    }

    public static DuaVeSurelerParameters getKadirParameters() {
        DuaVeSurelerParameters kadir = new DuaVeSurelerParameters();

        kadir.titleId = R.string.btn_kadir;
        kadir.contentTextId = R.string.kadir;
        kadir.drawableId = R.drawable.kadir;
        kadir.videoLink = "BmwwtJ2KmRA";
        kadir.soundId = R.raw.kadir;
        kadir.arabicId = R.string.kadir_ar;

        return kadir;
    }

    /**
     * The local is spelled tekesur while the resources use tekasur. As with other locals, only the
     * resource ids matter, and those must match the files under res.
     */
    public static DuaVeSurelerParameters getTekasurParameters() {
        DuaVeSurelerParameters tekesur = new DuaVeSurelerParameters();

        tekesur.titleId = R.string.btn_tekasur;
        tekesur.contentTextId = R.string.tekasur;
        tekesur.drawableId = R.drawable.tekasur;
        tekesur.videoLink = "oTXh17Yp_cI";
        tekesur.soundId = R.raw.tekasur;
        tekesur.arabicId = R.string.tekasur_ar;

        return tekesur;
    }

    public static DuaVeSurelerParameters getAsrParameters(){
        DuaVeSurelerParameters asr = new DuaVeSurelerParameters();

        asr.titleId = R.string.btn_asr;
        asr.contentTextId = R.string.asr;
        asr.drawableId = R.drawable.asr;
        asr.videoLink = "QSOZR01y5A4";
        asr.soundId = R.raw.asr;
        asr.arabicId = R.string.asr_ar;

        return asr;
    }

    public static DuaVeSurelerParameters getHumezeParameters(){
        DuaVeSurelerParameters humeze = new DuaVeSurelerParameters();

        // The title id is btn_huzmene while the content, drawable, raw and Arabic ids use humeze.
        // A wrong pairing across entries would compile, so checking an entry means checking each
        // of the five ids by eye.
        humeze.titleId = R.string.btn_huzmene;
        humeze.contentTextId = R.string.humeze;
        humeze.drawableId = R.drawable.humeze;
        humeze.videoLink = "TObD_vxr1sw";
        humeze.soundId = R.raw.humeze;
        humeze.arabicId = R.string.humeze_ar;

        return humeze;
    }

    public static DuaVeSurelerParameters getAmenerrasuluParameters(){
        DuaVeSurelerParameters amenerrasulu = new DuaVeSurelerParameters();

        amenerrasulu.titleId = R.string.btn_amenerrasulu;
        amenerrasulu.contentTextId = R.string.amenerrasulu;
        amenerrasulu.drawableId = R.drawable.amenerrasulu;
        amenerrasulu.videoLink = "Y3oKFbJyA3Y";
        amenerrasulu.soundId = R.raw.amenerrasulu;
        amenerrasulu.arabicId = R.string.amenerrasulu_ar;

        return amenerrasulu;
    }

    public static DuaVeSurelerParameters getDuhaParameters(){
        DuaVeSurelerParameters duha = new DuaVeSurelerParameters();

        duha.titleId = R.string.btn_duha;
        // From this entry on, the body text resources carry a _suresi suffix while titles,
        // drawables, sounds and Arabic ids keep the bare name. The content id therefore cannot be
        // derived from the others by pattern.
        duha.contentTextId = R.string.duha_suresi;
        duha.drawableId = R.drawable.duha;
        duha.videoLink = "EffbHKIeW6Y";
        duha.soundId = R.raw.duha;
        duha.arabicId = R.string.duha_ar;

        return duha;
    }

    public static DuaVeSurelerParameters getInsirahParameters(){
        DuaVeSurelerParameters insirah = new DuaVeSurelerParameters();

        insirah.titleId = R.string.btn_insirah;
        insirah.contentTextId = R.string.insirah_suresi;
        insirah.drawableId = R.drawable.insirah;
        insirah.videoLink = "ywl_Svb0XFw";
        insirah.soundId = R.raw.insirah;
        insirah.arabicId = R.string.insirah_ar;

        return insirah;
    }

    public static DuaVeSurelerParameters getTinParameters(){
        DuaVeSurelerParameters tin = new DuaVeSurelerParameters();

        tin.titleId = R.string.btn_tin;
        tin.contentTextId = R.string.tin_suresi;
        tin.drawableId = R.drawable.tin;
        tin.videoLink = "FOKgsX12GlU";
        tin.soundId = R.raw.tin;
        tin.arabicId = R.string.tin_ar;

        return tin;
    }

    public static DuaVeSurelerParameters getAlakParameters(){
        DuaVeSurelerParameters alak = new DuaVeSurelerParameters();

        alak.titleId = R.string.btn_alak;
        alak.contentTextId = R.string.alak_suresi;
        alak.drawableId = R.drawable.alak;
        alak.videoLink = "pB_vgp4HhU4";
        alak.soundId = R.raw.alak;
        alak.arabicId = R.string.alak_ar;

        return alak;
    }

    public static DuaVeSurelerParameters getBeyyineParameters(){
        DuaVeSurelerParameters beyyine = new DuaVeSurelerParameters();

        beyyine.titleId = R.string.btn_beyyine;
        beyyine.contentTextId = R.string.beyyine_suresi;
        beyyine.drawableId = R.drawable.beyyine;
        beyyine.videoLink = "Fier--xYnF0";
        beyyine.soundId = R.raw.beyyine;
        beyyine.arabicId = R.string.beyyine_ar;

        return beyyine;
    }

    public static DuaVeSurelerParameters getZilzalParameters(){
        DuaVeSurelerParameters zilzal = new DuaVeSurelerParameters();

        zilzal.titleId = R.string.btn_zilzal;
        zilzal.contentTextId = R.string.zilzal_suresi;
        zilzal.drawableId = R.drawable.zilzal;
        zilzal.videoLink = "QeVshEyQZl8";
        zilzal.soundId = R.raw.zilzal;
        zilzal.arabicId = R.string.zilzal_ar;

        return zilzal;
    }

    public static DuaVeSurelerParameters getAdiyatParameters(){
        DuaVeSurelerParameters adiyat = new DuaVeSurelerParameters();

        adiyat.titleId = R.string.btn_adiyat;
        adiyat.contentTextId = R.string.adiyat_suresi;
        adiyat.drawableId = R.drawable.adiyat;
        adiyat.videoLink = "Qp-Jvhr17gg";
        adiyat.soundId = R.raw.adiyat;
        adiyat.arabicId = R.string.adiyat_ar;

        return adiyat;
    }

    public static DuaVeSurelerParameters getKariyaParameters(){
        DuaVeSurelerParameters kariya = new DuaVeSurelerParameters();

        kariya.titleId = R.string.btn_kariya;
        // Content and drawable use the stem karia while title, raw and Arabic use kariya. Both
        // spellings must exist as resources for this to compile.
        kariya.contentTextId = R.string.karia_suresi;
        kariya.drawableId = R.drawable.karia;
        kariya.videoLink = "N2RiqHsE2aE";
        kariya.soundId = R.raw.kariya;
        kariya.arabicId = R.string.kariya_ar;

        return kariya;
    }

    /**
     * The method name drops the Parameters suffix used above, yet the result is as fully populated
     * as those: drawable, video, sound and Arabic id are all set.
     */
    public static DuaVeSurelerParameters getHuvallahullezi(){
        DuaVeSurelerParameters huvalahullezi = new DuaVeSurelerParameters();

        huvalahullezi.titleId = R.string.btn_huvallahullezi;
        huvalahullezi.contentTextId = R.string.huvallahullezi;
        huvalahullezi.drawableId = R.drawable.huvallahullezi;
        huvalahullezi.videoLink = "KdonK-JzvwM";
        huvalahullezi.soundId = R.raw.huvallahullezi;
        // huvahullezi_ar_1 is the only Arabic resource in this class with a numeric suffix, and
        // its stem differs from the other ids of the entry.
        huvalahullezi.arabicId = R.string.huvahullezi_ar_1;

        return huvalahullezi;
    }

    /**
     * This is the first entry that uses -1 for drawableId, soundId and arabicId. Generated Android
     * resource ids are positive, so -1 never collides with a real resource. Resolving it through
     * Resources throws Resources.NotFoundException, so a reader of these fields has to test for -1
     * first.
     */
    public static DuaVeSurelerParameters getEzanNedir() {
        DuaVeSurelerParameters parameters = new DuaVeSurelerParameters();

        parameters.titleId = R.string.btn_ezan_nedir;
        parameters.contentTextId = R.string.ezan_nedir;
        // -1 is written explicitly rather than left to a default. Each text-only entry therefore
        // states its absence of a drawable in the same visible way as the media entries state
        // their resources.
        parameters.drawableId = -1;
        parameters.videoLink = "";
        parameters.soundId = -1;
        parameters.arabicId = -1;

        return parameters;
    }

    public static DuaVeSurelerParameters getEzanDuasi() {
        DuaVeSurelerParameters parameters = new DuaVeSurelerParameters();

        parameters.titleId = R.string.btn_ezan_duasi;
        // This content id and the one in getEzanSozleriAnlami carry a txt_ prefix that most others
        // lack. No rule maps a title to its content, so each pair is written by hand.
        parameters.contentTextId = R.string.txt_ezan_duasi;
        parameters.drawableId = -1;
        parameters.videoLink = "";
        parameters.soundId = -1;
        parameters.arabicId = -1;

        return parameters;
    }

    public static DuaVeSurelerParameters getEzanSozleriAnlami() {
        DuaVeSurelerParameters parameters = new DuaVeSurelerParameters();

        parameters.titleId = R.string.btn_ezan_sozleri_anlami;
        parameters.contentTextId = R.string.txt_ezan_sozleri_anlami;
        parameters.drawableId = -1;
        parameters.videoLink = "";
        parameters.soundId = -1;
        parameters.arabicId = -1;

        return parameters;
    }

    /**
     * This entry follows the same text-only shape, with -1 for the drawable, sound and Arabic ids.
     */
    public static DuaVeSurelerParameters getEzanDinle() {
        DuaVeSurelerParameters parameters = new DuaVeSurelerParameters();

        parameters.titleId = R.string.btn_ezan_dinle;
        // contentTextId reuses btn_ezan_dinle, the same resource as titleId, so this entry has no
        // body text of its own. Editing that string changes both its title and its content at
        // once.
        parameters.contentTextId = R.string.btn_ezan_dinle;
        parameters.drawableId = -1;
        parameters.videoLink = "";
        parameters.soundId = -1;
        parameters.arabicId = -1;

        return parameters;
    }

    public static DuaVeSurelerParameters getAbdestNedir() {
        DuaVeSurelerParameters parameters = new DuaVeSurelerParameters();

        parameters.titleId = R.string.btn_abdest_nedir;
        parameters.contentTextId = R.string.abdest_nedir;
        parameters.drawableId = -1;
        parameters.videoLink = "";
        parameters.soundId = -1;
        parameters.arabicId = -1;

        return parameters;
    }

    /**
     * This is the only factory whose result depends on runtime state. The video link is picked on
     * each call, so an object obtained before a language change keeps the earlier link. Calling
     * the method again yields the link for the current language.
     */
    public static DuaVeSurelerParameters getAbdestNasilAlinir() {
        DuaVeSurelerParameters parameters = new DuaVeSurelerParameters();

        parameters.titleId = R.string.btn_abdest_nasil_alinir;
        parameters.contentTextId = R.string.abdest_nasil_alinir;
        // The language checks run in a fixed order: Arabic, then German, then English, with a
        // fourth link for anything else. For example, a German setting fails isArabic, passes
        // isGerman and stops there with the second link. If two checks were ever true together,
        // the earlier branch would win.
        parameters.drawableId = -1;
        // The video depends on the app language
        if (LanguageUtils.isArabic())
            parameters.videoLink = "HMERx-0_Koo";
        else if (LanguageUtils.isGerman())
            parameters.videoLink = "cd4VopjmcaU";
        else if (LanguageUtils.isEnglish())
            parameters.videoLink = "5KweAf1Z8sY";
        else
            parameters.videoLink = "L_f3ridy5_Q";
        // The remaining ids are assigned after the branch, so they are -1 whatever the language.
        // Only videoLink varies between calls.
        parameters.soundId = -1;
        parameters.arabicId = -1;

        return parameters;
    }

    /**
     * The title resource is spelled btn_abdest_edebleri and the content abdest_edepleri. Both
     * names have to exist as written for this method to compile.
     */
    public static DuaVeSurelerParameters getAbdestinEdepleri() {
        DuaVeSurelerParameters parameters = new DuaVeSurelerParameters();

        parameters.titleId = R.string.btn_abdest_edebleri;
        parameters.contentTextId = R.string.abdest_edepleri;
        parameters.drawableId = -1;
        parameters.videoLink = "";
        parameters.soundId = -1;
        parameters.arabicId = -1;

        return parameters;
    }

    public static DuaVeSurelerParameters getAbdestiBozan() {
        DuaVeSurelerParameters parameters = new DuaVeSurelerParameters();

        parameters.titleId = R.string.btn_abdest_bozan;
        parameters.contentTextId = R.string.abdest_bozan;
        parameters.drawableId = -1;
        parameters.videoLink = "";
        parameters.soundId = -1;
        parameters.arabicId = -1;

        return parameters;
    }

    public static DuaVeSurelerParameters getAbdestiBozmayan() {
        DuaVeSurelerParameters parameters = new DuaVeSurelerParameters();

        parameters.titleId = R.string.btn_abdest_bozmayan;
        parameters.contentTextId = R.string.abdest_bozmayan;
        parameters.drawableId = -1;
        parameters.videoLink = "";
        parameters.soundId = -1;
        parameters.arabicId = -1;

        return parameters;
    }

    public static DuaVeSurelerParameters getGusulNedir() {
        DuaVeSurelerParameters parameters = new DuaVeSurelerParameters();

        parameters.titleId = R.string.btn_gusul_abdesti_nedir;
        parameters.contentTextId = R.string.gusul_abdesti_nedir;
        parameters.drawableId = -1;
        parameters.videoLink = "";
        parameters.soundId = -1;
        parameters.arabicId = -1;

        return parameters;
    }

    public static DuaVeSurelerParameters getGusulFarzSunnet() {
        DuaVeSurelerParameters parameters = new DuaVeSurelerParameters();

        parameters.titleId = R.string.btn_gusul_farzlari_sunnetleri;
        parameters.contentTextId = R.string.gusul_abdesti_farz_sunnet;
        parameters.drawableId = -1;
        parameters.videoLink = "";
        parameters.soundId = -1;
        parameters.arabicId = -1;

        return parameters;
    }

    public static DuaVeSurelerParameters getGusulsuzCaizOlan() {
        DuaVeSurelerParameters parameters = new DuaVeSurelerParameters();

        // The title id is btn_gusuzlsuz_caiz_olan while the content id is
        // gusulsuz_yapilmasi_caiz_olan. The two are independent resources and are not derived from
        // each other.
        parameters.titleId = R.string.btn_gusuzlsuz_caiz_olan;
        parameters.contentTextId = R.string.gusulsuz_yapilmasi_caiz_olan;
        parameters.drawableId = -1;
        parameters.videoLink = "";
        parameters.soundId = -1;
        parameters.arabicId = -1;

        return parameters;
    }

    public static DuaVeSurelerParameters getGusulNasilAlinir() {
        DuaVeSurelerParameters parameters = new DuaVeSurelerParameters();

        parameters.titleId = R.string.btn_gusul_nasil_alinir;
        parameters.contentTextId = R.string.gusul_abdesti_nasil_alinir;
        parameters.drawableId = -1;
        parameters.videoLink = "";
        parameters.soundId = -1;
        parameters.arabicId = -1;

        return parameters;
    }

    public static DuaVeSurelerParameters getGusulNeZamanFarz() {
        DuaVeSurelerParameters parameters = new DuaVeSurelerParameters();

        parameters.titleId = R.string.btn_gusul_nezaman_farz;
        parameters.contentTextId = R.string.gusul_abdesti_nezaman_farz;
        parameters.drawableId = -1;
        parameters.videoLink = "";
        parameters.soundId = -1;
        parameters.arabicId = -1;

        return parameters;
    }

    public static DuaVeSurelerParameters getTeyemmumNedir() {
        DuaVeSurelerParameters parameters = new DuaVeSurelerParameters();

        parameters.titleId = R.string.btn_teyemmum_nedir;
        parameters.contentTextId = R.string.teyemmum_nedir;
        parameters.drawableId = -1;
        parameters.videoLink = "";
        parameters.soundId = -1;
        parameters.arabicId = -1;

        return parameters;
    }

    public static DuaVeSurelerParameters getTeyemmumGerektirenHaller() {
        DuaVeSurelerParameters parameters = new DuaVeSurelerParameters();

        parameters.titleId = R.string.btn_teyemmum_gerektiren_haller;
        parameters.contentTextId = R.string.teyemmum_gerektiren_haller;
        parameters.drawableId = -1;
        parameters.videoLink = "";
        parameters.soundId = -1;
        parameters.arabicId = -1;

        return parameters;
    }

    public static DuaVeSurelerParameters getTeyemmumFarzSunnet() {
        DuaVeSurelerParameters parameters = new DuaVeSurelerParameters();

        parameters.titleId = R.string.btn_teyemmum_sunnet_farz;
        parameters.contentTextId = R.string.teyemmum_sunnet_farz;
        parameters.drawableId = -1;
        parameters.videoLink = "";
        parameters.soundId = -1;
        parameters.arabicId = -1;

        return parameters;
    }

    /**
     * The method name ends in Yapilir with Teyemmun, while the resources use teyemmum. Callers
     * reach this entry by the method name exactly as it is spelled here.
     */
    public static DuaVeSurelerParameters getTeyemmunNasilYapilir() {
        DuaVeSurelerParameters parameters = new DuaVeSurelerParameters();

        parameters.titleId = R.string.btn_teyemmum_nasil_yapilir;
        parameters.contentTextId = R.string.teyemmum_nasil_yapilir;
        parameters.drawableId = -1;
        parameters.videoLink = "";
        parameters.soundId = -1;
        parameters.arabicId = -1;

        return parameters;
    }

    public static DuaVeSurelerParameters getNamazNedir() {
        DuaVeSurelerParameters parameters = new DuaVeSurelerParameters();

        parameters.titleId = R.string.btn_namaz_nedir;
        parameters.contentTextId = R.string.namaz_nedir;
        parameters.drawableId = -1;
        parameters.videoLink = "";
        parameters.soundId = -1;
        parameters.arabicId = -1;

        return parameters;
    }

    public static DuaVeSurelerParameters getNamazinCesitleri() {
        DuaVeSurelerParameters parameters = new DuaVeSurelerParameters();

        parameters.titleId = R.string.btn_namazin_cesitleri;
        parameters.contentTextId = R.string.namazin_cesitleri;
        parameters.drawableId = -1;
        parameters.videoLink = "";
        parameters.soundId = -1;
        parameters.arabicId = -1;

        return parameters;
    }

    public static DuaVeSurelerParameters getNamazVakitleri() {
        DuaVeSurelerParameters parameters = new DuaVeSurelerParameters();

        parameters.titleId = R.string.btn_namaz_vakitleri;
        parameters.contentTextId = R.string.namaz_vakitleri;
        parameters.drawableId = -1;
        parameters.videoLink = "";
        parameters.soundId = -1;
        parameters.arabicId = -1;

        return parameters;
    }

    public static DuaVeSurelerParameters getNamazRekatlari() {
        DuaVeSurelerParameters parameters = new DuaVeSurelerParameters();

        parameters.titleId = R.string.btn_namaz_rekatlari;
        parameters.contentTextId = R.string.namaz_rekatlari;
        // Unlike its text-only neighbours, this entry sets a real drawable, namaz_vakitleri, while
        // sound and Arabic stay -1. A reader therefore cannot assume that a -1 soundId also means
        // there is no drawable.
        parameters.drawableId = R.drawable.namaz_vakitleri;
        parameters.videoLink = "";
        parameters.soundId = -1;
        parameters.arabicId = -1;

        return parameters;
    }

    public static DuaVeSurelerParameters getNamazinFarzlari() {
        DuaVeSurelerParameters parameters = new DuaVeSurelerParameters();

        parameters.titleId = R.string.btn_namazin_farzlari;
        parameters.contentTextId = R.string.namazin_farzlari;
        parameters.drawableId = -1;
        parameters.videoLink = "";
        parameters.soundId = -1;
        parameters.arabicId = -1;

        return parameters;
    }

    public static DuaVeSurelerParameters getNamazinVacibleri() {
        DuaVeSurelerParameters parameters = new DuaVeSurelerParameters();

        parameters.titleId = R.string.btn_namazin_vacibleri;
        parameters.contentTextId = R.string.namazin_vacibleri;
        parameters.drawableId = -1;
        parameters.videoLink = "";
        parameters.soundId = -1;
        parameters.arabicId = -1;

        return parameters;
    }

    public static DuaVeSurelerParameters getNamazinSunnetleri() {
        DuaVeSurelerParameters parameters = new DuaVeSurelerParameters();

        parameters.titleId = R.string.btn_namazin_sunnetleri;
        parameters.contentTextId = R.string.namazin_sunnetleri;
        parameters.drawableId = -1;
        parameters.videoLink = "";
        parameters.soundId = -1;
        parameters.arabicId = -1;

        return parameters;
    }

    public static DuaVeSurelerParameters getNamaziBozan() {
        DuaVeSurelerParameters parameters = new DuaVeSurelerParameters();

        parameters.titleId = R.string.btn_namazi_bozan;
        parameters.contentTextId = R.string.namazi_bozan;
        parameters.drawableId = -1;
        parameters.videoLink = "";
        parameters.soundId = -1;
        parameters.arabicId = -1;

        return parameters;
    }

    public static DuaVeSurelerParameters getNamazinMekruhlari() {
        DuaVeSurelerParameters parameters = new DuaVeSurelerParameters();

        parameters.titleId = R.string.btn_namazin_mekruhlari;
        parameters.contentTextId = R.string.namazin_mekruhlari;
        parameters.drawableId = -1;
        parameters.videoLink = "";
        parameters.soundId = -1;
        parameters.arabicId = -1;

        return parameters;
    }

    public static DuaVeSurelerParameters getBayramNamazi() {
        DuaVeSurelerParameters parameters = new DuaVeSurelerParameters();

        parameters.titleId = R.string.btn_bayram_namazi;
        // From getBayramNamazi to getKazaNamazi, the content ids put namaz_ first (namaz_bayram,
        // namaz_cenaze, namaz_teravih, namaz_kaza), whereas the titles put the kind first. Search
        // by the full R name when changing one.
        parameters.contentTextId = R.string.namaz_bayram;
        parameters.drawableId = -1;
        parameters.videoLink = "";
        parameters.soundId = -1;
        parameters.arabicId = -1;

        return parameters;
    }

    public static DuaVeSurelerParameters getCenazeNamazi() {
        DuaVeSurelerParameters parameters = new DuaVeSurelerParameters();

        parameters.titleId = R.string.btn_cenaze_namazi;
        parameters.contentTextId = R.string.namaz_cenaze;
        parameters.drawableId = -1;
        parameters.videoLink = "";
        parameters.soundId = -1;
        parameters.arabicId = -1;

        return parameters;
    }

    public static DuaVeSurelerParameters getTeravihNamazi() {
        DuaVeSurelerParameters parameters = new DuaVeSurelerParameters();

        parameters.titleId = R.string.btn_teravih_namzi;
        parameters.contentTextId = R.string.namaz_teravih;
        parameters.drawableId = -1;
        parameters.videoLink = "";
        parameters.soundId = -1;
        parameters.arabicId = -1;

        return parameters;
    }

    public static DuaVeSurelerParameters getKazaNamazi() {
        DuaVeSurelerParameters parameters = new DuaVeSurelerParameters();

        parameters.titleId = R.string.btn_kaza_namazi;
        parameters.contentTextId = R.string.namaz_kaza;
        parameters.drawableId = -1;
        parameters.videoLink = "";
        parameters.soundId = -1;
        parameters.arabicId = -1;

        return parameters;
    }

    public static DuaVeSurelerParameters getHadisler() {
        DuaVeSurelerParameters parameters = new DuaVeSurelerParameters();

        parameters.titleId = R.string.btn_hadisler;
        parameters.contentTextId = R.string.hadisler;
        parameters.drawableId = -1;
        parameters.videoLink = "";
        parameters.soundId = -1;
        parameters.arabicId = -1;

        return parameters;
    }

    public static DuaVeSurelerParameters getImaninSartlari() {
        DuaVeSurelerParameters parameters = new DuaVeSurelerParameters();

        parameters.titleId = R.string.btn_imaninSartlari;
        parameters.contentTextId = R.string.imanin_sartlari;
        parameters.drawableId = -1;
        parameters.videoLink = "";
        parameters.soundId = -1;
        parameters.arabicId = -1;

        return parameters;
    }

    public static DuaVeSurelerParameters getIslaminSartlari() {
        DuaVeSurelerParameters parameters = new DuaVeSurelerParameters();

        parameters.titleId = R.string.btn_islaminSartlari;
        parameters.contentTextId = R.string.islamin_sartlari;
        parameters.drawableId = -1;
        parameters.videoLink = "";
        parameters.soundId = -1;
        parameters.arabicId = -1;

        return parameters;
    }

    /**
     * Like getNamazRekatlari, this entry pairs a real drawable with -1 sound and Arabic ids and no
     * video. These two are the only text-only entries with an image.
     */
    public static DuaVeSurelerParameters getDavutKaya() {
        DuaVeSurelerParameters parameters = new DuaVeSurelerParameters();

        parameters.titleId = R.string.btn_davut_kaya;
        parameters.contentTextId = R.string.davut_kaya;
        parameters.drawableId = R.drawable.davut_kaya;
        parameters.videoLink = "";
        parameters.soundId = -1;
        parameters.arabicId = -1;

        return parameters;
    }

    public static DuaVeSurelerParameters getIletisim() {
        DuaVeSurelerParameters parameters = new DuaVeSurelerParameters();

        parameters.titleId = R.string.btn_iletisim;
        parameters.contentTextId = R.string.iletisim_text;
        parameters.drawableId = -1;
        parameters.videoLink = "";
        parameters.soundId = -1;
        parameters.arabicId = -1;

        return parameters;
    }

    /**
     * Declaration order has no effect: each factory stands alone and shares nothing with the
     * others. Placing this entry last, or moving it, changes no other result.
     */
    public static DuaVeSurelerParameters getSabahNamazi() {
        DuaVeSurelerParameters parameters = new DuaVeSurelerParameters();

        parameters.titleId = R.string.btn_sabah_namazi;
        parameters.contentTextId = R.string.namaz_sabah_vakti;
        parameters.drawableId = -1;
        parameters.videoLink = "";
        parameters.soundId = -1;
        parameters.arabicId = -1;

        return parameters;
    }

}
