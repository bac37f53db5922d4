/*
 * Describes one push message, made of a type number, content text and extra content, and holds the
 * fixed set of type numbers 0 to 8. TypesSavability, Types and TypesStringIds are parallel arrays:
 * index i of each describes type i, so a type number can index them directly. getType turns the tp
 * string of a push payload into one of these numbers and falls back to 0.
 */
package com.privinia.prayertimes.db;

import com.privinia.prayertimes.R;

public class PushItem {

    /**
     * KEY_TYPE and KEY_EXTRA_CONTENT hold the same keys that OneSignalReceiver reads from the
     * payload's additional data.
     */
    public static final String KEY_TYPE = "tp";
    public static final String KEY_CONTENT = "alert";
    public static final String KEY_EXTRA_CONTENT = "ectnt";

    /**
     * Each type number equals its index in the three arrays below, so a new type must be appended
     * to all of them at the same position.
     */
    public static final int TYPE_BILDIRIM = 0;
    public static final int TYPE_ZIKIR = 1;
    public static final int TYPE_UPDATE = 2;
    public static final int TYPE_IMAGE = 3;
    public static final int TYPE_KUTLAMA = 4;
    public static final int TYPE_DUAA = 5;
    public static final int TYPE_HADIS = 6;
    public static final int TYPE_SURE = 7;
    public static final int TYPE_KURANDAN_AYET = 8;

    /**
     * Indexed by type number; types 1 and 4 to 8 are true, types 0, 2 and 3 are false.
     */
    public static final boolean[] TypesSavability = new boolean[]{
            false,      //TYPE_BILDIRIM
            true,       //TYPE_ZIKIR
            false,      //TYPE_UPDATE
            false,      //TYPE_IMAGE
            true,       //TYPE_KUTLAMA
            true,       //TYPE_DUAA
            true,       //TYPE_HADIS
            true,       //TYPE_SURE
            true        //TYPE_KURANDAN_AYET
    };

    /**
     * The list of valid type numbers; getType checks membership here.
     */
    public static final int[] Types = new int[]{
            TYPE_BILDIRIM,      //TYPE_BILDIRIM
            TYPE_ZIKIR,         //TYPE_ZIKIR
            TYPE_UPDATE,        //TYPE_UPDATE
            TYPE_IMAGE,         //TYPE_IMAGE
            TYPE_KUTLAMA,       //TYPE_KUTLAMA
            TYPE_DUAA,          //TYPE_DUAA
            TYPE_HADIS,         //TYPE_HADIS
            TYPE_SURE,          //TYPE_SURE
            TYPE_KURANDAN_AYET  //TYPE_KURANDAN_AYET
    };

    /**
     * String resource for each type's label, indexed by type number.
     */
    public static final int[] TypesStringIds = new int[]{
            R.string.push_bildirim,         //TYPE_BILDIRIM
            R.string.push_zikir,            //TYPE_ZIKIR
            R.string.push_update,           //TYPE_UPDATE
            R.string.push_image,            //TYPE_IMAGE
            R.string.push_kutlama,          //TYPE_KUTLAMA
            R.string.push_duaa,             //TYPE_DUAA
            R.string.push_hadis,            //TYPE_HADIS
            R.string.push_sure,             //TYPE_SURE
            R.string.push_kurandan_ayet     //TYPE_KURANDAN_AYET
    };


    private int _id = -1;

    /**
     * Parses pushType as a decimal int and returns it if it appears in Types, otherwise 0.
     * Examples: "5" gives 5, "12" gives 0, and "abc" or null gives 0 because parseInt throws
     * NumberFormatException.
     */
    public static int getType(String pushType){
        int integerType = 0;//Default value is bildirim
        try {
            //Parse the string to int
            integerType = Integer.parseInt(pushType);

            //check if type value is in the types array
            boolean isExist = false;
            for (int i = 0; i< Types.length; i++){
                if (Types[i] == integerType){
                    isExist = true;
                    break;
                }
            }
            //if not exist assign the default value("Bildirim": 0 for now )
            if (isExist == false){
                integerType = TYPE_BILDIRIM;
            }

        } catch (Exception e) {
            integerType = 0; //Default value
        }
        return integerType;
    }

    private int type;
    private String content;
    private String extra_content;

    /**
     * Leaves type at 0 and both text fields null until the setters fill them.
     */
    public PushItem() {

    }

    public PushItem(int pushType, String content, String extra_content) {
        this.type = pushType;
        this.content = content;
        this.extra_content = extra_content;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * getExtra_content and getExtraContent read the same field, and both setters write it.
     */
    public String getExtra_content() {
        return extra_content;
    }

    public void setExtra_content(String extra_content) {
        this.extra_content = extra_content;
    }

    public int getType() {
        return type;
    }

    public void setType(int pushType) {
        this.type = pushType;
    }

    public String getExtraContent() {
        return extra_content;
    }

    public void setExtraContent(String extra_content) {
        this.extra_content = extra_content;
    }
}
