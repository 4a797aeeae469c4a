/*
 * Holds a fixed table of voice locales, each with a tag, a display name, four spoken phrases and a
 * flag, and indexes it two ways when the class loads. The static block reads the locales array and
 * fills byTag with one entry per full tag and byLanguage with one entry per language prefix. Both
 * maps are LinkedHashMaps, so their iteration order follows the array. findByTag is the lookup
 * that reads byTag.
 */
package unnamed;

import java.util.LinkedHashMap;

public abstract class VoiceLocales {
  /**
   * Declared above locales on purpose: static fields initialise in textual order, so english
   * already holds its object when the array below refers to it. Moved below the array, the slot
   * would hold null and the static block would throw a NullPointerException at locale.tag.
   */
  public static final VoiceLocale english = new VoiceLocale(
          "en-US",
          "English",
          "Voice instructions enabled",
          "You have arrived at your destination",
          "Return to the route",
          "Move to the route",
          true);

  /**
   * The order here matters beyond display: it sets the iteration order of both maps, and for
   * byLanguage it decides which locale wins a shared prefix. There are 32 entries and every tag is
   * distinct. english is this same object placed in the array, so a lookup by tag and this array
   * return the same instance, and identity comparisons between them hold.
   */
  public static final VoiceLocale[] locales = new VoiceLocale[]{
      new VoiceLocale(
              "ar-SA",
              "\u0627\u0644\u0639\u0631\u0628\u064a\u0629",
              "\u062a\u0645 \u062a\u0641\u0639\u064a\u0644 \u0627\u0644\u062a\u0639\u0644\u064a\u0645\u0627\u062a \u0627\u0644\u0635\u0648\u062a\u064a\u0629",
              "\u0644\u0642\u062f \u0648\u0635\u0644\u062a \u0625\u0644\u0649 \u0648\u062c\u0647\u062a\u0643",
              "\u0627\u0644\u0631\u062c\u0627\u0621 \u0627\u0644\u0639\u0648\u062f\u0629 \u0625\u0644\u0649 \u0627\u0644\u0637\u0631\u064a\u0642",
              "\u0627\u062a\u062c\u0647 \u0625\u0644\u0649 \u0627\u0644\u0637\u0631\u064a\u0642",
              false),
      new VoiceLocale(
              "be-BY",
              "\u0411\u0435\u043b\u0430\u0440\u0443\u0441\u043a\u0430\u044f",
              "\u0413\u0430\u043b\u0430\u0441\u0430\u0432\u044b\u044f \u0456\u043d\u0441\u0442\u0440\u0443\u043a\u0446\u044b\u0456 \u045e\u043a\u043b\u044e\u0447\u0430\u043d\u044b\u044f",
              "\u0412\u044b \u043f\u0440\u044b\u0431\u044b\u043b\u0456 \u045e \u043f\u0443\u043d\u043a\u0442 \u043f\u0440\u044b\u0437\u043d\u0430\u0447\u044d\u043d\u043d\u044f",
              "\u041a\u0430\u043b\u0456 \u043b\u0430\u0441\u043a\u0430, \u0432\u044f\u0440\u043d\u0456\u0446\u0435\u0441\u044f \u043d\u0430 \u043c\u0430\u0440\u0448\u0440\u0443\u0442",
              "\u0420\u0443\u0445\u0430\u0439\u0446\u0435\u0441\u044f \u0434\u0430 \u043c\u0430\u0440\u0448\u0440\u0443\u0442\u0443",
              false),
      new VoiceLocale(
              "bg-BG",
              "\u0411\u044a\u043b\u0433\u0430\u0440\u0441\u043a\u0438",
              "\u0413\u043b\u0430\u0441\u043e\u0432\u0430\u0442\u0430 \u043d\u0430\u0432\u0438\u0433\u0430\u0446\u0438\u044f \u0435 \u0430\u043a\u0442\u0438\u0432\u0438\u0440\u0430\u043d\u0430",
              "\u041f\u0440\u0438\u0441\u0442\u0438\u0433\u043d\u0430\u0445\u0442\u0435 \u043d\u0430 \u043c\u0435\u0441\u0442\u043e\u043d\u0430\u0437\u043d\u0430\u0447\u0435\u043d\u0438\u0435\u0442\u043e \u0441\u0438",
              "\u0412\u044a\u0440\u043d\u0435\u0442\u0435 \u0441\u0435 \u043a\u044a\u043c \u043c\u0430\u0440\u0448\u0440\u0443\u0442\u0430",
              "\u041f\u0440\u0435\u043c\u0438\u043d\u0435\u0442\u0435 \u043a\u044a\u043c \u043f\u043b\u0430\u043d\u0438\u0440\u0430\u043d\u0438\u044f \u043c\u0430\u0440\u0448\u0440\u0443\u0442",
              true),
      new VoiceLocale(
              "ca-ES",
              "Català",
              "S'han activat les instruccions de veu",
              "Has arribat al teu destí",
              "Si us plau, torneu a la ruta",
              "Si us plau, aneu a la ruta",
              true),
      new VoiceLocale(
              "cs-CZ",
              "\u010ce\u0161tina",
              "Hlasov\u00e9 pokyny jsou povoleny",
              "Dorazili do c\u00edle cesty",
              "Vra\u0165te se na trasu",
              "P\u0159esu\u0148te se na trasu",
              true),
      new VoiceLocale(
              "da-DK",
              "Dansk",
              "Stemmevejledning aktiveret",
              "Du er her",
              "Venligst vend tilbage til ruten",
              "Flyt venligst til den planlagte rute",
              true),
      new VoiceLocale(
              "de-DE",
              "Deutsch",
              "Sprachbefehle aktiviert",
              "Sie sind an Ihrem Ziel angekommen",
              "Kehren Sie zur Route zurück",
              "Bewegen Sie sich zur Route",
              true),
      new VoiceLocale(
              "el-GR",
              "\u0395\u03bb\u03bb\u03b7\u03bd\u03b9\u03ba\u03ac",
              "\u0397 \u03c6\u03c9\u03bd\u03b7\u03c4\u03b9\u03ba\u03ae \u03ba\u03b1\u03b8\u03bf\u03b4\u03ae\u03b3\u03b7\u03c3\u03b7 \u03b5\u03af\u03bd\u03b1\u03b9 \u03b5\u03bd\u03b5\u03c1\u03b3\u03bf\u03c0\u03bf\u03b9\u03b7\u03bc\u03ad\u03bd\u03b7",
              "\u03a6\u03c4\u03ac\u03c3\u03b1\u03c4\u03b5 \u03c3\u03c4\u03bf\u03bd \u03c0\u03c1\u03bf\u03bf\u03c1\u03b9\u03c3\u03bc\u03cc \u03c3\u03b1\u03c2",
              "\u03a0\u03b1\u03c1\u03b1\u03ba\u03b1\u03bb\u03bf\u03cd\u03bc\u03b5 \u03b5\u03c0\u03b9\u03c3\u03c4\u03c1\u03ad\u03c8\u03c4\u03b5 \u03c3\u03c4\u03b7 \u03b4\u03b9\u03b1\u03b4\u03c1\u03bf\u03bc\u03ae",
              "\u03a0\u03b1\u03c1\u03b1\u03ba\u03b1\u03bb\u03bf\u03cd\u03bc\u03b5 \u03bc\u03b5\u03c4\u03b1\u03ba\u03b9\u03bd\u03b7\u03b8\u03b5\u03af\u03c4\u03b5 \u03c3\u03c4\u03b7 \u03b4\u03b9\u03b1\u03b4\u03c1\u03bf\u03bc\u03ae",
              true),
      new VoiceLocale(
              "en-US-x-pirate",
              "Pirate English",
              "Voice instructions enabled. Yar!",
              "You have arrived at your destination. Yar!",
              "Return to the route. Yar!",
              "Move to the route. Yar!",
              true),
      english,
      new VoiceLocale(
              "es-ES",
              "Español",
              "Instrucciones de voz habilitadas",
              "Ha llegado a su destino",
              "Vuelva a la ruta",
              "Trasládese a la ruta",
              true),
      new VoiceLocale(
              "et-EE",
              "Eesti",
              "Häälujuhised on lubatud",
              "Oled kohal",
              "Palun naaske planeeritud marsruudile",
              "Palun liikuge marsruudile",
              true),
      new VoiceLocale(
              "fi-FI",
              "Suomalainen",
              "Ääniopastus käytössä",
              "Sinä olet täällä",
              "Palaa reitti",
              "Siirry reitti",
              true),
      new VoiceLocale(
              "fr-FR",
              "Français",
              "Instructions vocales activées",
              "Vous êtes arrivé à votre destination",
              "Retournez sur l'itinéraire",
              "Allez sur l'itinéraire",
              true),
      new VoiceLocale(
              "hi-IN",
              "\u0939\u093f\u0928\u094d\u0926\u0940",
              "\u0927\u094d\u0935\u0928\u093f \u0928\u0947\u0935\u093f\u0917\u0947\u0936\u0928 \u092e\u093e\u0930\u094d\u0917\u0926\u0930\u094d\u0936\u0928 \u0938\u0915\u094d\u0937\u092e",
              "\u0906\u092a \u0905\u092a\u0928\u0947 \u0917\u0902\u0924\u0935\u094d\u092f \u092a\u0930 \u0906 \u0917\u090f \u0939\u0948\u0902",
              "\u0915\u0943\u092a\u092f\u093e \u092e\u093e\u0930\u094d\u0917 \u092a\u0930 \u0932\u094c\u091f\u0947\u0902",
              "\u0915\u0943\u092a\u092f\u093e \u0928\u093f\u092f\u094b\u091c\u093f\u0924 \u092e\u093e\u0930\u094d\u0917 \u092a\u0930 \u091a\u0932\u0947\u0902",
              true),
      new VoiceLocale(
              "hu-HU",
              "Magyar",
              "A hangos navigáció engedélyezve van",
              "Megérkezett",
              "Kérjük, térjen vissza a tervezett útvonalra",
              "Kérjük, lépjen az útvonalra",
              true),
      new VoiceLocale(
              "it-IT",
              "Italiano",
              "Istruzioni vocali abilitate",
              "Sei arrivato a destinazione",
              "Torna all'itinerario",
              "Spostati all'itinerario",
              true),
      new VoiceLocale(
              "ja-JP",
              "\u65e5\u672c\u8a9e",
              "\u8a73\u7d30\u306a\u97f3\u58f0\u30ac\u30a4\u30c0\u30f3\u30b9\u304c\u6709\u52b9\u306b\u306a\u308a\u307e\u3059",
              "\u5230\u7740\u3057\u307e\u3057\u305f\u3002\u6848\u5185\u3092\u7d42\u4e86\u3057\u307e\u3059",
              "\u8a08\u753b\u30eb\u30fc\u30c8\u306b\u623b\u308b",
              "\u4e88\u5b9a\u30eb\u30fc\u30c8\u306b\u79fb\u52d5",
              true),
      new VoiceLocale(
              "ko-KR",
              "\ud55c\uad6d\uc5b4",
              "\uc74c\uc131 \uc9c0\uc2dc\uac00 \ud65c\uc131\ud654\ub418\uc5c8\uc2b5\ub2c8\ub2e4",
              "\ubaa9\uc801\uc9c0\uc5d0 \ub3c4\ucc29\ud558\uc600\uc2b5\ub2c8\ub2e4",
              "\ub178\uc120\uc73c\ub85c \ub3cc\uc544\uac00 \uc8fc\uc138\uc694",
              "\ub178\uc120\uc744 \ub530\ub77c \uc774\ub3d9\ud558\uc138\uc694",
              false),
      new VoiceLocale(
              "nb-NO",
              "Norsk bokmål",
              "Taleveiledning er aktivert",
              "Du er fremme",
              "Gå tilbake til planlagt rute",
              "flytt til den planlagte ruten",
              true),
      new VoiceLocale(
              "nl-NL",
              "Nederlands",
              "Spraakinstructies ingeschakeld.",
              "U bent aangekomen bij uw bestemming",
              "Keer terug naar de route",
              "Ga naar de route",
              true),
      new VoiceLocale(
              "pl-PL",
              "Polski",
              "Wskazówki głosowe są włączone",
              "Dojechaliśmy",
              "Wróć na trasę",
              "Przejdź na trasę",
              true),
      new VoiceLocale(
              "pt-PT",
              "Português (Portugal)",
              "Instruções por voz ativadas",
              "Chegou ao seu destino",
              "Por favor, volte à rota",
              "Dirija-se à rota",
              true),
      new VoiceLocale(
              "pt-BR",
              "Português (Brasil)",
              "Instruções de voz ativadas",
              "Você chegou ao seu destino",
              "Por favor, retorne à rota",
              "Siga para a rota",
              true),
      new VoiceLocale(
              "ro-RO",
              "Română",
              "Instrucțiuni vocale activate",
              "Ați ajuns la destinație",
              "Reveniți la traseul planificat",
              "Treceți la ruta planificată",
              true),
      new VoiceLocale(
              "ru-RU",
              "\u0420\u0443\u0441\u0441\u043a\u0438\u0439",
              "\u0413\u043e\u043b\u043e\u0441\u043e\u0432\u044b\u0435 \u0438\u043d\u0441\u0442\u0440\u0443\u043a\u0446\u0438\u0438 \u0432\u043a\u043b\u044e\u0447\u0435\u043d\u044b",
              "\u0412\u044b \u043f\u0440\u0438\u0431\u044b\u043b\u0438 \u0432 \u043f\u0443\u043d\u043a\u0442 \u043d\u0430\u0437\u043d\u0430\u0447\u0435\u043d\u0438\u044f",
              "\u041f\u043e\u0436\u0430\u043b\u0443\u0439\u0441\u0442\u0430, \u0432\u0435\u0440\u043d\u0438\u0442\u0435\u0441\u044c \u043d\u0430 \u043c\u0430\u0440\u0448\u0440\u0443\u0442",
              "\u0414\u0432\u0438\u0433\u0430\u0439\u0442\u0435\u0441\u044c \u043a \u043c\u0430\u0440\u0448\u0440\u0443\u0442\u0443",
              true),
      new VoiceLocale(
              "sk-SK",
              "Slovenský",
              "Hlasové navádzanie je povolené",
              "Vitaj doma",
              "Vráťte sa na plánovanú trasu",
              "Prejdite na plánovanú trasu",
              true),
      new VoiceLocale(
              "sl-SI",
              "Slovenščina",
              "Govorna navodila so omogočena",
              "Prispeli ste na cilj",
              "Prosimo, vrnite se na načrtovano pot",
              "Prosimo, premaknite se na načrtovano pot",
              true),
      new VoiceLocale(
              "sv-SE",
              "Svenska",
              "Röstvägledning aktiverad",
              "Du har anlänt till din destination",
              "Vänligen återgå till den planerade rutten",
              "Vänligen flytta till den planerade rutten",
              true),
      new VoiceLocale(
              "tr-TR",
              "Türk",
              "Sesli yönlendirme etkinleştirildi",
              "Hedefinize ulaşınız",
              "Lütfen planlanan rotaya geri dönün",
              "Lütfen planlanan rotaya gidin",
              true),
      new VoiceLocale(
              "uk-UA",
              "Українська",
              "Голосові інструкції включено",
              "Ви прибули до пункту призначення",
              "Будь ласка, поверніться до маршруту",
              "Рухайтеся до маршруту",
              true),
      new VoiceLocale(
              "zh-Hans",
              "简体中文",
              "已启用语音指令",
              "您已到达目的地",
              "请回到路线",
              "前往路线",
              false)
  };

