package com.privinia.prayertimes.activities;

/**
 * Holds the screen's extras. -1 marks a missing drawable, sound or Arabic text.
 */
public class DuaVeSurelerParameters {
    public int contentTextId; //DUA YA DA AYETIN METNI...

    public int titleId;  //BASLIK (DUA ADI VS.)

    public int soundId;  //SES KAYNAGI ID

    public int drawableId; //HERHANGI BIR DRAWABLE YA DA RESİM NESNESİ

    public int arabicId;  //STRING ID FOR ARABIC

   public String videoLink;

}
