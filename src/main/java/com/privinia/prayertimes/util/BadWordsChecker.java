/*
 * Flags text that contains any word from a fixed list, using a case-insensitive substring search.
 * The first entry found ends the search with true. The order of the list affects only how soon a
 * match is found, not the result.
 */
package com.privinia.prayertimes.util;

public class BadWordsChecker {
	/**
	 * Some entries repeat, and a few end in a space; such an entry matches only where that space
	 * also follows the word in the input. Repeats only cost extra checks.
	 */
	String[] badwords = {"sikis", "sikti", "sikme", "sokus", "sokma", "domal", "amcik", "xxx", "yarak", "yarrak",
			"domal", "31", "adrianne", "adult", "amcik", "anal", "analcum", "animal", "asshole", "atesli",
			"azdirici", "azgin", "bakire", "baldiz", "beat", "biseksuel", "bitch ", "bok", "boob", "bosal",
			"buyutucu", "cenabet", "ciftles", "ciplak", "ciplak", "citir", "cock suck", "crap", "cukpenis", "cunub",
			"dick", "domal", "dump", "emme", "ensest", "erotic", "erotig", "erotik", "esbian", "escinsel", "escort",
			"eskort", "etek", "fantezi", "fetish", "fire", "firikik ", "free", "fuck", "gay", "geciktirici",
			"genital", "gerdek", "girl", "gizli", "gogus", "got", "hatun", "haydar", "hayvan", "hentai", "hikaye",
			"homemade", "homoseksüel", "hot", "impud", "itiraf", "jigolo", "kalca", "kaltak", "kerhane", "kinky",
			"kizlik", "kudur", "kulot", "lesbian", "lezbiyen", "liseli", "lolita", "lust", "mastirbas",
			"masturbasyon", "mature", "meme", "mom", "naughty", "nefes", "nubile", "nude", "nudist", "olgun", "opusme",
			"oral", "orgazm", "orospu", "panty", "partner", "penis", "pervert", "pezevenk", "popo", "porn", "pussy",
			"sapik", "sarisin", "sehvet", "seks", "sevisme", "sex", "showgirl", "sicak", "sicak", "sik", "sisman",
			"sok", "sperm", "suck", "surtuk", "swinger", "taciz", "tecavuz", "teen", "terbiyesiz ", "travesti", "tube",
			"turbanli", "vagina", "vajina", "virgin", "vurvur", "xn", "xx", "yala", "yarak", "yarak", "yarrak", "yasak",
			"yerli", "yetiskin", "zoo", "a.p", "a.q", "adrianne", "adult", "amcik", "amcık", "anal", "analcum", "asshole",
			"ateşli", "atesli", "azdırıcı", "azgın", "bakire", "biseksuel", "bitch ", "bok", "boob", "boşalmak",
			"bosalmak", "buyutucu", "büyütücü", "cenabet", "ciftles", "çiftleş", "ciplak",
			"çıplak", "citir", "çıtır", "cock", "crap", "cukpenis", "cunub", "cünüp", "cünup", "dick", "daşşak",
			"daşşağ", "domal", "emme", "ensest", "erotic", "erotig", "erotik", "esbian", "escinsel", "escort", "eskort",
			"esrar", "etek", "fahise", "fahişe", "fantezi", "fantazi", "fetish", "fire", "firikik ", "fuck", "gay", "gey",
			"geciktirici",
			"genital", "girl", "gizli", "gogus", "göğüs", "got", "göt", "hatun", "hentai", "hikaye", "homoseksuel",
			"hot", "jigolo", "kalça", "kalça", "kaltak", "kancik", "kancık", "kinky", "kizlik", "kızlık", "kudur",
			"külot", "külot", "lesbian", "lezbien", "lezbiyen", "liseli", "lolita", "lust", "mastirbas", "mastırbas",
			"mastürbasyon", "mastürbas", "mature", "meme", "naughty", "nefes", "nude", "nudist", "olgun", "opusme",
			"öpüşme", "oral", "orgazm", "orospu", "panty", "partner", "penis", "pervert", "pic", "piç", "pkk", "popo",
			"porn", "pussy", "sapik", "sapık", "sarisin", "sarışın", "sehvet", "şehvet", "seks", "sevişme", "sevişme",
			"sex", "gebersin", "ölsün", "sikerim", "gebertirim", "sikik", "götlek"
	};

	public boolean containsBadWords(String s) {
		// Throws NullPointerException for null input. Lowercasing uses the device's default
		// locale, so under a Turkish locale "I" becomes dotless "ı" and may miss entries spelled
		// with "i".
		s = s.toLowerCase();
		// Entries match inside longer words too: "photo" contains "hot" and returns true. An empty
		// input matches no entry and returns false.
		for (int i = 0; i < badwords.length; i++)
			if (s.contains(badwords[i].toLowerCase())) {
				return true;
			}
		return false;
	}
}