  /**
   * Maps each full tag string to its VoiceLocale. Because all 32 tags are distinct, it holds 32
   * entries, one per array slot. The map is raw, so callers cast values back to VoiceLocale, as
   * findByTag does.
   */
  public static final LinkedHashMap byTag;
  /**
   * Maps a language prefix to one VoiceLocale. Two prefixes are shared: "en-US-x-pirate" and
   * "en-US" both give "en", and "pt-PT" and "pt-BR" both give "pt". So the map ends with 30
   * entries, not 32.
   */
  public static final LinkedHashMap byLanguage;

  static {
    // The value from MathUtils.mapCapacity is not used as-is. The next line raises it to at least
    // 16, so a small array never asks for a tiny initial table.
    int tagCapacity = MathUtils.mapCapacity(locales.length);
    LinkedHashMap localeMap =
            new LinkedHashMap(tagCapacity < 16 ? 16 : tagCapacity);
    // Each put adds a new key here because the tags never repeat. A later edit that added a
    // duplicate tag would quietly keep only the last one, and byTag would then hold fewer entries
    // than the array.
    for (VoiceLocale locale : locales) {
      localeMap.put(locale.tag, locale);
    }
    // byTag is final, so it is assigned exactly once, after the map is fully built. Readers
    // therefore never see a half-filled map.
    byTag = localeMap;
    // This repeats the sizing for the second map with the comparison written the other way round.
    // The result is the same: the mapCapacity value, but never less than 16.
    int languageCapacity = MathUtils.mapCapacity(locales.length);
    LinkedHashMap languageMap =
            new LinkedHashMap(languageCapacity >= 16 ? languageCapacity : 16);
    // keyed by the part of the tag before the first '-'; later entries replace earlier ones
    for (VoiceLocale locale : locales) {
      // The key is the first piece of the tag split on '-'. For example, "zh-Hans" gives "zh" and
      // "en-US-x-pirate" gives "en". A tag with no '-' would presumably come back whole as its own
      // key.
      String key = (String) CollectionUtils2.first(
              StringExt.split(locale.tag, new char[]{'-'})
      );
      // Because put replaces an existing value, array order decides the winner. The pirate entry
      // goes in under "en" first, and english, which comes next, replaces it. Likewise "pt-BR"
      // replaces "pt-PT". Reordering the array would change which locale a language prefix
      // resolves to.
      languageMap.put(key, locale);
    }
    // Assigned only after every put has run, like byTag.
    byLanguage = languageMap;
  }

  /**
   * Matches the full tag exactly and is case-sensitive, since the lookup is a plain map get on
   * String keys. "en-US" finds english, while "en", "en-us" or an unknown tag returns null, so
   * callers must handle null. To look up by prefix, read byLanguage instead.
   */
  public static VoiceLocale findByTag(String str) {
    // Calling getClass forces a NullPointerException when str is null. A null argument therefore
    // fails here instead of reaching the map get and simply returning null.
    str.getClass();
    return (VoiceLocale) byTag.get(str);
  }
}
